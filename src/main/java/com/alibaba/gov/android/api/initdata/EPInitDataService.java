package com.alibaba.gov.android.api.initdata;

/**
 * The portal's init data of one template, looked up under this class's name.
 */
public interface EPInitDataService {
    void getInitData(String templateName, int status, EPInitDataResultCallback callback);
}
