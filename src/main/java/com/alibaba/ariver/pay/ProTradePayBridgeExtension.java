/*
 * Bridges a mini-app tradePay call to a payment cashier that is started by an Intent within the
 * host package, and takes the result back from a local broadcast. tradePay builds the order string
 * in one of two ways: it tags a given orderStr with the app id through
 * TradePayUtil.processBizContext, or it builds a new string from tradeNO. It also takes a session
 * id from the taobao.com cookie2 cookie, or from Login. It registers a one-shot receiver before it
 * starts the cashier, so the result broadcast has a listener waiting. That receiver turns the
 * result Intent into a JSON response on the bridge callback.
 */
package com.alibaba.ariver.pay;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;
import com.taobao.login4android.Login;

/**
 * Pro pay
 */
public class ProTradePayBridgeExtension implements BridgeExtension {

    /**
     * Both actions go into the receiver's filter, and the receiver handles either one the same
     * way, through handleProPayResult.
     */
    private static final String ALIPAY_PAY_RESULT_SUCESS_ACTION = "com.alipay.android.app.pay.ACTION_PAY_SUCCESS";
    private static final String ALIPAY_PAY_RESULT_FAILED_ACTION = "com.alipay.android.app.pay.ACTION_PAY_FAILED";
    /**
     * The action and the extra key of the Intent that proCashierPay sends to the cashier.
     */
    private static final String ALIPAY_ACTION = "com.alipay.mobilepay.android";
    private static final String ALIPAY_ORDER_STR = "order_info";

    /**
     * Answers INVALID_PARAM when both orderStr and tradeNO are empty, and a non-empty orderStr
     * takes priority over tradeNO. The callback is answered later, from the broadcast receiver,
     * and not when this method returns.
     */
    @Remote
    @ActionFilter
    @ThreadType(ExecutorType.URGENT)
    public void tradePay(@BindingApiContext final ApiContext apiContext,
                         @BindingParam(value = {"tradeNO"}) String tradeNO,
                         @BindingParam(value = {"orderStr"}) String orderStr,
                         @BindingNode(App.class) App app,
                         @BindingCallback final BridgeCallback callback) {
        if (TextUtils.isEmpty(orderStr) && TextUtils.isEmpty(tradeNO)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }

        String appId = "";
        if (app != null) {
            appId = app.getAppId();
        }
        // The session id is the value of the cookie2 cookie for taobao.com, or Login.getSid() when
        // that is empty. Any exception leaves sid as it was, possibly null, and proCashierPay then
        // sends an empty token.
        String sid = null;
        try {
            CookieManager instance = CookieManager.getInstance();
            String cookie2Value = instance.getCookie("taobao.com");
            if (cookie2Value != null) {
                // Cookies arrive as name=value pairs joined by "; ". For "a=1; cookie2=abc" the
                // match is "cookie2=abc", and substring(8) skips the name and the '=' to give
                // "abc".
                String[] split = cookie2Value.split("; ");
                for (String cookie : split) {
                    if (cookie.startsWith("cookie2")) {
                        sid = cookie.substring("cookie2".length() + 1);
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(sid)) {
                sid = Login.getSid();
            }
        } catch (Exception e) {
        }

        String finalOrderStr;
        if (!TextUtils.isEmpty(orderStr)) {
            finalOrderStr = TradePayUtil.processBizContext(orderStr, appId);
        } else {
            finalOrderStr = orderStr;
            // With isStandardSDK false, the built string has app_name "tb" and carries sid as
            // extern_token.
            if (!TextUtils.isEmpty(tradeNO)) {
                //build order info from tn
                finalOrderStr = TradePayUtil.buildPayInfoStr(tradeNO, apiContext.getAppContext(), appId, false, sid);
            }
        }

        //use local broadcast for pro sdk pay result
        registerAlipayBroadcast(apiContext.getAppContext(), callback);

        //call pro sdk
        proCashierPay(apiContext, finalOrderStr, sid);
    }

    private void proCashierPay(ApiContext apiContext, String signStr, String sid)  {
        // setPackage limits the Intent to the host's own package, so the cashier activity has to
        // resolve there. A null order string or a null sid is sent as an empty extra.
        Intent intent = new Intent();
        intent.setPackage(apiContext.getAppContext().getPackageName()); //包名替换
        intent.setAction(ALIPAY_ACTION); //Action替换
        intent.putExtra(ALIPAY_ORDER_STR, signStr == null ? "" : signStr);
        // extend_params is a JSON string that marks the token type as tbsid and carries the sid as
        // the token.
        JSONObject extParams = new JSONObject();
        extParams.put("user_token_type", "tbsid");
        extParams.put("user_token", sid == null ? "" : sid);
        intent.putExtra("extend_params", extParams.toString());
        apiContext.startActivity(intent);
    }

    /**
     * Each call registers a new receiver that holds this call's callback. The receiver unregisters
     * itself on its first matching broadcast, so each call gets at most one result.
     */
    private void registerAlipayBroadcast(final Context context, final BridgeCallback callback) {
        final LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(context);
        IntentFilter payResultFilter = new IntentFilter();
        payResultFilter.addAction(ALIPAY_PAY_RESULT_SUCESS_ACTION);
        payResultFilter.addAction(ALIPAY_PAY_RESULT_FAILED_ACTION);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context mContext, Intent intent) {
                // Unregistering first means that a later success or failure broadcast cannot reach
                // this callback a second time.
                localBroadcast.unregisterReceiver(this);
                boolean isHandle = handleProPayResult(context, intent, callback);
                // When the result cannot be handled, a cash_desk_pay_result_action broadcast with
                // resultType -1 is sent in place of a bridge response.
                if (!isHandle) {
                    notifyPayResult(context, -1, "error_alipay_callback_result");
                }
            }
        };
        localBroadcast.registerReceiver(receiver, payResultFilter);
    }

    /**
     * Shorthand overload that leaves nextUrl and moreParams null.
     */
    private void notifyPayResult(Context context, int resultCode, String ret) {
        notifyPayResult(context, resultCode, ret, null, null);
    }

    /**
     * Sends a pay result on the local broadcast manager under cash_desk_pay_result_action.
     * transactionId travels as nextUrl and otherTradeNo as moreParams.
     */
    private void notifyPayResult(Context context, int resultCode, String ret, String transactionId, String otherTradeNo) {
        Intent intent = new Intent();
        intent.setAction("cash_desk_pay_result_action");
        intent.putExtra("resultType", resultCode);
        intent.putExtra("resultMsg", ret);
        intent.putExtra("nextUrl", transactionId);
        intent.putExtra("moreParams", otherTradeNo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Returns false for a null Intent or for one with no action. Otherwise it copies the fields
     * that ResultInfo reads from the Intent into the JSON sent to the callback, and returns true.
     */
    private boolean handleProPayResult(Context context, Intent intent, BridgeCallback callback) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (action == null) {
            return false;
        }
        ResultInfo info = new ResultInfo(intent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("resultCode", info.code);
        jsonObject.put("result", info.result);
        jsonObject.put("memo", info.memo);
        jsonObject.put("extendInfo", info.extendIndo);
        jsonObject.put("openTime", info.openTime);
        jsonObject.put("netError", info.netError);
        callback.sendJSONResponse(jsonObject);
        return true;
    }

    @Override
    public void onInitialized() {
        // empty
    }

    @Override
    public void onFinalized() {
        // empty
    }

    /**
     * Returning null supplies no Permission object for this extension.
     */
    @Override
    public Permission permit() {
        return null;
    }
}
