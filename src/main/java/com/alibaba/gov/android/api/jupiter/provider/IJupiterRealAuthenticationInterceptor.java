package com.alibaba.gov.android.api.jupiter.provider;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

public interface IJupiterRealAuthenticationInterceptor extends IJupiterProvider {
    boolean interceptor(JSONObject params, IJSCallback callback);
}
