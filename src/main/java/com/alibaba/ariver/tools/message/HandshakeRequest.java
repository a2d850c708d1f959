/*
 * Builds the handshake message as one JSON object describing the app, the device and the host
 * client. The constructor snapshots the app name, the bound app's page list, and nested PhoneInfo
 * and ClientInfo objects, all read through the RVToolsManager obtained from RVProxy. toJson reads
 * the start Bundle again at serialization time, so firstScreen and the startParam block reflect
 * that Bundle as it is when toJson or toJsonString runs, not when the request was built.
 */
package com.alibaba.ariver.tools.message;

import android.os.Build;
import android.os.Bundle;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVKernelUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.utils.RVToolsCommonUtil;
import com.alibaba.ariver.tools.utils.RVToolsDeviceIdHelper;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class HandshakeRequest extends BaseRequest {

    private static final String TAG = "HandshakeRequest";

    private String appId;
    private String appName;
    private PhoneInfo phoneInfo;
    private ClientInfo clientInfo;
    /**
     * Copy of the bound app's configured pages; empty when no app is bound or its config lists
     * none.
     */
    private List<String> pages;

    public HandshakeRequest(String appId) {
        super(MessageType.HANDSHAKE);
        this.appId = appId;
        this.phoneInfo = new PhoneInfo();
        this.clientInfo = new ClientInfo();
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        // appName comes from the tools start parameters, while firstScreen and the start-param
        // block in toJson come from the separate Bundle returned by getStartParam.
        this.appName = rvToolsManager.getContext().getRVToolsStartParam().getAppName();
        this.pages = RVToolsCommonUtil.getAvailablePages(rvToolsManager.getBindApp());
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("messageType", getMessageType());
        jsonObject.put("appId", appId);
        jsonObject.put("appName", appName);
        jsonObject.put("phoneInfo", phoneInfo.toJson());
        jsonObject.put("clientInfo", clientInfo.toJson());
        jsonObject.put("pages", pages);

        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        Bundle startParam = rvToolsManager.getContext().getStartParam();
        String firstScreen;
        // An explicit "firstScreen" entry wins; otherwise the first configured page is used, e.g.
        // pages ["pages/index/index", "pages/about"] gives "pages/index/index".
        if (startParam.containsKey("firstScreen")) {
            firstScreen = startParam.getString("firstScreen");
        } else {
            firstScreen = pages.get(0);
        }
        jsonObject.put("firstScreen", firstScreen);
        jsonObject.put("startParam", parseStartParam(startParam));

        return jsonObject;
    }

    /**
     * Copies a fixed set of start keys into a flat JSON object and adds appId; a key absent from
     * the Bundle is given the default "", so every listed field is present in the output.
     */
    private JSONObject parseStartParam(Bundle startParam) {
        RVLogger.d(TAG, "parseStartParam " + startParam);
        JSONObject startParamJson = new JSONObject();
        startParamJson.put("appId", appId);
        startParamJson.put("nbsv", BundleUtils.getString(startParam, "nbsv", ""));
        startParamJson.put("nbsource", BundleUtils.getString(startParam, "nbsource", ""));
        startParamJson.put("nbprefer", BundleUtils.getString(startParam, "nbprefer", ""));
        startParamJson.put("nboffline", BundleUtils.getString(startParam, "nboffline", ""));
        startParamJson.put("nbtoken", BundleUtils.getString(startParam, "nbtoken", ""));
        startParamJson.put("enableBugme", BundleUtils.getString(startParam, "enableBugme", ""));
        startParamJson.put("chInfo", BundleUtils.getString(startParam, "chInfo", ""));
        startParamJson.put("channelId", BundleUtils.getString(startParam, "channelId", ""));
        startParamJson.put("enablePolyfillWorker", BundleUtils.getString(startParam, "enablePolyfillWorker", ""));
        startParamJson.put("isRemoteDebug", BundleUtils.getString(startParam, "isRemoteDebug", ""));
        startParamJson.put("appxRouteFramework", BundleUtils.getString(startParam, "appxRouteFramework", ""));
        startParamJson.put("appVersion", BundleUtils.getString(startParam, "appVersion", ""));
        startParamJson.put("version", BundleUtils.getString(startParam, "version", ""));
        RVLogger.d(TAG, "parseStartParam - startParamJson " + startParamJson.toJSONString());
        return startParamJson;
    }

    public String toJsonString() {
        return toJson().toJSONString();
    }

    /**
     * Device snapshot taken once at construction: a fixed platform label, the model and OS release
     * from android.os.Build, and the id from RVToolsDeviceIdHelper.
     */
    static class PhoneInfo {

        private String platform;
        private String phoneId;
        private String phoneModel;
        private String osVersion;

        PhoneInfo() {
            this.platform = "Android";
            this.phoneModel = Build.MODEL;
            this.phoneId = RVToolsDeviceIdHelper.getDevicesId();
            this.osVersion = Build.VERSION.RELEASE;
        }

        JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("platform", platform);
            jsonObject.put("phoneModel", phoneModel);
            jsonObject.put("phoneId", phoneId);
            jsonObject.put("osVersion", osVersion);
            return jsonObject;
        }
    }

    /**
     * Host-client snapshot; the three package fields start as "" and are then overwritten from the
     * AppModel in the tools start parameters.
     */
    static class ClientInfo {

        private String developerVersion;

        private String packageUrl;

        private String packageSize;

        private String clientPlatform;
        private String clientVersion;

        private static final String ALIPAY_PROCESS_NAME = "com.eg.android.AlipayGphone";
        private static final String TAOBAO_PROCESS_NAME = "com.taobao.taobao";

        ClientInfo() {
            this.developerVersion = "";
            this.packageUrl = "";
            this.packageSize = "";
            this.clientPlatform = parseClientPlatform();
            this.clientVersion = RVKernelUtils.getClientVersion();

            // Failures of any kind are swallowed. Fields assigned before the failure keep their
            // new values and the rest stay "", so a missing AppModel gives empty package fields
            // instead of failing the handshake.
            try {
                RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
                AppModel appInfoModel = rvToolsManager.getContext().getRVToolsStartParam().getAppModel();
                developerVersion = appInfoModel.getAppInfoModel().getDeveloperVersion();
                packageUrl = appInfoModel.getAppInfoModel().getPackageUrl();
                packageSize = appInfoModel.getAppInfoModel().getPackageSize();
            } catch (Throwable ignore) {
            }
        }

        /**
         * Matches the current process name by substring against two known host package names,
         * checked in order; a sub-process name such as the package plus ":tools" still matches.
         * Any other name gives "Unknown".
         */
        private static String parseClientPlatform() {
            String processName = ProcessUtils.getProcessName();
            if (processName.contains(ALIPAY_PROCESS_NAME)) {
                return "Alipay";
            }

            if (processName.contains(TAOBAO_PROCESS_NAME)) {
                return "Taobao";
            }

            return "Unknown";
        }

        JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("clientPlatform", clientPlatform);
            jsonObject.put("clientVersion", clientVersion);
            jsonObject.put("developerVersion", developerVersion);
            jsonObject.put("packageUrl", packageUrl);
            jsonObject.put("packageSize", packageSize);
            return jsonObject;
        }
    }
}
