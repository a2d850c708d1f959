package com.alibaba.jupiter.extension.sso;

/**
 * Single sign-on service, looked up in the ServiceManager under this interface's name.
 */
public interface ISSOService {
    void registerAccountProvider(ISSOAccountProvider accountProvider);
}
