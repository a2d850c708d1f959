package com.alibaba.gov.android.api.picLoader;

import android.graphics.drawable.BitmapDrawable;

public interface OnPictureLoaderCallback {
    void onSuccess(BitmapDrawable drawable);

    void onFail(Exception e);
}
