package com.ali.zw.mvp.jupiter.api.provider;

import com.ali.zw.mvp.jupiter.api.provider.bean.WebResourceResponseWrap;
import com.alibaba.gov.android.api.jupiter.provider.IJupiterProvider;

/**
 * Serves a page's resource instead of the network (null: load it from the network).
 */
public interface IJupiterInterceptRequestProvider extends IJupiterProvider {
    WebResourceResponseWrap getResponse(String url, String pageUri);
}
