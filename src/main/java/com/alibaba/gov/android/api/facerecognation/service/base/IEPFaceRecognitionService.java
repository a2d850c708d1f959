package com.alibaba.gov.android.api.facerecognation.service.base;

import android.content.Context;

import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceCaptureCallback;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceDetectCallback;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceRecognitionCallback;

import java.util.Map;

public interface IEPFaceRecognitionService {
    void faceRecognition(Context context, Map<String, Object> param, IEPFaceRecognitionCallback callback);

    void faceDetect(Context context, Map<String, Object> param, IEPFaceDetectCallback callback);

    void faceCapture(Context context, Map<String, Object> param, IEPFaceCaptureCallback callback);

    void stop();
}
