package com.alibaba.gov.android.login;

import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.login.IThirdPartVerifyService;
import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.eppbkit.EPPBKitPageManager;
import com.alibaba.gov.android.login.page.bindid.BindIdActivity;
import com.alibaba.gov.android.login.page.bindphone.BindPhoneActivity;
import com.alibaba.gov.android.login.page.idlogin.IdLoginActivity;
import com.alibaba.gov.android.login.page.main.LoginActivity;
import com.alibaba.gov.android.login.page.pw.PWActivity;
import com.alibaba.gov.android.login.page.selectType.SelectTypeActivity;
import com.alibaba.gov.android.login.page.smslogin.SMSLoginActivity;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import kotlin.jvm.JvmField;

public final class ZWLoginModule implements IModuleService {

    public static final Companion Companion = new Companion();

    @JvmField
    public static boolean sDebug = true;

    @Override
    public void loadModule() {
        //1.登录服务
        ZWLoginServiceImpl loginService = new ZWLoginServiceImpl();
        // Services are keyed by interface class name, so getService lookups must use exactly the
        // same name.
        ServiceManager.getInstance().registerService(ILoginService.class.getName(), loginService);

        //2.三方校验
        ZWThirdPartVerifyServiceImpl serviceImpl = new ZWThirdPartVerifyServiceImpl();
        ServiceManager.getInstance().registerService(IThirdPartVerifyService.class.getName(), serviceImpl);

        //3.登录结果处理
        DefaultLoginResultHandler resultHandler = new DefaultLoginResultHandler();
        // Registered so the handler can be found under ILoginResultHandler's class name.
        ServiceManager.getInstance().registerService(ILoginResultHandler.class.getName(), resultHandler);

        //activity 注册
        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://login/main", LoginActivity.class.getName());
        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://login/id", IdLoginActivity.class.getName());
        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://login/bind_id", BindIdActivity.class.getName());
        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://login/pw", PWActivity.class.getName());
        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://login/type", SelectTypeActivity.class.getName());
        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://login/sms", SMSLoginActivity.class.getName());
        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://login/bind_phone", BindPhoneActivity.class.getName());
    }

    /**
     * Nothing is deferred or released here; all registration happens in loadModule.
     */
    @Override
    public void loadModuleLazy() {
    }

    @Override
    public void unloadModule() {
    }


    public static final class Companion {
        private Companion() {
        }
    }
}
