package com.alibaba.gov.android.api.picLoader;

import android.graphics.drawable.BitmapDrawable;

@Deprecated
public interface OnPicLoaderCallback {
    void onSuccess(BitmapDrawable drawable);

    void onFail(Exception e);
}
