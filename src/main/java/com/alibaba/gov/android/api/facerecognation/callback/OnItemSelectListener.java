package com.alibaba.gov.android.api.facerecognation.callback;

public interface OnItemSelectListener {
    void onItemSelected(String type);
}
