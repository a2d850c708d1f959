// Stand-in for the mini-program kernel (closed, not served): sends an action's answer back to the page.
package com.alibaba.ariver.engine.api.bridge.extension;

import com.alibaba.fastjson.JSONObject;

public interface BridgeCallback {
    void sendJSONResponse(JSONObject response);

    void sendBridgeResponse(BridgeResponse response);
}
