package com.alibaba.gov.android.api.face.recognition;

import java.util.Map;

public interface IFaceRecognitionCallback {
    void onRecognitionResult(Map<String, String> result);
}
