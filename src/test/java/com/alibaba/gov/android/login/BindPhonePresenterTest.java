package com.alibaba.gov.android.login;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.login.page.bindphone.BindPhoneActivity;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Await;
import backend.BackendRule;

/** Binding a phone after a face login: the code sent to that phone binds it; a bad phone is refused. */
@RunWith(RobolectricTestRunner.class)
public class BindPhonePresenterTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theCodeSentToAPhoneBindsItToTheAccount() {
        Application app = RuntimeEnvironment.getApplication();
        GovLauncher.init(app);
        // signed in as the account without a phone (a face login leaves this session)
        JSONObject session = new JSONObject();
        session.put("gsid", "gsid-u-2");
        session.put("userId", "gov-u-2");
        backend.server.store.table("gov_sessions").add(session);
        UserInfo user = new UserInfo();
        user.setToken("gsid-u-2");
        ((IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName())).injectUserInfo(user);

        ((ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName())).start("epgov://login/bind_phone");
        BindPhoneActivity page = LoginPages.opened(BindPhoneActivity.class, "获取验证码");
        LoginPages.type(page, "请输入手机号码", "1380000");
        LoginPages.tap(page, "获取验证码");
        Await.until("the bad phone refused", () -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));

        LoginPages.type(page, "请输入手机号码", "13900000077");
        LoginPages.tap(page, "获取验证码");
        Await.until("the code sent", () -> !backend.server.store.table("gov_sms_sent").isEmpty());
        // the page is made again with the resend countdown in place of the button
        Await.until("the countdown", () -> !hasText(page, "获取验证码"));
        String code = backend.server.store.table("gov_sms_sent").getJSONObject(0).getString("code");
        LoginPages.type(page, "请输入手机号码", "13900000077");
        LoginPages.type(page, "请输入验证码", code);
        LoginPages.tap(page, "下一步");

        Await.until("the binding", page::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        JSONObject account = (JSONObject) backend.server.store.table("gov_accounts").stream()
                .filter(o -> "gov-u-2".equals(((JSONObject) o).getString("userId"))).findFirst().get();
        assertEquals("13900000077", account.getString("phone"));
    }

    private static boolean hasText(BindPhoneActivity page, String text) {
        return app.api.ApiTests.viewWithText(LoginPages.root(page), text) != null;
    }
}
