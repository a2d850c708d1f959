/*
 * Handles debug commands aimed at the H5 simulator window by running the named native plugin API
 * through the plugin execute service and sending the outcome back through the consume callback.
 * Every success and failure path ends in processCallback, which wraps the serialized bridge
 * response together with the original command text.
 */
package com.alibaba.gov.android.debugtool.consumer;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.gov.android.api.jupiter.IJupiterPluginExecuteService;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.debugtool.IDebugToolContext;
import com.alibaba.gov.android.foundation.manager.ActivityManager;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 处理h5-simulator指令
 */
public class H5SimulatorConsumer implements IDebugToolConsumer {

    @Override
    public boolean isConsumer(String command) {
        try {
            JSONObject jsonObject = JSON.parseObject(command);
            // Matches only when the command is a JSON object whose "otherWindow" is
            // "h5-simulator". Text that fails to parse, or parses to null, throws inside the try,
            // is logged, and yields false.
            return TextUtils.equals("h5-simulator", jsonObject.getString("otherWindow"));
        } catch (Exception e) {
            GLog.e("H5SimulatorConsumer", Log.getStackTraceString(e));
        }
        return false;
    }

    @Override
    public void consume(IDebugToolContext context, String command, ConsumeCallback callback) {
        // 可以执行native方法
        IJupiterPluginExecuteService pluginExecuteService = (IJupiterPluginExecuteService) ServiceManager.getInstance().getService(IJupiterPluginExecuteService.class.getName());
        // Without a registered plugin execute service nothing runs and the callback is never
        // called. The command is parsed again below without a try, so this relies on isConsumer
        // having accepted it.
        if (pluginExecuteService != null) {
            JSONObject jsonObject = JSON.parseObject(command);
            String apiName = jsonObject.getString("apiName");
            JSONObject params = jsonObject.getJSONObject("params");
            // The plugin runs against whatever activity ActivityManager reports as current, with a
            // null fourth argument.
            pluginExecuteService.run(ActivityManager.getInstance().getCurrentActivity(), apiName, params, null, new IJSCallback() {
                @Override
                public void onSuccess() {
                    // The no-data form goes through the data form, so both send the same reply
                    // with null data.
                    onSuccess(null);
                }

                @Override
                public void onSuccess(JSONObject data) {
                    // The response is built with the Success class from the jupiter hybrid plugin
                    // package.
                    com.ali.zw.jupiter.hybrid.plugin.EGBridgeResponse resp = new com.ali.zw.jupiter.hybrid.plugin.EGBridgeResponse.Success(data);
                    JSONObject respJson = resp.get();
                    // The API name is added so the receiver can match the reply to its call.
                    respJson.put("jupiter_ext", apiName);
                    processCallback(JSON.toJSONString(respJson, SerializerFeature.DisableCircularReferenceDetect));
                }

                @Override
                public void onFailure(String errorMsg) {
                    onFailure(1, "未知错误：" + errorMsg);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    onFailure(errCode, errMsg, null);
                }

                @Override
                public void onFailure(int errCode, String errMsg, JSONObject data) {
                    // A failure reported with code 0 becomes 1, so it never carries the success
                    // code, and a null message becomes a generic one; e.g. (0, null) is sent as
                    // (1, "未知错误").
                    errCode = errCode == 0 ? 1 : errCode;
                    errMsg = null == errMsg ? "未知错误" : errMsg;
                    com.ali.zw.jupiter.hybrid.plugin.EGBridgeResponse resp = new com.ali.zw.jupiter.hybrid.plugin.EGBridgeResponse.Failure(errCode, errMsg, data);
                    JSONObject respJson = resp.get();
                    respJson.put("jupiter_ext", apiName);
                    processCallback(JSON.toJSONString(respJson, SerializerFeature.DisableCircularReferenceDetect));
                }

                private void processCallback(String respStr) {
                    JSONObject messageJsonObj = new JSONObject();
                    // responseData holds the response as an already serialized string, so it is
                    // encoded a second time inside paramJson; requestParam echoes the raw command.
                    messageJsonObj.put("responseData", respStr);
                    messageJsonObj.put("requestParam", command);

                    JSONObject paramJson = new JSONObject();
                    paramJson.put("param", messageJsonObj);
                    paramJson.put("type", 3);
                    paramJson.put("otherWindow", "h5-simulator");
                    // DisableCircularReferenceDetect makes fastjson write repeated objects in full
                    // instead of as "$ref" references.
                    String paramJsonStr = JSON.toJSONString(paramJson, SerializerFeature.DisableCircularReferenceDetect);
                    callback.callback(paramJsonStr);
                }
            });
        }
    }
}
