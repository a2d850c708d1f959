/*
 * Runs a payment step for the order kept in UnionpayHelper's static fields and turns the outcome
 * into a result map for the stored callback. onCreate hands the order info and mode to a_2.a, and
 * a nonzero return is reported at once as resultStatus -1. Otherwise onActivityResult, for
 * UNIONPAY_REQUEST_CODE, maps the pay_result extra to a status, passes the map to the callback and
 * finishes. UnionpayService.pay must fill the helper fields before starting this activity.
 */
package com.alibaba.gov.android.pay.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.unionpay.a_2;

import java.util.HashMap;
import java.util.Map;

public class UnionpayActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Mode passed to the payment plugin
        String mode = "";
        if (UnionpayHelper.isSandbox) {
            mode = "";
        }

        // When ret is 0 the activity stays open and waits for onActivityResult to deliver the
        // outcome.
        int ret = a_2.a(this, null, null, UnionpayHelper.sOrderInfo, mode);
        // The failure map and finish happen only when a callback is registered.
        if (ret != 0 && UnionpayHelper.sCallback != null) {
            Map<String, String> resultMap = new HashMap<>();
            resultMap.put("resultStatus", "-1");
            resultMap.put("message", "未安装银联支付控件或版本过低");
            UnionpayHelper.sCallback.onPayResult(resultMap);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UnionpayService.UNIONPAY_REQUEST_CODE) {
            String resultStatus;
            String message = "";
            Map<String, String> resultMap = new HashMap<>();
            if (data != null && data.getExtras() != null && UnionpayHelper.sCallback != null) {
                String rec = data.getExtras().getString("pay_result");

                // Example: pay_result "SUCCESS" matches case-insensitively and gives 9000,
                // "cancel" gives -3, and anything else, including a missing extra, gives -2.
                if ("success".equalsIgnoreCase(rec)) {
                    resultStatus = "9000";
                } else if ("cancel".equalsIgnoreCase(rec)) {
                    resultStatus = "-3";
                } else {
                    resultStatus = "-2";
                }
            } else {
                // Missing data, missing extras or no callback all fall back to -2.
                resultStatus = "-2";
            }

            resultMap.put("resultStatus", resultStatus);
            resultMap.put("message", message);

            // The caller's own resultCode and data are passed back unchanged, while the callback
            // map always carries an empty message.
            setResult(resultCode, data);
            if (UnionpayHelper.sCallback != null) {
                UnionpayHelper.sCallback.onPayResult(resultMap);
            }
            finish();
        }
    }
}
