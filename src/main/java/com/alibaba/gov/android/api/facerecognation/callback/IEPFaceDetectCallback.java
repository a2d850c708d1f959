package com.alibaba.gov.android.api.facerecognation.callback;

import java.util.Map;

public interface IEPFaceDetectCallback {
    void onSuccess(Map<String, Object> result);

    void onFail(Map<String, Object> result);
}
