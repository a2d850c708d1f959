package com.alibaba.gov.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.login.page.main.LoginActivity;
import com.alibaba.gov.android.login.page.smslogin.SMSLoginActivity;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Await;
import backend.BackendRule;

/** Gov login: the main page, sign-in by SMS code, the psid and user id after it, the login state. */
@RunWith(RobolectricTestRunner.class)
public class ZWLoginServiceImplTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private ILoginService loginService;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void launched() {
        GovLauncher.init(app);
        loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
        loginService.registerLoginReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        });
    }

    private String lastCode(String phone) {
        for (int i = backend.server.store.table("gov_sms_sent").size() - 1; i >= 0; i--) {
            JSONObject sms = backend.server.store.table("gov_sms_sent").getJSONObject(i);
            if (phone.equals(sms.getString("phone"))) return sms.getString("code");
        }
        return null;
    }

    @Test
    public void aPhoneSignsInWithTheCodeSentToIt() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserInfo[] signedIn = new UserInfo[1];
        loginService.login(caller, new ILoginCallback() {
            public void onSuccess(UserInfo userInfo) {
                signedIn[0] = userInfo;
            }

            public void onError(String errorCode, String errorMsg) {
            }
        });
        assertFalse(loginService.isLogin());

        LoginActivity main = LoginPages.opened(LoginActivity.class, "欢迎登录警察叔叔");
        LoginPages.tap(main, "登录");
        Await.until("the empty account refused", () -> "身份证或手机号不能为空".equals(ShadowToast.getTextOfLatestToast()));
        LoginPages.type(main, "请输入手机号或身份证号", "13800000088");
        LoginPages.tap(main, "登录");
        Await.until("the privacy policy asked for", () -> "请接受隐私协议政策".equals(ShadowToast.getTextOfLatestToast()));
        LoginPages.tick(main);
        LoginPages.tap(main, "登录");

        Await.until("the SMS page", () -> shadowOf(app).peekNextStartedActivity() != null);
        SMSLoginActivity sms = LoginPages.opened(SMSLoginActivity.class, "下一步");
        Await.until("the code sent", () -> lastCode("13800000088") != null);
        String code = lastCode("13800000088");
        LoginPages.type(sms, "请输入验证码", code.equals("000000") ? "111111" : "000000");
        LoginPages.tap(sms, "下一步");
        Await.until("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        LoginPages.type(sms, "请输入验证码", code);
        LoginPages.tap(sms, "下一步");
        Await.until("the sign-in", sms::isFinishing);
        assertEquals("3", signedIn[0].getAuthLevel());
        assertTrue(loginService.isLogin());
        assertEquals(List.of("com.alibaba.gov.sdk.login.broadcast"), heard);

        IUserManagerService users = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        Await.until("the psid and account id", () -> "psid-gov-u-1".equals(users.getUserInfo().getPsid()));
        assertEquals("gov-u-1", users.getUserInfo().getUserId());

        loginService.logout();
        Await.until("the logout", () -> !loginService.isLogin());
        assertEquals("com.alibaba.gov.sdk.logout.broadcast", heard.get(heard.size() - 1));
    }
}
