package com.alibaba.gov.android.api.face.recognition;

import android.app.Activity;

public interface IFaceRecognitionService {
    void verify(Activity activity, FaceRecognitionInitParam param, IFaceRecognitionCallback callback);

    void stop();
}
