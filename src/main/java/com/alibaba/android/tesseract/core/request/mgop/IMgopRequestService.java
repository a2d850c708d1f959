package com.alibaba.android.tesseract.core.request.mgop;

import com.alibaba.gov.android.api.rpc.annotation.RpcRequest;

import java.util.Map;

/**
 * The gateway api that answers a page's data for its parameters (a ZWRpcService proxy).
 */
public interface IMgopRequestService {

    @RpcRequest(value = "mgop.alibaba.tesseract.page.render", method = 2)
    MgopRequestResult getResult(Map<String, String> params);
}
