package com.alibaba.jupiter.plugin.type;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.rpc.annotation.RpcRequest;

/**
 * A page's gateway call: its api and method come with the call (EGopApi); the page's param is
 * the data, the gateway's answer the result.
 */
public interface IEGopRpcApi {
    @RpcRequest
    JSONObject getEGopResponseSync(JSONObject param);
}
