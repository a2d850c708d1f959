/*
 * Answers the getCurrentLocation bridge call with a fixed location and does no real lookup. All
 * numeric fields are 1 and every address field is "0".
 */
package com.ali.zw.jupiter.hybrid.mock;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.fastjson.JSONObject;

public class MockLocationExtension implements BridgeExtension {
    /**
     * The extension holds no state, so both lifecycle hooks are empty.
     */
    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    /**
     * Every bound argument (bizType, both timeouts, requestType, page) is ignored, so each call
     * gets the same result.
     */
    @ActionFilter
    public void getCurrentLocation(@BindingParam("bizType") String bizType, @BindingParam("timeout") double timeout,
                                   @BindingParam("cacheTimeout") int cacheTimeout, @BindingParam("requestType") int requestType,
                                   @BindingNode(Page.class) Page page, @BindingCallback BridgeCallback callback) {
        JSONObject result = new JSONObject();
        result.put("latitude", 1);
        result.put("longitude", 1);
        result.put("accuracy", 1);
        result.put("speed", 1);
        result.put("bearing", 1);
        result.put("country", "0");
        result.put("countryCode", "0");
        result.put("province", "0");
        result.put("city", "0");
        result.put("cityAdcode", "0");
        result.put("district", "0");
        result.put("districtAdcode", "0");
        // The response is sent once, synchronously, before the method returns; there is no failure
        // path.
        callback.sendBridgeResponse(new BridgeResponse(result));
    }

    @Override
    public Permission permit() {
        return null;
    }

}
