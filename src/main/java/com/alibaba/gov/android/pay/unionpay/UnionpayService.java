/*
 * Implements IPayService by storing the order, sandbox flag and callback in UnionpayHelper's
 * static fields and then starting UnionpayActivity, which reads them back. Two static checks wrap
 * a_2 calls: one registers a listener and compares the immediate return value with c_2.f, the
 * other returns a_2.d unchanged.
 */
package com.alibaba.gov.android.pay.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.gov.android.api.cashierdesk.IPayCallback;
import com.alibaba.gov.android.api.cashierdesk.IPayService;
import com.unionpay.a_2;
import com.unionpay.b_2;
import com.unionpay.c_2;

public class UnionpayService implements IPayService {

    //调用支付控件返回码
    public static final int UNIONPAY_REQUEST_CODE = 10;

    //验证手机设备是否支持NFC，硬件安全模块SE功能，模拟卡功能。
    public static boolean checkSEPayInfo(final Context context) {
        // The boolean result depends only on this immediate return value; the listener runs
        // separately, showing name, type and card count in a toast or logging the error code and
        // description.
        int ret = a_2.a(context, new b_2() {
            @Override
            public void onResult(String SEName, String seType, int cardNumbers, Bundle userData) {
                Toast.makeText(context, SEName + seType + "::" + cardNumbers, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String SEName,
                                String seType,
                                String errorCode,
                                String errorDesc) {
                Log.e("", "UnionPay error: " + "<" + errorCode + "> " + errorDesc);
            }
        });
        return ret == c_2.f;
    }

    public static boolean checkAppInstalled(Context context){
        return a_2.d(context);
    }

    @Override
    public void pay(Activity activity, String orderInfo, boolean isSandbox, IPayCallback callback) {
        // Static fields hold one pending payment, so a second pay call before the first completes
        // replaces its callback and order.
        UnionpayHelper.sCallback = callback;
        UnionpayHelper.sOrderInfo = orderInfo;
        UnionpayHelper.isSandbox = isSandbox;

        Intent intent = new Intent(activity, UnionpayActivity.class);
        // Started without a request code, so the caller gets the outcome only through the
        // callback.
        activity.startActivity(intent);

    }
}
