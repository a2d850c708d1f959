package com.alibaba.android.tesseract.sdk.datamodel.imp.diff;

import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

/** A component that takes the place of another. */
public class ReplaceDiffInfo extends ComponentDiffInfo {
    private final IDMComponent mComponent;
    private final IDMComponent mReplaced;

    public ReplaceDiffInfo(IDMComponent component, IDMComponent replaced) {
        mComponent = component;
        mReplaced = replaced;
    }

    public IDMComponent getComponent() {
        return mComponent;
    }

    public IDMComponent getReplaced() {
        return mReplaced;
    }
}
