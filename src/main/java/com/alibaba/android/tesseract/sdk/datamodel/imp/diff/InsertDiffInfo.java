package com.alibaba.android.tesseract.sdk.datamodel.imp.diff;

import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

import java.util.List;

/** Components that come after a given one. */
public class InsertDiffInfo extends ComponentDiffInfo {
    private final IDMComponent mPosition;
    private final List<IDMComponent> mComponents;

    public InsertDiffInfo(IDMComponent position, List<IDMComponent> components) {
        mPosition = position;
        mComponents = components;
    }

    public IDMComponent getPosition() {
        return mPosition;
    }

    public List<IDMComponent> getComponents() {
        return mComponents;
    }
}
