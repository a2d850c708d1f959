/*
 * Provides a getAppInfo bridge action that looks up an app's metadata by appId through the proxied
 * app-info manager. It answers with either a JSON summary of that metadata or an error object. The
 * annotations route the call through action filtering, an automatic callback and the urgent
 * executor type.
 */
package com.alibaba.ariver.jsapi.resource;

import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.jsapi.R;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.LangResourceUtil;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.fastjson.JSONObject;

public class GetAppInfoBridgeExtension implements BridgeExtension {
    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Permission permit() {
        // Returns null, so this extension supplies no permission object of its own.
        return null;
    }

    /**
     * @param appId
     * @return {"name":"…","slogan":"…","desc":"…","iconUrl":"…","version":"…","package_nick":"…"},
     *         or {"error":2,"message":"…"} when no app info is found
     */
    @ActionFilter
    @AutoCallback
    @ThreadType(value = ExecutorType.URGENT)
    public JSONObject getAppInfo(@BindingParam(value = "appId", required = true) String appId, @BindingParam(value = "stageCode") String stageCode) {
        // The query is built from appId alone; a null model from the manager selects the error
        // branch.
        RVAppInfoManager appInfoManager = RVProxy.get(RVAppInfoManager.class);
        AppInfoQuery appInfoQuery = AppInfoQuery.make(appId);
        AppInfoModel appInfoModel = appInfoManager.getAppInfoModel(appInfoQuery);
        if (appInfoModel != null) {
            JSONObject returnObj = new JSONObject();
            returnObj.put("name", appInfoModel.getName());
            // The slogan and desc fields are both filled from getDesc, so they always carry the
            // same text.
            returnObj.put("slogan", appInfoModel.getDesc());
            returnObj.put("desc", appInfoModel.getDesc());
            returnObj.put("iconUrl", appInfoModel.getLogo());
            returnObj.put("version", appInfoModel.getVersion());
            // package_nick carries the developer version, which is separate from the version field
            // above.
            returnObj.put("package_nick", appInfoModel.getDeveloperVersion());
            return returnObj;
        } else {
            JSONObject errorObj = new JSONObject();
            // A missing app is reported as a normal return value with error code 2 and a localized
            // message, not as an exception.
            errorObj.put("error", 2);
            errorObj.put("message", LangResourceUtil.getString(R.string.ariver_jsapi_appinfo_mepty));
            return errorObj;
        }
    }
}
