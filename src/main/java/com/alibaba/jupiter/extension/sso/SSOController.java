/*
 * Wraps two network calls made through the service-bus HTTP service: an SSO login request for a
 * URL, and a fetch of the SSO rule configuration. Each method looks up IZWHttpService and, if the
 * lookup gives null, fails at once through its callback. Otherwise it executes the API on the
 * RxJava io scheduler and turns the JSON string result into a success or a failure. No state is
 * kept between calls, and no observeOn is applied, so callers must not assume their callbacks run
 * on the main thread.
 */
package com.alibaba.jupiter.extension.sso;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.extension.sso.api.SsoConfigApi;
import com.alibaba.jupiter.extension.sso.api.SsoLoginApi;
import com.alibaba.jupiter.extension.sso.bean.ConfigItem;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SSOController {
    /**
     * Failure codes are 1102 when there is no HTTP service, 1002 when the server's authFlag is
     * false, 1003 when resultCode is 3, and 1101 for every other error, including parse and
     * transport errors.
     */
    public void ssoLogin(String url, String token, ConfigItem config, final ISSOCallback callback) {
        IZWHttpService httpService = (IZWHttpService) ServiceManager
            .getInstance().getService(IZWHttpService.class.getName());
        if (null == httpService) {
            callback.onFail(1102, "获取网络服务异常!");
            return;
        }
        httpService.execute(new SsoLoginApi(url, config, token))
            .subscribeOn(Schedulers.io()).subscribe(new Consumer<ZWResponse<?>>() {
            @Override
            public void accept(ZWResponse<?> result) throws Exception {
                try {
                    // The response payload must be a JSON string. A non-String result throws
                    // ClassCastException, and the catch below reports it as 1101.
                    JSONObject jsonObject = JSON.parseObject((String) result.getResult());
                    if (jsonObject != null
                        && jsonObject.getBoolean("success")
                        && jsonObject.getJSONObject("data") != null) {
                        // For example, {"success":true,"data":{"authFlag":true,"redirectUrl":"X"}}
                        // passes X to onSuccess, while the same response with authFlag false
                        // yields 1002.
                        if (jsonObject.getJSONObject("data")
                            .getBoolean("authFlag")) {
                            // This local url hides the method parameter, so the callback receives
                            // the server's redirect address, not the URL that was requested.
                            String url = jsonObject.getJSONObject("data").getString(
                                "redirectUrl");
                            callback.onSuccess(url);
                        } else {
                            callback.onFail(1002, "账号校验失败，将走到授权验证逻辑。");
                        }
                    } else {
                        // Reached when success is false or data is absent. If the parse result is
                        // null or resultCode is missing, this line throws and the catch reports
                        // 1101.
                        int resultCode = jsonObject.getInteger("resultCode");
                        String errorDetail = jsonObject.getString("errorDetail");
                        if(resultCode == 3) {
                            callback.onFail(1003, errorDetail);
                        }else {
                            callback.onFail(1101, errorDetail);
                        }
                    }
                } catch (Exception e) {
                    callback.onFail(1101, "网络错误！");
                    e.printStackTrace();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callback.onFail(1101, "网络错误！");
                GLog.e("SSO", throwable.getMessage(), throwable);
            }
        });

    }


    /**
     * Succeeds only when success is true, and hands over the whole parsed response; the caller
     * extracts the data array itself. Unlike ssoLogin, failures carry a Throwable rather than a
     * numeric code.
     */
    public void fetchSsoConfig(final ISSOConfigCallback callback) {
        IZWHttpService httpService = (IZWHttpService) ServiceManager
                .getInstance().getService(IZWHttpService.class.getName());
        if (null == httpService) {
            callback.onFailure(new RuntimeException("获取网络服务异常！"));
            return;
        }
        httpService.execute(new SsoConfigApi())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<ZWResponse<?>>() {
            @Override
            public void accept(ZWResponse<?> result) throws Exception {
                try {
                    JSONObject jsonObject = JSON.parseObject((String) result.getResult());
                    if (jsonObject != null
                            && jsonObject.getBoolean("success")) {
                        callback.onSuccess(jsonObject);
                    } else {
                        callback.onFailure(new RuntimeException("网络请求错误！"));
                    }
                } catch (Exception e) {
                    callback.onFailure(e);
                    e.printStackTrace();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callback.onFailure(throwable);
                GLog.e("SSO", throwable.getMessage(), throwable);
            }
        });
    }

}
