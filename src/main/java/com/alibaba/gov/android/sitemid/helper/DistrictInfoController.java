/*
 * Fetches district data through the app's HTTP service and turns each reply into one JSON value.
 * The two query methods only build an API object from an id and pass it to request. request runs
 * that object through the IZWHttpService that ServiceManager supplies when the controller is
 * built. Once a response arrives, an empty JSONObject is emitted whenever the reply is missing,
 * unsuccessful or has no JSON data.
 */
package com.alibaba.gov.android.sitemid.helper;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.sitemid.api.EPSiteMidQueryChildDistrictByidAPI;
import com.alibaba.gov.android.sitemid.api.EPSiteMidQueryDistrictPathByIdAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 地址解析数据工作者
 */
public class DistrictInfoController {
    private final IZWHttpService zwHttpService;

    public DistrictInfoController() {
        zwHttpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
    }

    public Observable<JSON> queryDistrictPathById(String districtId) {
        EPSiteMidQueryDistrictPathByIdAPI api = new EPSiteMidQueryDistrictPathByIdAPI(districtId);
        return request(api);
    }

    public Observable<JSON> queryChildDistrictById(String parentDistrictId) {
        EPSiteMidQueryChildDistrictByidAPI api = new EPSiteMidQueryChildDistrictByidAPI(parentDistrictId);
        return request(api);
    }

    @SuppressLint("CheckResult")
    public Observable<JSON> request(ZWBaseApi api) {
        // Example: a result of success true with data {id:1} emits {id:1}; if data is a plain
        // string or number it is not a JSON instance, so an empty JSONObject is emitted. Work is
        // subscribed on a new thread and delivered on the Android main thread.
        return zwHttpService.execute(api).flatMap(response -> {
            JSON data = null;
            try {
                if (response != null && response.getResult() != null) {
                    JSONObject responseJO = JSON.parseObject((String) response.getResult());
                    if (responseJO != null && responseJO.getBoolean("success")) {
                        Object o = responseJO.get("data");
                        if (o == null) {
                            // A missing data field is thrown only to reach the catch below, which
                            // logs it, so the caller then receives an empty JSONObject.
                            throw new Exception("获取数据失败！");
                        }
                        if (o instanceof JSON) {
                            data = (JSON) o;
                        }
                    } else {
                        // When success is false, the server's errorMsg is shown as a toast and an
                        // empty JSONObject is still emitted.
                        ToastUtil.showToast(responseJO.getString("errorMsg"));
                    }
                }
            } catch (Exception e) {
                GLog.e(e.getMessage());
                e.printStackTrace();
            }

            return Observable.just(data != null ? data : new JSONObject());
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }
}
