package com.alibaba.gov.android.initdata.impl;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.initdata.EPInitDataResultCallback;
import com.alibaba.gov.android.api.initdata.EPInitDataService;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.initdata.controller.EPInitDataController;

/**
 * The portal's init data of a template; the callback gets it on the main thread.
 */
public class EPInitDataServiceImpl implements EPInitDataService {

    private EPInitDataServiceImpl() {
    }

    public static EPInitDataServiceImpl getInstance() {
        return Holder.sInstance;
    }

    @Override
    @SuppressLint("CheckResult")
    public void getInitData(String templateName, int status, final EPInitDataResultCallback callback) {
        new EPInitDataController(ApplicationAgent.getApplication())
                .getInitData(templateName, status)
                .subscribe(json -> callback.result((JSONObject) json),
                        throwable -> callback.error(throwable.getLocalizedMessage()));
    }

    private static class Holder {
        private static final EPInitDataServiceImpl sInstance = new EPInitDataServiceImpl();
    }
}
