package com.alibaba.gov.android.config.request.rpc.configrecord;

import com.alibaba.gov.android.api.rpc.annotation.RpcRequest;
import com.alibaba.gov.android.config.request.rpc.loadconfig.ConfigResult;

/**
 * The config centre's usage-record gateway api (a ZWRpcService proxy).
 */
public interface IConfigRecordService {

    @RpcRequest(value = "mgop.alibaba.portal.config.insertConfigRecord", method = 2)
    ConfigResult recordConfig(ConfigRecordParam param);
}
