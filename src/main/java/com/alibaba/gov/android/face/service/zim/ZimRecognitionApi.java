/*
 * Builds the HTTP request that starts a ZIM face-recognition session, choosing both endpoint and
 * body from whether the init parameter carries a token. request() combines apiUrl() and
 * requestJson(), which test the same token, so URL and body always agree: with a token the whole
 * parameter object is sent plus a fixed authenticationChannel, and without one a hand-built map of
 * identity fields, device meta info and extra parameters is sent.
 */
package com.alibaba.gov.android.face.service.zim;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.face.recognition.FaceRecognitionInitParam;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.face.common.FaceRecognitionInitResponse;
import com.alibaba.gov.android.face.service.common.ApiUtil;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

public class ZimRecognitionApi extends ZWBaseApi<FaceRecognitionInitResponse> {

    /**
     * Set once in the constructor and read on every request() call; it must be non-null because
     * both helpers dereference it.
     */
    private FaceRecognitionInitParam mInitParam;

    public ZimRecognitionApi(FaceRecognitionInitParam initParam) {
        mInitParam = initParam;
    }

    @Override
    public ZWRequest request() {
        ZWRequest.Builder builder = new ZWRequest.Builder(apiUrl());
        builder.requestBody(new ZWJSONObjectRequestBody(requestJson()));
        return builder.build();
    }

    private String requestJson() {
        if (!TextUtils.isEmpty(mInitParam.getToken())) {
            // Round-trips through JSON to get a mutable object holding every serialized field of
            // the parameter, so the channel key can be added.
            JSONObject object = JSON.parseObject(JSON.toJSONString(mInitParam));
            object.put("authenticationChannel", "zhimaAlipayFaceSdk");
            return object.toJSONString();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("idnum", mInitParam.getIdCard());
        map.put("username", mInitParam.getName());
        map.put("idtype", mInitParam.getIdType());
        map.put("metaInfo", ServiceFactory.build().getMetaInfo(ApplicationAgent.getApplication()));
        Map<String, Object> extraParam = mInitParam.getExtraParam();
        // When extras exist, initType defaults to faceFetch inside the caller's own map, and that
        // map is merged last, so any extra key with the same name overrides idnum, username,
        // idtype or metaInfo.
        if (extraParam == null) {
            map.put("initType", "faceFetch");
        } else {
            if (extraParam.get("initType") == null) {
                extraParam.put("initType", "faceFetch");
            }
            map.putAll(extraParam);
        }
        return JSON.toJSONString(map);
    }

    private String apiUrl() {
        if (TextUtils.isEmpty(mInitParam.getToken())) {
            return ApiUtil.getZimRecognitionApiWithoutTokenUrl();
        }
        return ApiUtil.getZimRecognitionApiWithTokenUrl();
    }
}
