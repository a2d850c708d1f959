package com.alibaba.ariver.tools.core;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.tools.biz.apm.task.IApmTaskManager;
import com.alibaba.ariver.tools.connect.WebSocketWrapper;
import com.alibaba.ariver.tools.core.permission.Role;
import com.alibaba.ariver.tools.message.OperationRequest;

/**
 * RVTools Manger,各个模块都可以获取
 */
@DefaultImpl(value = "com.alibaba.ariver.tools.core.DefaultRVToolsManagerImpl")
@Keep
public interface RVToolsManager extends Proxiable{

    /**
     * 安装tools
     */
    RVToolsManager install(RVToolsStartParam param);

    /**
     * 绑定App
     */
    RVToolsManager bindApp(App app);

    /**
     * 绑定Activity
     */
    RVToolsManager bindActivity(Activity activity);

    /**
     * 获取绑定的App
     */
    App getBindApp();

    /**
     * 获取绑定的Activity
     */
    Activity getBindActivity();

    /**
     * 卸载Tools
     */
    void uninstall();

    /**
     * 发送数据到服务端
     */
    void dispatchOperationMessage(OperationRequest operationRequest);

    /**
     * 延时指定时间发送数据到服务端
     */
    void dispatchOperationMessage(OperationRequest operationRequest, long delayTimeInMills);

    /**
     * 获取当前Tools上下文
     */
    RVToolsContext getContext();

    /**
     * 获取当前WebSocket实例
     */
    WebSocketWrapper getWebSocketWrapper();

    /**
     * 获取启动类型
     */
    RVToolsStartMode getStartMode();

    /**
     * 获取用户角色
     */
    Role getRole();

    /**
     * 获取当前AppId
     */
    String getCurrentAppId();

    /**
     * 获取当前Page
     */
    @Nullable
    Page getCurrentPage();

    /**
     * 获取当前page的url
     */
    String getCurrentPageUrl();

    /**
     * 设置当前page
     */
    void setPage(Page page);

    /**
     * 重启App
     */
    void restartApp();

    /**
     * 获取App的生命周期管理类
     */
    RVToolsAppLifeCycleManager getAppLifeCycleManager();

    /**
     * 获取任务管理类
     */
    IApmTaskManager getApmMonitorTaskManager();
}
