/*
 * RPC contract for the upgrade check. The annotation binds checkUpgrade to the named remote API,
 * and the RPC service's proxy implements the interface.
 */
package com.alibaba.gov.android.upgrade.rpc;

import com.alibaba.gov.android.api.rpc.annotation.RpcRequest;
import com.alibaba.gov.android.upgrade.bean.CheckUpgradeParam;
import com.alibaba.gov.android.upgrade.bean.CheckUpgradeResult;

public interface ICheckUpgradeService {

    @RpcRequest(value = "mgop.alibaba.endpointcenter.getUpgradeMsg", method = 2)
    CheckUpgradeResult checkUpgrade(CheckUpgradeParam param);

}
