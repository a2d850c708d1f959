package com.alibaba.gov.android.api.face.recognition.zim;

import android.app.Activity;

import com.alibaba.gov.android.api.face.recognition.IFaceRecognitionCallback;
import com.alibaba.gov.android.api.face.recognition.IFaceRecognitionService;

public interface IZimRecognitionService extends IFaceRecognitionService {
    void verifyDirectly(Activity activity, String url, String certifyId, IFaceRecognitionCallback callback);
}
