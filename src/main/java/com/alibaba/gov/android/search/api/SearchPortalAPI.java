package com.alibaba.gov.android.search.api;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A search page's GET on the portal ({baseHost}{path}), its parameters given as name, value pairs.
 */
abstract class SearchPortalAPI extends ZWBaseApi<String> {
    private final String mUrl;

    SearchPortalAPI(String path, String... params) {
        StringBuilder url = new StringBuilder(AppConfig.getString("baseHost")).append(path);
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(params[i]).append('=').append(encode(params[i + 1]));
        }
        mUrl = url.toString();
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ZWRequest request() {
        return new ZWRequest.Builder(mUrl).get().build();
    }
}
