/*
 * Lets a web page report monitoring events to the monitor service found on the service bus. Metric
 * events (success, fail, count, timeCost) go to its app monitor API. User actions (pageIn,
 * pageOut, exposure, click) go to its user-operation API. execute checks the type and the service,
 * reads every optional field up front, then dispatches on monitorType. It calls onSuccess only
 * after a known type has been committed.
 */
package com.alibaba.jupiter.plugin.impl.biz;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.zwmonitor.IZWMonitor;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.HashMap;
import java.util.Map;

public class MonitorTracePlugin extends EGApiPlugin {
    // 成功
    private final static String TYPE_SUCCESS = "success";
    // 失败
    private final static String TYPE_FAIL = "fail";
    // 累积值
    private final static String TYPE_COUNT = "count";
    // 耗时
    private final static String TYPE_TIMECOST = "timeCost";

    // 进入页面
    private final static String TYPE_PAGE_IN = "pageIn";
    // 离开页面
    private final static String TYPE_PAGE_OUT = "pageOut";
    // 曝光
    private final static String TYPE_EXPOSURE = "exposure";
    // 点击
    private final static String TYPE_CLICK = "click";


    @Override
    public void execute(JSONObject params, IJSCallback callback) {
        // Failure codes: 2 for a missing or unknown monitorType, 5 when no monitor service is
        // registered, and 1 for any exception while reading fields or committing.
        String monitorType = params.getString("monitorType");
        if (TextUtils.isEmpty(monitorType)) {
            callback.onFailure(2, "monitorType is null");
            return;
        }
        IZWMonitor monitorInterface = (IZWMonitor) ServiceManager.getInstance().getService(IZWMonitor.class.getName());
        if (monitorInterface == null) {
            callback.onFailure(5, "monitor is null");
            return;
        }
        try {
            String module = params.getString("module");
            String modulePoint = params.getString("modulePoint");
            String bizInfo = params.getString("bizInfo");
            HashMap<String, String> bizInfoMap = new HashMap<>();
            // bizInfo arrives as a JSON string, and each value is turned into a string, so {"n":3}
            // gives n -> "3". A missing or malformed bizInfo throws inside this inner try, which
            // leaves the map empty instead of failing the report.
            try {
                JSONObject bizInfoJson = JSON.parseObject(bizInfo);
                for (Map.Entry<String, Object> item : bizInfoJson.entrySet()) {
                    bizInfoMap.put(item.getKey(), String.valueOf(item.getValue()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String errorCode = params.getString("errorCode");
            String errorMsg = params.getString("errorMsg");
            // Both are boxed and stay null when absent; they are passed on unchanged, and only the
            // count and timeCost types use them.
            Integer count = params.getInteger("count");
            Long timeCost = params.getLong("timeCost");

            String pageName = params.getString("pageName");
            // The page's actionName field supplies controlName, which only exposure and click use;
            // pageName serves the four user-action types.
            String controlName = params.getString("actionName");

            if (TextUtils.equals(monitorType, TYPE_SUCCESS)) {
                monitorInterface.getAppMonitorApi().commitSuccess(module, modulePoint, bizInfoMap);
            } else if (TextUtils.equals(monitorType, TYPE_FAIL)) {
                monitorInterface.getAppMonitorApi().commitFail(module, modulePoint, errorCode, errorMsg, bizInfoMap);
            } else if (TextUtils.equals(monitorType, TYPE_COUNT)) {
                monitorInterface.getAppMonitorApi().commitCount(module, modulePoint, count, bizInfoMap);
            } else if (TextUtils.equals(monitorType, TYPE_TIMECOST)) {
                monitorInterface.getAppMonitorApi().commitTimeCost(module, modulePoint, timeCost, bizInfoMap);
            } else if (TextUtils.equals(monitorType, TYPE_PAGE_IN)) {
                monitorInterface.getUserOperationApi().pageIn(pageName, bizInfoMap);
            } else if (TextUtils.equals(monitorType, TYPE_PAGE_OUT)) {
                monitorInterface.getUserOperationApi().pageOut(pageName, bizInfoMap);
            } else if (TextUtils.equals(monitorType, TYPE_EXPOSURE)) {
                monitorInterface.getUserOperationApi().exposure(pageName, controlName, bizInfoMap);
            } else if (TextUtils.equals(monitorType, TYPE_CLICK)) {
                monitorInterface.getUserOperationApi().click(pageName, controlName, bizInfoMap);
            } else {
                // An unknown type returns early, so onSuccess is never called for it.
                callback.onFailure(2, "unknown monitorType: " + monitorType);
                return;
            }

            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(1, e.getMessage());
        }

    }
}
