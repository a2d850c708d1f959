package com.alibaba.android.tesseract.sdk.datamodel.imp.diff;

import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

/** A component that goes. */
public class DeleteDiffInfo extends ComponentDiffInfo {
    private final IDMComponent mComponent;

    public DeleteDiffInfo(IDMComponent component) {
        mComponent = component;
    }

    public IDMComponent getComponent() {
        return mComponent;
    }
}
