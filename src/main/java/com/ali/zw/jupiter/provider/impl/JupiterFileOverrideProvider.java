package com.ali.zw.jupiter.provider.impl;

import android.webkit.URLUtil;

import com.ali.zw.mvp.jupiter.api.provider.IJupiterOverrideUrlProvider;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * A link to a document (pdf, Word, Excel) is not loaded in the page: the router hands it
 * to an app that opens it.
 */
public class JupiterFileOverrideProvider implements IJupiterOverrideUrlProvider {
    private static final String[] FILE_ENDINGS = {"pdf", "doc", "docx", "xls", "xlsx"};

    @Override
    public boolean shouldOverrideUrlLoading(String url, Page page) {
        if (!(URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) || !isFile(url)) {
            return false;
        }
        IRouterService router = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
        if (router == null || page.getRender() == null) {
            return false;
        }
        router.goToUri(page.getRender().getActivity(), url);
        return true;
    }

    private static boolean isFile(String url) {
        for (String ending : FILE_ENDINGS) {
            if (url.endsWith(ending)) {
                return true;
            }
        }
        return false;
    }
}
