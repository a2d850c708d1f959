/*
 * Fetches a template's init data through the app's HTTP service and reduces the server's JSON
 * reply to one JSON value. getInitData wraps the template name and status in an API object and
 * passes it to request. request does not fail the stream on a bad reply. It unwraps data.initData
 * on success, shows the server's error text otherwise, and falls back to an empty JSON object.
 */
package com.alibaba.gov.android.initdata.controller;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.initdata.api.GetInitDataAPI;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EPInitDataController {

  private static final String TAG = "EPInitDataController";

  private final Context mContext;
  private final IZWHttpService zwHttpService;

  public EPInitDataController(Context context) {
    this.mContext = context;
    // Looked up once per controller. request calls it directly, so the service must be registered
    // before construction.
    zwHttpService = (IZWHttpService) ServiceManager.getInstance()
        .getService(IZWHttpService.class.getName());
  }

  @SuppressLint("CheckResult")
  public Observable<JSON> getInitData(String templateName, Integer status) {
    GetInitDataAPI api = new GetInitDataAPI(templateName, status);
    return request(api);
  }

  @SuppressLint("CheckResult")
  public Observable<JSON> request(ZWBaseApi api) {
    // Trampoline keeps the subscription work on the subscribing thread, and results are delivered
    // on the Android main thread.
    return zwHttpService.execute(api)
        .flatMap(response -> {
          JSON data = new JSONObject();
          // Any exception in here, including the one thrown when data is missing, is logged, and
          // the empty object is emitted instead.
          try {
            if (response != null && response.getResult() != null) {
              JSONObject responseJO = JSON.parseObject((String) response.getResult());
              if (responseJO != null && responseJO.getBoolean("success")) {
                JSONObject dataObj = responseJO.getJSONObject("data");
                if (dataObj == null) {
                  throw new Exception("获取数据失败！");
                }
                if (dataObj instanceof JSONObject) {
                  data = dataObj.getJSONObject("initData");
                }
              } else {
                ToastUtil.showToast(responseJO.getString("errorMsg"));
              }
            }
          } catch (Exception e) {
            GLog.e(e.getMessage());
            e.printStackTrace();
          }
          // data becomes null when the reply has no initData, so this guard means the stream
          // always emits an object.
          return Observable.just(data != null ? data : new JSONObject());
        })
        .subscribeOn(Schedulers.trampoline())
        .observeOn(AndroidSchedulers.mainThread());
  }

}
