package com.alibaba.gov.android.config.listener;

/**
 * Hears every config lookup.
 */
public interface IGetConfigListener {
    void onConfigGet(String key);
}
