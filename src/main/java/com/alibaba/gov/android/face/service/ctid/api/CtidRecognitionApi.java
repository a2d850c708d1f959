package com.alibaba.gov.android.face.service.ctid.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.api.face.recognition.FaceRecognitionInitParam;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.face.common.FaceRecognitionInitResponse;
import com.alibaba.gov.android.face.service.common.ApiUtil;

/**
 * Init request of a CTID check: the param (a name and number, or the ticket of an earlier check as its token)
 * is sent whole; the answer holds the ticketId the liveness picture goes with.
 */
public class CtidRecognitionApi extends ZWBaseApi<FaceRecognitionInitResponse> {

    private FaceRecognitionInitParam mInitParam;

    public CtidRecognitionApi(FaceRecognitionInitParam initParam) {
        mInitParam = initParam;
    }

    @Override
    public ZWRequest request() {
        ZWRequest.Builder builder = new ZWRequest.Builder(ApiUtil.getCtidRecognitionApiUrl());
        builder.requestBody(new ZWJSONObjectRequestBody(JSON.toJSONString(mInitParam)));
        return builder.build();
    }
}
