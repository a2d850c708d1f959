package com.alibaba.android.tesseract.container.vfw.template;

public interface TemplateDownloadListener {
    void onFinished(TemplateDownloadResult result);
}
