package com.alibaba.gov.android.config.listener;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.config.request.rpc.configrecord.UploadConfigRecord;

/**
 * Records each config lookup with the config centre.
 */
public class GetConfigListener implements IGetConfigListener {

    @Override
    public void onConfigGet(String key) {
        JSONObject record = new JSONObject();
        record.put("configKey", key);
        record.put("time", System.currentTimeMillis());
        UploadConfigRecord.uploadConfigRecord(record);
    }
}
