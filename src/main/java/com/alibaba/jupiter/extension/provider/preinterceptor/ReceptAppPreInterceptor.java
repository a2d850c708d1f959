/*
 * Decides, before a start URL opens, whether to block it. A URL parsed as Recept type with a
 * non-empty id is checked synchronously against the homology check API under the configured
 * channel id. A false "data" flag blocks the URL and shows a toast on the main thread; otherwise
 * the URL is allowed through and a "pageDetail" exposure is recorded. A missing URL, channel id,
 * HTTP service or response, or any parse exception, lets the URL through.
 */
package com.alibaba.jupiter.extension.provider.preinterceptor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ali.zw.mvp.jupiter.api.provider.IJupiterStartUrlInterceptor;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.api.zwmonitor.IZWMonitor;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.extension.tool.ReceptAppUtil;

import java.util.HashMap;

public class ReceptAppPreInterceptor implements IJupiterStartUrlInterceptor {
    private String channelId;

    private IZWMonitor monitor;

    public ReceptAppPreInterceptor() {
        try {
            // Reads "appId" from the "global_config" group. If this throws, channelId stays null,
            // and intercept then always returns false.
            channelId = AppConfig.getString("appId", "global_config");
        } catch (Exception e) {
            e.printStackTrace();
        }
        monitor = (IZWMonitor) ServiceManager.getInstance().getService(IZWMonitor.class.getName());
    }

    @Override
    public boolean intercept(Bundle bundle) {
        String url = bundle.getString("url");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        ReceptAppUtil.UrlBean urlBean = ReceptAppUtil.getUrlBeanFromUrl(url);
        if ((urlBean.urlType == ReceptAppUtil.UrlType.Recept)
                && !TextUtils.isEmpty(urlBean.id)) {
            if (TextUtils.isEmpty(channelId)) {
                return false;
            }
            // Only Recept URLs reach this point, so type is always set to "matterCategory".
            String type = "app";
            if (urlBean.urlType == ReceptAppUtil.UrlType.Recept) {
                type = "matterCategory";
            }
            IZWHttpService httpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
            if (httpService == null) {
                return false;
            }
            // executeSync holds the calling thread until the response arrives.
            ZWResponse<?> response = httpService.executeSync(new ReceiptAppPreInterceptorApi(channelId, type, urlBean.id));
            if (response != null) {
                try {
                    JSONObject object = JSON.parseObject(String.valueOf(response.getResult()));
                    // If the JSON has no "data" key, getBoolean returns null; unboxing it throws,
                    // the catch below handles it, and the URL is allowed. A "data" of false blocks
                    // the URL, and true lets it through.
                    boolean isIntercept = (object != null && !object.getBoolean("data"));
                    if (isIntercept) {
                        // Posted to the main looper because this code may run on a background
                        // thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("请下载浙里办APP进行办理");
                            }
                        });
                    } else {
                        if (monitor != null) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("receptId", urlBean.id);
                            monitor.getUserOperationApi().exposure("pageDetail", "show", params);
                        }
                    }
                    // A blocked URL returns true after the toast has been queued.
                    return isIntercept;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
