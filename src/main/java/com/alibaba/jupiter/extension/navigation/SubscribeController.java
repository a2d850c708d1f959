/*
 * Wraps three remote calls for a service id: unsubscribe, subscribe and status query. Each request
 * goes through the HTTP service looked up on the service bus, and the subscription is made on
 * RxJava's io scheduler. Each reply is parsed as JSON. When its "success" flag is true, the "data"
 * object goes to onSuccess. Otherwise onFailure gets a RuntimeException whose message is meant for
 * the user. No state is kept between calls. No observeOn is applied here, so callbacks run on the
 * thread that delivers the result.
 */
package com.alibaba.jupiter.extension.navigation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.extension.navigation.api.ServiceStatusApi;
import com.alibaba.jupiter.extension.navigation.api.SubscribeAppApi;
import com.alibaba.jupiter.extension.navigation.api.UnsubscribeAppApi;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 订阅控制器
 */
public class SubscribeController {

    /**
     * 取消订阅
     * @param serviceId 服务id
     * @param callback 回调方法
     */
    public void unsubscribeApplication(int serviceId,SubscribeCallback callback) {
        //1、获取请求服务
        IZWHttpService httpService = (IZWHttpService)
                 ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        // A missing HTTP service is reported at once on the caller's thread, and no request is
        // sent.
        if (httpService == null) {
            callback.onFailure(new RuntimeException("网络服务获取失败！"));
            return;
        }
        httpService.execute(new UnsubscribeAppApi(serviceId))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ZWResponse<?>>() {
                    @Override
                    public void accept(ZWResponse<?> response)throws Exception {
                        try{
                            JSONObject jsonObject = JSON.parseObject((String)response.getResult());
                            // A reply without a "success" field throws on unboxing and ends in the
                            // catch below as a parse error. A false flag is reported as a network
                            // error.
                            if(jsonObject!=null&&jsonObject.getBoolean("success")){
                               JSONObject data = jsonObject.getJSONObject("data");
                                // If the reply has no "data" object, fastjson returns null and
                                // onSuccess receives null.
                                callback.onSuccess(data);
                            }else {
                                callback.onFailure(new RuntimeException("网络错误！"));
                            }
                        }catch (Exception e){
                            // This also catches exceptions thrown from the callback's own
                            // onSuccess. A callback can therefore see onSuccess followed by
                            // onFailure.
                            callback.onFailure(new RuntimeException("数据解析错误！"));
                            e.printStackTrace();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors reach the caller only as the generic network-error
                        // message. The original throwable is only logged.
                        callback.onFailure(new RuntimeException("网络错误！"));
                        GLog.e("Subscribe", throwable.getMessage(),throwable);
                    }
                });
    }

    /**
     * 订阅应用
     * @param serviceId 服务id
     * @param callback 回调方法
     */
    public void subscribeApplication(int serviceId,String img,SubscribeCallback callback) {
        //1、获取请求服务
        IZWHttpService httpService = (IZWHttpService)
                 ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        if (httpService == null) {
            callback.onFailure(new RuntimeException("网络服务获取失败！"));
            return;
        }
        // This uses the same flow as unsubscribeApplication, but the request also carries the
        // service image URL.
        httpService.execute(new SubscribeAppApi(serviceId,img))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ZWResponse<?>>() {
                    @Override
                    public void accept(ZWResponse<?> response)throws Exception {
                        try{
                            JSONObject jsonObject = JSON.parseObject((String)response.getResult());
                            // Success and failure are judged only by the reply's "success" flag,
                            // not by the HTTP response itself.
                            if(jsonObject!=null&&jsonObject.getBoolean("success")){
                                JSONObject data = jsonObject.getJSONObject("data");
                                callback.onSuccess(data);
                            }else {
                                callback.onFailure(new RuntimeException("网络错误！"));
                            }
                        }catch (Exception e){
                            callback.onFailure(new RuntimeException("数据解析错误！"));
                            e.printStackTrace();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFailure(new RuntimeException("网络错误！"));
                        GLog.e("Subscribe", throwable.getMessage(),throwable);
                    }
                });
    }

    /**
     * 查询服务状态
     * @param url 当前url
     * @param serviceId 服务id
     * @param callback 回调方法
     */
    public void queryServiceStatus(String url,int serviceId,SubscribeCallback callback) {
        //1、获取请求服务
        IZWHttpService httpService = (IZWHttpService)
                 ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        if (httpService == null) {
            callback.onFailure(new RuntimeException("网络服务获取失败！"));
            return;
        }
        // The current page URL is sent with the id. The resulting "data" is what
        // SubscribeMenuProcessor parses as a ServiceStatusBean.
        httpService.execute(new ServiceStatusApi(url,serviceId))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ZWResponse<?>>() {
                    @Override
                    public void accept(ZWResponse<?> response)throws Exception {
                        try{
                            JSONObject jsonObject = JSON.parseObject((String)response.getResult());
                            // As in the other two calls, a null parse result falls through to the
                            // network-error branch rather than the parse-error one.
                            if(jsonObject!=null&&jsonObject.getBoolean("success")){
                                JSONObject data = jsonObject.getJSONObject("data");
                               callback.onSuccess(data);
                            }else {
                                callback.onFailure(new RuntimeException("网络错误！"));
                            }
                        }catch (Exception e){
                            callback.onFailure(new RuntimeException("数据解析错误！"));
                            e.printStackTrace();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFailure(new RuntimeException("网络错误！"));
                        GLog.e("Subscribe", throwable.getMessage(),throwable);
                    }
                });
    }

    /**
     * onSuccess receives the reply's "data" object, which may be null. onFailure receives a
     * RuntimeException whose message callers show directly, as SubscribeMenuProcessor does with a
     * toast.
     */
    public interface SubscribeCallback {
        void onSuccess(JSONObject result);

        void onFailure(Throwable throwable);
    }
}
