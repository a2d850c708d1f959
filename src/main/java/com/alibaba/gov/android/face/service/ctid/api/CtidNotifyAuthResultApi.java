package com.alibaba.gov.android.face.service.ctid.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.face.service.common.ApiUtil;
import com.alibaba.gov.android.face.service.ctid.CtidNotifyAuthResultParam;

/**
 * Posts the liveness picture with its ticketId; the answer's success says whether the face passed.
 */
public class CtidNotifyAuthResultApi extends ZWBaseApi<String> {
    private CtidNotifyAuthResultParam mParam;

    public CtidNotifyAuthResultApi(CtidNotifyAuthResultParam param) {
        mParam = param;
    }

    @Override
    public ZWRequest request() {
        ZWRequest.Builder builder = new ZWRequest.Builder(ApiUtil.getCtidNotifyAuthResultApiUrl());
        builder.requestBody(new ZWJSONObjectRequestBody(JSON.toJSONString(mParam)));
        return builder.post().build();
    }
}
