package com.alibaba.gov.android.licensecenter.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The licence centre's requests on the portal ({baseHost}/license/...), with the user's token in
 * the "guc-gsid" header: the licences related to the user in a city (type 0 the user's own, 1
 * those authorised to the user; tag the position of the page's tag tapped, 0 all) and the licences
 * that can be added in a city. Each answers the reply's
 * data on the main thread.
 */
public class LicenseCenterController {
    private final Context mContext;

    public LicenseCenterController(Context context) {
        mContext = context;
    }

    public Observable<JSONObject> relationList(int tag, int type, String cityCode) {
        return get("/license/relationList?tag=" + tag + "&type=" + type + "&cityCode=" + cityCode)
                .map(data -> data instanceof JSONObject ? (JSONObject) data : new JSONObject());
    }

    public Observable<JSONArray> getLicenseList(String cityCode) {
        return get("/license/list?cityCode=" + cityCode)
                .map(data -> data instanceof JSONArray ? (JSONArray) data : new JSONArray());
    }

    private Observable<Object> get(String path) {
        IZWHttpService httpService = ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        final String url = AppConfig.getString("baseHost") + path;
        return httpService.execute(new ZWBaseApi<String>() {
            @Override
            public ZWRequest request() {
                Map<String, String> header = new HashMap<>();
                header.put("guc-gsid", token());
                return new ZWRequest.Builder(url).header(header).get().build();
            }
        }).map(response -> {
            JSONObject reply = JSON.parseObject(response.getResult());
            if (reply == null || !reply.getBooleanValue("success")) {
                throw new IllegalStateException(reply == null ? "empty reply" : reply.getString("errorMsg"));
            }
            Object data = reply.get("data");
            return data == null ? new JSONObject() : data;
        }).observeOn(AndroidSchedulers.mainThread());
    }

    private static String token() {
        IUserManagerService users = ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        UserInfo user = users == null ? null : users.getUserInfo();
        return user == null || user.getToken() == null ? "" : user.getToken();
    }
}
