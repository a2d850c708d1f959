/*
 * Returns the device identifier from DeviceUuidFactory to the JS caller as an object of the form
 * {"uuid": value}.
 */
package com.alibaba.jupiter.plugin.impl.device;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.foundation.utils.DeviceUuidFactory;

public class GetUUIDPlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject param, IJSCallback callback) {
        try {
            JSONObject json = new JSONObject();
            String uuid = DeviceUuidFactory.getUuid(mContext);
            json.put("uuid", uuid);
            callback.onSuccess(json);
        } catch (Exception e) {
            // Any exception from the factory or from building the JSON is reported with only its
            // message, without a numeric code.
            callback.onFailure(e.getMessage());
        }
    }
}
