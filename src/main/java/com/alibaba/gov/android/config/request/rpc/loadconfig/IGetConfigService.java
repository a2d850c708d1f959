package com.alibaba.gov.android.config.request.rpc.loadconfig;

import com.alibaba.gov.android.api.rpc.annotation.RpcRequest;

/**
 * The config centre's gateway api (a ZWRpcService proxy).
 */
public interface IGetConfigService {

    @RpcRequest(value = "mgop.alibaba.portal.config.getAllConfig", method = 2)
    ConfigResult getConfig(ConfigParam param);
}
