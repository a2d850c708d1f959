/*
 * Wraps a tool operation of a given message type together with the device id and the current app
 * id, serialized by toJSON. Instances can be reused through a small static pool. obtain pops a
 * recycled request and refills it from RVToolsManager, or constructs a new one when the pool is
 * empty. recycle clears the fields and pushes the request back, so a request must not be used
 * after recycle, since a later obtain may hand it to another caller.
 */
package com.alibaba.ariver.tools.message;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.fastjson.JSONObject;

public class OperationRequest extends BaseRequest {

    private String deviceId;
    private String appId;
    private JSONObject data;

    /**
     * Link in the singly linked free list headed by sPool; null while the request is in use.
     */
    OperationRequest next;
    /**
     * Guards sPool, sPoolSize and every next link.
     */
    private static final Object sPoolSync = new Object();
    private static OperationRequest sPool = null;
    private static int sPoolSize = 0;
    private static final int MAX_POOL_SIZE = 25;

    public OperationRequest(MessageType messageType, JSONObject data) {
        super(messageType);
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        this.deviceId = rvToolsManager.getContext().getDeviceId();
        this.appId = rvToolsManager.getCurrentAppId();
        this.data = data;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("messageType", getMessageType());
        jsonObject.put("deviceId", deviceId);
        jsonObject.put("appId", appId);
        jsonObject.put("data", data);
        return jsonObject;
    }

    public String toJSONString() {
        return toJSON().toJSONString();
    }

    public void recycle() {
        messageType = null;
        deviceId = null;
        appId = null;
        data = null;

        // When 25 requests are already pooled, this one is not linked in and is left for garbage
        // collection.
        synchronized (sPoolSync) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    public static OperationRequest obtain(MessageType messageType, JSONObject data) {
        synchronized (sPoolSync) {
            if (sPool != null) {
                RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
                OperationRequest m = sPool;
                sPool = m.next;
                m.next = null;
                m.messageType = messageType;
                m.deviceId = toolsManager.getContext().getDeviceId();
                m.appId = toolsManager.getCurrentAppId();
                m.data = data;
                sPoolSize--;
                return m;
            }
        }
        return new OperationRequest(messageType, data);
    }
}
