/*
 * Drives the subscribe button in the navigation bar. onStart stores the bar and, when the bundle
 * supplied a numeric serviceId, asks the server for the subscription status. A successful reply
 * updates serviceStatus, serviceId and serviceImg, then shows the button, gray when already
 * subscribed. A click subscribes or unsubscribes according to the stored status and then queries
 * again. The button is therefore redrawn from the server's answer rather than toggled locally.
 */
package com.alibaba.jupiter.extension.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.navigationbar.IUniversalNavigationBar;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.jupiter.extension.navigation.bean.ServiceStatusBean;
import com.alibaba.jupiter.extension.tool.UserTools;

class SubscribeMenuProcessor implements IMenuProcessor {
    /**
     * 当前上下文
     */
    private Context context;
    /**
     * 当前的url
     */
    private String url;
    /**
     * 附带的参数
     */
    private Bundle bundle;
    /**
     * 服务id,M+平台的
     * -1表示未订阅状态的应用
     */
    private int serviceId = -1;
    /**
     * 服务订阅状态，-1表示订阅状态未知，或者是非订阅状态的应用
     * 0：未订阅
     * 1：已订阅
     */
    private int serviceStatus = -1;
    /**
     * 服务图片url
     */
    private String serviceImg;
    /**
     * 订阅控制器
     */
    private SubscribeController mSubscribeController = new SubscribeController();
    private IUniversalNavigationBar universalNavigationBar;

    public SubscribeMenuProcessor(Context context, String url, Bundle bundle) {
        this.context = context;
        this.url = url;
        this.bundle = bundle;
        // Without a parsable "serviceId" in the bundle, the id stays -1, onStart sends no query
        // and no subscribe button ever appears.
        if (bundle != null && bundle.containsKey("serviceId")) {
            try {
                serviceId = Integer.parseInt(bundle.getString("serviceId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(IUniversalNavigationBar universalNavigationBar) {
        this.universalNavigationBar = universalNavigationBar;
        //网络请求查询才能确定serviceId
        queryServiceStatus();
    }


    /**
     * 查询应用订阅情况
     */
    private void queryServiceStatus() {
        if (-1 == serviceId) return;
        //查询服务的订阅状态
        mSubscribeController.queryServiceStatus(url, serviceId, new SubscribeController.SubscribeCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                ServiceStatusBean statusDescription = JSON.parseObject(result.toJSONString(), ServiceStatusBean.class);
                // A count of 2 leaves the fields unchanged. updateSubscribeMenu still runs, but it
                // shows a button only if an earlier reply set status 0 or 1.
                if(statusDescription!=null&&statusDescription.getCount()!=2) {
                    //正常返回的服务状态
                    serviceStatus = statusDescription.getCount();
                    // The server's service id replaces the bundle's. A non-numeric value throws
                    // inside this callback, which SubscribeController catches and reports as a
                    // parse error.
                    serviceId = Integer.parseInt(statusDescription.getServiceId());
                    serviceImg = statusDescription.getServiceImg();
                }
                //更新订阅应用按钮情况
                updateSubscribeMenu();
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtil.showToast(throwable.getMessage());
            }
        });
    }

    /**
     * 订阅按钮监听
     */
    private void onSubscribeBtnClick() {
        //不是登录的情况
        if(!UserTools.isLogin()){
            ToastUtil.showToast("未登录，请登录后再尝试！");
            return;
        }
        //没有订阅
        if (serviceStatus == 0 && serviceImg != null) {
            mSubscribeController.subscribeApplication(serviceId, serviceImg, new SubscribeController.SubscribeCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    //更新服务状态标记
                    queryServiceStatus();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    //网络错误
                    ToastUtil.showToast(throwable.getMessage());
                }
            });
            return;
        }
        //已经订阅
        if (1 == serviceStatus) {
            mSubscribeController.unsubscribeApplication(serviceId, new SubscribeController.SubscribeCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    //更新服务状态标记
                    queryServiceStatus();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    //网络错误
                    ToastUtil.showToast(throwable.getMessage());
                }
            });
        }
    }

    /**
     * 动态更新订阅应用按钮状态
     */
    private void updateSubscribeMenu() {
        //是否显示订阅应用按钮
        boolean isShowSubscribe = (serviceStatus == 0
                || serviceStatus == 1);
        //按钮的样式
        boolean isStyleGray = serviceStatus == 1;
        // With status -1 nothing is shown or hidden, so a button drawn earlier stays as it was.
        if (isShowSubscribe) {
            universalNavigationBar.showSubscribeBtn(isStyleGray, SUBSCRIBE_CLICK);
        }
    }

    /**
     * The listener is created at construction, so the same instance is passed to the bar on every
     * redraw.
     */
    private View.OnClickListener SUBSCRIBE_CLICK = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            onSubscribeBtnClick();
        }
    };
}
