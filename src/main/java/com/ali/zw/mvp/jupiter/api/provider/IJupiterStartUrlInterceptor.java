package com.ali.zw.mvp.jupiter.api.provider;

import android.os.Bundle;

import com.alibaba.gov.android.api.jupiter.provider.IJupiterProvider;

/**
 * Asked before the container opens a URL (the start parameters hold it under "url"); true means
 * the interceptor handled the start and the container is not opened.
 */
public interface IJupiterStartUrlInterceptor extends IJupiterProvider {
    boolean intercept(Bundle startParams);
}
