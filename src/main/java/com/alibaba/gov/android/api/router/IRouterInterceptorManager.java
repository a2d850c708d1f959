package com.alibaba.gov.android.api.router;

public interface IRouterInterceptorManager {
    void setGlobalInterceptor(IRouterInterceptor interceptor);
}
