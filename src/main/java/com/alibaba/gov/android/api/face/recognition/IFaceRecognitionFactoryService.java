package com.alibaba.gov.android.api.face.recognition;

import android.app.Activity;

public interface IFaceRecognitionFactoryService {
    void show(Activity activity, OnFaceRecognitionItemSelectListener listener);

    IFaceRecognitionService getRecognitionService(String type);
}
