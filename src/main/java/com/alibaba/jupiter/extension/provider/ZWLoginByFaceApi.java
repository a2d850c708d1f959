package com.alibaba.jupiter.extension.provider;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;

/**
 * Signs in by a passed face verification (its business number) for an ID number; the answer is
 * kept as a raw String.
 */
public class ZWLoginByFaceApi extends ZWBaseApi<String> {
    private final String mBizNo;
    private final String mIdCard;

    public ZWLoginByFaceApi(String bizNo, String idCard) {
        mBizNo = bizNo;
        mIdCard = idCard;
    }

    @Override
    public ZWRequest request() {
        JSONObject body = new JSONObject();
        body.put("bizNo", mBizNo);
        body.put("idCard", mIdCard);
        return new ZWRequest.Builder(AppConfig.getString("baseHost") + "/uc/login/face")
                .post()
                .requestBody(new ZWJSONObjectRequestBody(body.toJSONString()))
                .build();
    }
}
