package com.alibaba.gov.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.login.page.idlogin.IdLoginActivity;
import com.alibaba.gov.android.login.page.main.LoginActivity;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alipay.mobile.android.verify.sdk.VerifyActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;
import backend.BackendRule;
import backend.Lens;

/** Sign-in by a face that the scan matches, by ID number and name or by the server's bizKey. */
@RunWith(RobolectricTestRunner.class)
public class LoginByFaceHelperTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private ILoginService loginService;
    private final UserInfo[] signedIn = new UserInfo[1];

    @Before
    public void launched() {
        Application app = RuntimeEnvironment.getApplication();
        GovLauncher.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
        loginService.login(Robolectric.buildActivity(FragmentActivity.class).setup().get(), new ILoginCallback() {
            public void onSuccess(UserInfo userInfo) {
                signedIn[0] = userInfo;
            }

            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    private static void scanFace(Activity page) {
        Intent[] started = new Intent[1];
        Await.until("the face scan", () -> (started[0] = Lens.started(page, VerifyActivity.class)) != null);
        Lens.shoot(Robolectric.buildActivity(VerifyActivity.class, started[0]).setup().get(), Lens.picture(Color.rgb(0x60, 0x80, 0xC0)));
    }

    @Test
    public void theIdNumberAndNameSignInWithTheResidentsFace() {
        LoginPages.opened(LoginActivity.class, "欢迎登录警察叔叔");
        loginService.start(IdLoginActivity.getIdLoginUrl("330203199001011236"));
        IdLoginActivity page = LoginPages.opened(IdLoginActivity.class, "下一步");
        LoginPages.type(page, "请输入您的姓名", "王小明");
        LoginPages.tap(page, "下一步");
        scanFace(page);

        Await.until("the sign-in", page::isFinishing);
        assertEquals("gov-u-2", signedIn[0].getUserId());
        assertEquals("2", signedIn[0].getAuthLevel());
        assertTrue(loginService.isLogin());
    }

    @Test
    public void aKnownIdNumberSignsInByTheFaceOfTheServersBizKey() {
        LoginActivity main = LoginPages.opened(LoginActivity.class, "欢迎登录警察叔叔");
        LoginPages.type(main, "请输入手机号或身份证号", "330203199001011236");
        LoginPages.tick(main);
        LoginPages.tap(main, "登录");
        scanFace(main);

        Await.until("the sign-in", main::isFinishing);
        assertEquals("gov-u-2", signedIn[0].getUserId());
        assertTrue(loginService.isLogin());
    }
}
