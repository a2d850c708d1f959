package com.alibaba.gov.android.api.face.recognition.ctid;

import android.graphics.Bitmap;

public interface ICtidRecognitionCallback {
    void onResult(Bitmap bitmap);

    void onFail(String message);
}
