package com.alibaba.android.tesseract.core.instance;

import com.alibaba.android.tesseract.container.vfw.core.DataSource;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;
import com.alibaba.android.tesseract.sdk.datamodel.imp.DMContext;

import java.util.List;

/**
 * Splits a page's parsed components into the areas of its data source.
 */
public interface IProcessor {
    void onProcess(List<IDMComponent> originComponent, DataSource dataSource, DMContext localContext);
}
