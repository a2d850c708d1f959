package com.alibaba.gov.rpc.invoker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.api.rpc.RpcConfig;
import com.alibaba.gov.android.api.rpc.RpcResult;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.rpc.entity.RpcResponseHeader;

import java.lang.reflect.Type;

/**
 * Sends one gateway call (RpcRequestApi: signed headers) through the SDK's HTTP service and parses
 * the answer into the proxy method's return type. A call the gateway refuses (its "rs" header is
 * not success), an HTTP error or a body that does not parse gives an empty result.
 */
public class HttpInvoker {
    private static final String TAG = "HttpInvoker";

    private final RpcConfig mRpcConfig;

    public HttpInvoker(RpcConfig rpcConfig) {
        mRpcConfig = rpcConfig;
    }

    public RpcResult<?> invoker(String data, String api, boolean post, JSONObject header, Type type) {
        IZWHttpService httpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        try {
            ZWResponse<String> response = httpService.executeSync(new RpcRequestApi(api, data, post, header, mRpcConfig));
            RpcResponseHeader responseHeader = RpcResponseHeader.parseHeader(response.getHeaders());
            if (response.getResponseCode() != 200 || !responseHeader.isSuccessful()) {
                GLog.e(TAG, api + " failed: " + response.getResponseCode() + " rs=" + responseHeader.rs + " " + responseHeader.memo);
                return new RpcResult<>(null);
            }
            return new RpcResult<>(JSON.parseObject(response.getResult(), type));
        } catch (Exception e) {
            GLog.e(TAG, api + " failed: " + e.getLocalizedMessage(), e);
            return new RpcResult<>(null);
        }
    }
}
