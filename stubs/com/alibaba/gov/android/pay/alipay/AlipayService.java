// Stand-in for the gov SDK's Alipay pay service (its module, on Alipay's closed pay SDK, is not in this repo). Alipay
// is billing and is not installed here: no payment starts (unpaid); the callback answers at once.
package com.alibaba.gov.android.pay.alipay;

import android.app.Activity;

import com.alibaba.gov.android.api.cashierdesk.IPayCallback;
import com.alibaba.gov.android.api.cashierdesk.IPayService;

import java.util.HashMap;
import java.util.Map;

public class AlipayService implements IPayService {
    @Override
    public void pay(Activity activity, String orderInfo, boolean isSandbox, IPayCallback callback) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "-1");
        result.put("message", "未安装支付宝");
        callback.onPayResult(result);
    }
}
