package com.alibaba.android.tesseract.sdk.datamodel;

import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

import java.util.List;

/**
 * The parsed data of one page: its components in render order, by key.
 */
public interface IDMContext {
    String getPageName();

    List<IDMComponent> getComponents();

    IDMComponent getComponentByName(String key);
}
