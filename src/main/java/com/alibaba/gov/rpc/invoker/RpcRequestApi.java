/*
 * Builds one signed HTTP request to the configured gateway for a named api. The constructor fixes
 * the URL: POST sends the data as a JSON body to the bare gateway URL, while GET URL-encodes it
 * into a data query parameter. request() then merges the caller's headers with the gateway headers
 * and a sign computed from the same api, sid, timestamp and payload.
 */
package com.alibaba.gov.rpc.invoker;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.api.rpc.RpcConfig;
import com.alibaba.gov.rpc.util.GatewayUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RpcRequestApi extends ZWBaseApi<String> {

    private String  mApi;
    private String  mData;
    private boolean isPost;
    private RpcConfig mRpcConfig;
    private String mUrl;
    private JSONObject mHeader;

    /**
     * rpcConfig must be non-null because the URL is derived here, and for GET the data is encoded
     * once, at construction.
     */
    public RpcRequestApi(String api, String data, boolean post, JSONObject header, RpcConfig rpcConfig) {
        mApi        = api;
        mData       = data;
        isPost      = post;
        mRpcConfig  = rpcConfig;
        mHeader     = header;
        //GET请求参数需要序列为url
        mUrl        = post ? mRpcConfig.getGatewayUrl() : mRpcConfig.getGatewayUrl() + "?data=" + URLEncoder.encode(data);
    }

    @Override
    public ZWRequest request() {
        // The timestamp is taken once, so the ts header and the value folded into the sign always
        // match.
        String ts = String.valueOf(System.currentTimeMillis());

        ZWRequest.Builder builder = new ZWRequest.Builder(mUrl);
        if(isPost){
            //请求参数区分一下post body 和get请求参数
            builder.post()
                    .requestBody(new ZWJSONObjectRequestBody(mData));
        } else {
            builder.get();
        }
        //header
        ZWRequest request = builder.build();
        Map<String, String> header = request.getHeaders();
        if (null == header) {
            header = new HashMap<>();
        }
        // Caller headers go in first, so the fixed gateway headers written after them replace any
        // caller entry with the same name; each caller value is stored as its String.valueOf text.
        if (null != mHeader) {
            if (!mHeader.isEmpty()) {
                Set<String> keySet = mHeader.keySet();
                for (String key : keySet) {
                    header.put(key, String.valueOf(mHeader.get(key)));
                }
            }
        }
        header.put("appId", mRpcConfig.getAppId());
        header.put("ttid", mRpcConfig.getTtid());
        header.put("Content-Type", "application/x-www-form-urlencoded");
        header.put("api", mApi);
        header.put("ts", ts);
        // The sid comes from the caller headers when they exist, otherwise null; for POST the
        // signed data is the Base64 of the body, and for GET it is the raw data.
        header.put("sign",  getSign(mApi, null != mHeader? mHeader.getString("sid"): null, ts, mData, isPost));

        request.setHeaders(header);
        return request;
    }


    private String getSign(String api, String sid, String ts, String data, boolean isPost) {
        String sign = GatewayUtil.md5Sign(api, sid, ts, isPost ? GatewayUtil.base64Encode(data): data);
        return sign;
    }

}
