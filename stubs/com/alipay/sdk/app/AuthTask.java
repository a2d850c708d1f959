// Stand-in for Alipay sign-in: Alipay is not installed here, so authorisation goes through the SDK's own
// page, and authV2 (called off the main thread) waits for the user: allowing answers "9000" with an auth
// code for this device's Alipay account (written "<user id>.<nonce>", which the backend stand-in's token
// exchange reads), cancelling answers "6001".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import standin.AuthPage;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        final Map<String, String> result = new HashMap<>();
        final CountDownLatch answered = new CountDownLatch(1);
        AuthPage.ask(activity, "支付宝", new Runnable() {
            @Override
            public void run() {
                String userId = AuthPage.accountOf(activity, "alipay");
                result.put("resultStatus", "9000");
                result.put("result", "success=true&result_code=200&auth_code=" + userId + "." + AuthPage.token()
                        + "&alipay_open_id=" + userId + "&user_id=" + userId);
                answered.countDown();
            }
        }, new Runnable() {
            @Override
            public void run() {
                result.put("resultStatus", "6001");
                result.put("result", "");
                answered.countDown();
            }
        });
        try {
            answered.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            result.put("resultStatus", "6001");
        }
        result.put("memo", "");
        return result;
    }
}
