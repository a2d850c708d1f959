package com.alibaba.gov.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.login.IThirdPartVerifyCallback;
import com.alibaba.gov.android.api.login.IThirdPartVerifyService;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.login.page.pw.PWActivity;
import com.alibaba.gov.android.login.page.selectType.SelectTypeActivity;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;
import backend.BackendRule;

/** Third-party verification by account and password: a wrong password is the caller's error, the right one its identity. */
@RunWith(RobolectricTestRunner.class)
public class ZWThirdPartVerifyServiceImplTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theAccountsPasswordVerifiesItsHolder() {
        GovLauncher.init(RuntimeEnvironment.getApplication());
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JSONObject[] verified = new JSONObject[1];
        String[] error = new String[1];
        JSONObject param = new JSONObject();
        JSONArray types = new JSONArray();
        types.add(new JSONObject().fluentPut("verifyType", "accountLogin"));
        param.put("supportTypes", types);
        ((IThirdPartVerifyService) ServiceManager.getInstance().getService(IThirdPartVerifyService.class.getName()))
                .verify(caller, param, new IThirdPartVerifyCallback() {
                    public void onSuccess(JSONObject data) {
                        verified[0] = data;
                    }

                    public void onError(String errorCode, String errorMsg) {
                        error[0] = errorMsg;
                    }
                });

        SelectTypeActivity select = LoginPages.opened(SelectTypeActivity.class, "账号密码核验");
        assertNull(app.api.ApiTests.viewWithText(LoginPages.root(select), "人脸识别核验"));
        LoginPages.tap(select, "账号密码核验");
        PWActivity pw = LoginPages.opened(PWActivity.class, "验证");
        LoginPages.type(pw, "请输入账号", "13800000088");
        LoginPages.type(pw, "请输入密码", "wrong-pass");
        LoginPages.tap(pw, "验证");
        Await.until("the refusal", () -> error[0] != null);
        assertEquals("账号或密码错误", error[0]);

        LoginPages.type(pw, "请输入密码", "gov-pass-1");
        LoginPages.tap(pw, "验证");
        Await.until("the verification", pw::isFinishing);
        assertEquals("330203198802021234", verified[0].getString("identityId"));
        assertEquals("李四", verified[0].getString("userName"));
    }
}
