package com.alibaba.gov.android.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.login.IAuthForLevelCallback;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.login.page.bindid.BindIdActivity;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alipay.mobile.android.verify.sdk.VerifyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import backend.Await;
import backend.BackendRule;
import backend.Lens;

/** authForLevel binds the real name whose face the scan matches, and raises the account's level. */
@RunWith(RobolectricTestRunner.class)
public class BindIdPresenterTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theResidentsOwnFaceBindsTheRealNameToTheAccount() {
        Application app = RuntimeEnvironment.getApplication();
        GovLauncher.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // signed in as an account without a real name
        JSONObject account = new JSONObject();
        account.put("userId", "gov-u-3");
        account.put("phone", "13900000099");
        account.put("accountLevel", "1");
        backend.server.store.table("gov_accounts").add(account);
        JSONObject session = new JSONObject();
        session.put("gsid", "gsid-u-3");
        session.put("userId", "gov-u-3");
        backend.server.store.table("gov_sessions").add(session);
        UserInfo user = new UserInfo();
        user.setToken("gsid-u-3");
        ((IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName())).injectUserInfo(user);

        String[] outcome = new String[1];
        ((ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName())).authForLevel(app, new IAuthForLevelCallback() {
            public void onSuccess() {
                outcome[0] = "ok";
            }

            public void onError(String errorCode, String errorMsg) {
                outcome[0] = errorCode;
            }
        });
        BindIdActivity page = LoginPages.opened(BindIdActivity.class, "开始认证");
        LoginPages.type(page, "请输入您的姓名", "王小明");
        LoginPages.type(page, "请输入身份证号", "330203199001011236");
        LoginPages.tap(page, "开始认证");

        Intent[] started = new Intent[1];
        Await.until("the face scan", () -> (started[0] = Lens.started(page, VerifyActivity.class)) != null);
        Lens.shoot(Robolectric.buildActivity(VerifyActivity.class, started[0]).setup().get(), Lens.picture(Color.rgb(0x60, 0x80, 0xC0)));

        Await.until("the binding", page::isFinishing);
        assertEquals("ok", outcome[0]);
        assertEquals("330203199001011236", account.getString("idCard"));
        assertEquals("3", account.getString("accountLevel"));
    }
}
