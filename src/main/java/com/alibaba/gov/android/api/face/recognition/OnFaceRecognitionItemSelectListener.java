package com.alibaba.gov.android.api.face.recognition;

public interface OnFaceRecognitionItemSelectListener {
    void onItemSelected(String type);
}
