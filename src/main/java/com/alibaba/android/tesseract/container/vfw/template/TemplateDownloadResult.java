package com.alibaba.android.tesseract.container.vfw.template;

import com.alibaba.android.tesseract.sdk.common.model.DynamicTemplate;

import java.util.List;

/** The templates a download brought, and those it could not. */
public class TemplateDownloadResult {
    public List<DynamicTemplate> finishedTemplates;
    public List<DynamicTemplate> failedTemplates;
}
