/*
 * Starts a payment from a web page by giving a credential to the cashier service's pay service for
 * the chosen platform. The pay result map then becomes success or a failure code. The failure
 * codes are 2 for a missing platform or arg, 1001 for a missing credential, 5 when the cashier
 * service is absent, 1002 for an unsupported platform, 1 for a null result and 1003 for any other
 * status.
 */
package com.alibaba.jupiter.plugin.impl.biz;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.cashierdesk.ICashierService;
import com.alibaba.gov.android.api.cashierdesk.IPayCallback;
import com.alibaba.gov.android.api.cashierdesk.IPayService;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.plugin.tools.JsonTools;

import java.util.Map;

public class PayPlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject params, IJSCallback callback) {
        // platform is read through JsonTools, while arg must be a JSON object nested in params.
        String platform = JsonTools.getStringValue(params, "platform");
        JSONObject arg = params.getJSONObject("arg");
        if (arg == null || TextUtils.isEmpty(platform)) {
            callback.onFailure(2, "pl = " + platform + "arg = " + arg);
            return;
        }
        String credential = arg.getString("credential");
        Boolean inSandBox = arg.getBoolean("inSandBox");
        if (TextUtils.isEmpty(credential)) {
            callback.onFailure(1001, "credential is null");
            return;
        }

        ICashierService cashierService = (ICashierService) ServiceManager.getInstance().getService(ICashierService.class.getName());
        if (cashierService == null) {
            callback.onFailure(5, "not Init");
            return;
        }

        String payType;
        // Only platform codes "1" and "3" map to a pay service type; any other value, such as "2",
        // fails with 1002.
        if (TextUtils.equals(platform, "1")) {
            payType = "AliPay";
        } else if (TextUtils.equals(platform, "3")) {
            payType = "UnionPay";
        } else {
            callback.onFailure(1002, platform + " is not supported");
            return;
        }
        IPayService payServie = cashierService.getPayService(payType);
        // The host context must be an Activity, and a missing inSandBox counts as false.
        payServie.pay((Activity) mContext, credential, inSandBox == null? false: inSandBox.booleanValue(), new IPayCallback() {
            @Override
            public void onPayResult(Map<String, String> result) {
                if (result == null) {
                    callback.onFailure(1, "result is null");
                    return;
                }
                String resultCode = result.get("resultStatus");
                String message = result.get("message");
                // Only resultStatus "9000" counts as success; any other status is reported with
                // its message, as in "ret 4000:<message>".
                if (TextUtils.equals(resultCode, "9000")) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(1003, "ret " + resultCode + ":" + message);
                }
            }
        });

    }

}
