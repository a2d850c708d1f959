package com.alibaba.gov.log.upload.api;

import com.alibaba.gov.android.api.rpc.annotation.RpcRequest;
import com.alibaba.gov.android.config.request.rpc.loadconfig.ConfigResult;
import com.alibaba.gov.log.upload.bean.LogRequest;

/**
 * The gateway api that records an uploaded log (a ZWRpcService proxy; the call blocks).
 */
public interface UploadLog2Server {

    @RpcRequest(value = "mgop.alibaba.portal.log.insertLog", method = 2)
    ConfigResult insertLog(LogRequest request);
}
