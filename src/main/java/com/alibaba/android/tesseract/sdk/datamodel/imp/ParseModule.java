package com.alibaba.android.tesseract.sdk.datamodel.imp;

import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

/**
 * Reads the layout facts of a parsed component.
 */
public class ParseModule {

    /** Where the component goes: "header", "footer", "stickyTop", "stickyBottom" or the body (anything else). */
    public static String getComponentPosition(IDMComponent component) {
        return component.getData().getString("position");
    }
}
