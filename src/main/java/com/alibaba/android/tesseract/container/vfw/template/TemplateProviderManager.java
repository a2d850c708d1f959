/*
 * Routes template work to a provider chosen by a type string. The constructor registers one shared
 * DinamicX provider under both "dinamicx" and "dinamic", so both types share a single template
 * cache and download listener, and the methods below look the provider up by type and delegate to
 * it.
 */
package com.alibaba.android.tesseract.container.vfw.template;

import com.alibaba.android.tesseract.container.vfw.core.ViewEngine;
import com.alibaba.android.tesseract.sdk.common.model.DynamicTemplate;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 *     desc   : 模版加载器管理类
 * </pre>
 */
public class TemplateProviderManager {

    /**
     * Maps a type to its provider; registering a type again replaces its provider.
     */
    private HashMap<String, ITemplateProvider> mTSMap = new HashMap<>();

    /**
     * 构造函数，为 dinamicx 与 dinamic 注册同一个 DinamicX 模版提供者
     */
    public TemplateProviderManager(ViewEngine viewEngine) {
        DinamicXTemplateProvider dinamicXTemplateProvider = new DinamicXTemplateProvider(viewEngine);
        register("dinamicx", dinamicXTemplateProvider);
        register("dinamic", dinamicXTemplateProvider);
    }

    public void register(String type, ITemplateProvider provider) {
        mTSMap.put(type, provider);
    }


    public ITemplateProvider getTemplateProvider(String type) {
        return mTSMap.get(type);
    }

    public void downloadTemplates(String type, List<DynamicTemplate> componentList, TemplateDownloadListener downloadListener) {
        // An unknown type is ignored and the listener is never called.
        ITemplateProvider templateProvider = mTSMap.get(type);
        if (templateProvider != null) {
            templateProvider.downloadTemplates(componentList, downloadListener);
        }
    }

    public boolean checkTemplate(String type, IDMComponent component) {
        ITemplateProvider templateProvider = mTSMap.get(type);
        if (templateProvider != null) {
            return templateProvider.checkTemplate(component);
        }
        // Types with no registered provider pass the check.
        return true;
    }
}
