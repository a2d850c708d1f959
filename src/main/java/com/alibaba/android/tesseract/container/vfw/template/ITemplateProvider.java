package com.alibaba.android.tesseract.container.vfw.template;

import com.alibaba.android.tesseract.sdk.common.model.DynamicTemplate;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

import java.util.List;

/**
 * Provides the templates of one kind of view.
 */
public interface ITemplateProvider {
    void downloadTemplates(List<DynamicTemplate> dynamicTemplateList, TemplateDownloadListener downloadListener);

    boolean checkTemplate(IDMComponent component);
}
