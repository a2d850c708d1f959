package com.alibaba.android.tesseract.core.request.mgop;

import com.alibaba.gov.android.api.rpc.annotation.RpcRequest;

import java.util.Map;

/**
 * The gateway api of the pages that need the signed-in user (the call carries its session).
 */
public interface IMgopWithLoginRequestService extends IMgopRequestService {

    @Override
    @RpcRequest(value = "mgop.alibaba.tesseract.page.renderWithLogin", method = 2)
    MgopRequestResult getResult(Map<String, String> params);
}
