/*
 * Builds the POST that reports face data and a bizNo to the server, sending the parameter map as
 * the JSON body and adding fixed guc-platform and guc-endpoint headers plus account type and
 * source read from the same map.
 */
package com.alibaba.gov.android.facerecognition.service.ctid;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.facerecognition.util.EPFaceRecognitionApiUtil;

import java.util.HashMap;
import java.util.Map;

public class CtidNotifyAuthResultApi extends ZWBaseApi<String> {
    private Map<String, Object> mParam;


    public CtidNotifyAuthResultApi(Map<String, Object> param) {
        mParam = param;
    }

    @Override
    public ZWRequest request() {
        String url = EPFaceRecognitionApiUtil.getCtidNotifyAuthResultApiUrl();
        ZWRequest.Builder builder = new ZWRequest.Builder(url);
        // The whole map is serialized, so the guc-* keys travel in the body as well as in the
        // headers.
        builder.requestBody(new ZWJSONObjectRequestBody(JSON.toJSONString(mParam)));
        ZWRequest request = builder.post().build();
        // Headers are set after build() because they are read from and written back to the built
        // request; a null header map is replaced by a new one.
        initHeader(request);
        return request;
    }

    private void initHeader(ZWRequest request) {
        Map<String, String> header = request.getHeaders();
        if (header == null) {
            header = new HashMap<>();
        }
        header.put("guc-platform", "app");
        header.put("guc-endpoint", "C");
        header.put("guc-accountType", getAccountType());
        header.put("guc-accountSource", getAccountSource());
        request.setHeaders(header);
    }


    /**
     * A missing account type defaults to person; any present value is stringified, so 1 becomes
     * "1".
     */
    private String getAccountType() {
        if (mParam.get("guc-accountType") != null) {
            return String.valueOf(mParam.get("guc-accountType"));
        } else {
            return "person";
        }
    }

    private String getAccountSource() {
        if (mParam.get("guc-accountSource") != null) {
            return String.valueOf(mParam.get("guc-accountSource"));
        } else {
            return "";
        }
    }

}
