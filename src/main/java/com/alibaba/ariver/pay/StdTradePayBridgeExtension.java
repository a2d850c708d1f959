/*
 * Runs a mini-app tradePay through the Alipay SDK's PayTask on the calling activity, and answers
 * the bridge callback with the result map that PayTask returns. The order string is prepared
 * through TradePayUtil, as in the Pro extension. A string built here from tradeNO has app_name
 * "alipay" and carries no session token.
 */
package com.alibaba.ariver.pay;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * std pay
 */
public class StdTradePayBridgeExtension implements BridgeExtension {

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

        String finalOrderStr;
        if (!TextUtils.isEmpty(orderStr)) {
            finalOrderStr = TradePayUtil.processBizContext(orderStr, appId);
        } else {
            finalOrderStr = orderStr;
            // Passing true and an empty sid leaves extern_token out of the built string.
            if (!TextUtils.isEmpty(tradeNO)) {
                //build order info from tn
                finalOrderStr = TradePayUtil.buildPayInfoStr(tradeNO, apiContext.getActivity(), appId, true, "");
            }
        }
        PayTask pay = new com.alipay.sdk.app.PayTask(apiContext.getActivity());
        Map<String, String> result = pay.payV2(finalOrderStr, true);
        handleStandardPayResult(result, callback);
    }

    /**
     * A null map gets no response at all. resultCode and code hold the same value. msg is set only
     * for the seven codes listed, each with its own fixed text, so any other code leaves msg out.
     */
    private void handleStandardPayResult(Map<String, String> rawResult, BridgeCallback callback) {
        if (rawResult == null) {
            return;
        }
        ResultInfo info = new ResultInfo(rawResult);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("resultCode", info.code);
        jsonObject.put("code", info.code);
        jsonObject.put("result", info.result);
        jsonObject.put("memo", info.memo);
        // Code 9000 gets its message only when result is non-null. With a null result it falls
        // through the other checks and gets no msg.
        if (TextUtils.equals(info.code, "9000")
            && info.result != null) {
            jsonObject.put("msg", "支付成功");
        } else if (TextUtils.equals(info.code, "8000")) {
            jsonObject.put("msg", "正在处理中");
        } else if (TextUtils.equals(info.code, "6004")) {
            jsonObject.put("msg", "未知支付结果");
        } else if (TextUtils.equals(info.code, "6001")) {
            jsonObject.put("msg", "取消支付");
        }else if (TextUtils.equals(info.code, "4000")) {
            jsonObject.put("msg", "支付订单失败");
        }else if (TextUtils.equals(info.code, "6002")) {
            jsonObject.put("msg", "网络连接出错");
        } else if (TextUtils.equals(info.code, "4001")) {
            jsonObject.put("msg", "支付参数错误");
        }
        callback.sendJSONResponse(jsonObject);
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
     * Returns null, so no Permission object is supplied.
     */
    @Override
    public Permission permit() {
        return null;
    }
}
