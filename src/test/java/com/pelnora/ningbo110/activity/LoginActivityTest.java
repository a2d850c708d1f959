package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.pelnora.ningbo110.activity.AccountTests.answer;
import static com.pelnora.ningbo110.activity.AccountTests.lastCode;
import static com.pelnora.ningbo110.activity.AccountTests.nextStarted;
import static com.pelnora.ningbo110.activity.AccountTests.type;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.api2.Api2Tests;
import app.user.UserManager;
import backend.Await;
import backend.BackendRule;

/**
 * SMS sign-in, a new phone's registration, forced logout,
 * third-party sign-in (QQ, Alipay, WeChat) and the agreement links, through LoginActivity and LoginFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void theCodeSentToThePhoneSignsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_number, "23900000002");
        login.findViewById(R.id.login_verify_request).performClick();
        assertEquals(login.getString(R.string.err_toast_invalid_phone), ShadowToast.getTextOfLatestToast());

        String code = sendCode(login, "13900000002");
        login.findViewById(R.id.checkbox).performClick();
        type(login, R.id.login_verify_key, code + "1");
        login.findViewById(R.id.login_btn_ok).performClick();
        assertEquals(login.getString(R.string.err_toast_invalid_verify_code), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_verify_key, code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.login_btn_ok).performClick();
        Await.until("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.login_verify_key, code);
        login.findViewById(R.id.login_btn_ok).performClick();
        Await.until("the sign-in", login::isFinishing);
        JSONObject account = Api2Tests.row(backend.server.store.table("accounts"), "uid", "20001");
        assertEquals(account.getString("token"), UserManager.readToken(login));
        assertEquals("王小明", UserManager.getCurrentUser(login).user_name);
        assertEquals(login.getString(R.string.toast_login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDoneKeySignsInOnlyOnceTheAgreementIsTicked() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_verify_key, sendCode(login, "13900000002"));
        TextView code = login.findViewById(R.id.login_verify_key);
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.GONE, login.findViewById(R.id.loading).getVisibility());
        login.findViewById(R.id.checkbox).performClick();
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Await.until("the sign-in", login::isFinishing);
    }

    @Test
    public void aNewPhoneRegistersANameAndGender() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_verify_key, sendCode(login, "13900009999"));
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.login_btn_ok).performClick();
        Intent next = nextStarted(login);
        assertEquals(RegisterInfoActivity.class.getName(), next.getComponent().getClassName());

        RegisterInfoActivity info = Robolectric.buildActivity(RegisterInfoActivity.class, next).setup().get();
        type(info, R.id.register_user_name, "  ");
        info.findViewById(R.id.title_ok).performClick();
        assertEquals(info.getString(R.string.edit_user_name_empty), ShadowToast.getTextOfLatestToast());
        type(info, R.id.register_user_name, "陈新");
        info.findViewById(R.id.choose_sex_boy).performClick();
        info.findViewById(R.id.title_ok).performClick();
        Await.until("the registration", info::isFinishing);
        JSONObject account = Api2Tests.row(backend.server.store.table("accounts"), "user_phone", "13900009999");
        assertEquals("陈新", account.getString("user_name"));
        assertEquals(1, account.getIntValue("gender"));
        assertEquals(account.getString("token"), UserManager.readToken(info));
        assertEquals(HomeActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aForcedLogoutEndsTheSessionOnTheServerAndHere() {
        Api2Tests.signIn(backend.server, "20001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isneedlogout", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Await.call(backend.server, "user/logout", c -> "tk-20001".equals(c.header("token")));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertFalse(UserManager.isLoggedIn());
        assertNotEquals("tk-20001", Api2Tests.row(backend.server.store.table("accounts"), "uid", "20001").getString("token"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void qqSignInOfAnUnboundAccountBindsAPhoneThenSignsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.qq_login).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(backend.server.callsTo("user/login3rd").isEmpty());

        login.findViewById(R.id.qq_login).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent next = nextStarted(login);
        assertEquals(Register3rdActivity.class.getName(), next.getComponent().getClassName());
        String openId = backend.server.callsTo("user/login3rd").get(0).param("openid");
        assertEquals(openId, next.getStringExtra("open_id"));
        assertEquals(2, next.getIntExtra("type", 0));

        Register3rdActivity register = Robolectric.buildActivity(Register3rdActivity.class, next).setup().get();
        type(register, R.id.register_number, "13900000003");
        register.findViewById(R.id.register_verify_request).performClick();
        Await.until("the code", () -> backend.server.store.table("sms_sent").size() == 1);
        String code = backend.server.store.table("sms_sent").getJSONObject(0).getString("code");
        type(register, R.id.register_verify_key, code.equals("0000") ? "1111" : "0000");
        register.findViewById(R.id.register_btn_ok).performClick();
        Await.until("the refusal, and a new code may be asked for", () -> register.findViewById(R.id.register_verify_request).isEnabled());
        type(register, R.id.register_verify_key, code);
        register.findViewById(R.id.register_btn_ok).performClick();
        Await.until("the sign-up", register::isFinishing);
        JSONObject binding = Api2Tests.row(backend.server.store.table("bindings3rd"), "openid", openId);
        assertEquals("20002", binding.getString("uid"));
        assertEquals("QQ用户" + openId.substring(openId.length() - 4), binding.getString("nickname"));

        // Signed out, the same QQ account now signs in to the account it was bound to.
        Api2Tests.signIn(backend.server, null);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.qq_login).performClick();
        Await.until("the sign-in", again::isFinishing);
        assertEquals(Api2Tests.row(backend.server.store.table("accounts"), "uid", "20002").getString("token"), UserManager.readToken(again));
    }

    @Test
    public void alipaySignInAsksTheUserAndAnUnboundAccountGoesToSignUp() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_alilogin).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        Await.until("the refusal", () -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));

        Thread.sleep(1000); // ClickFilter lets one tap a second through, by the wall clock
        login.findViewById(R.id.btn_alilogin).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent next = nextStarted(login);
        assertEquals(Register3rdActivity.class.getName(), next.getComponent().getClassName());
        String authCode = backend.server.callsTo("user/login/ali").get(0).param("auth_code");
        JSONObject signup = Api2Tests.row(backend.server.store.table("signups"), "xtoken", next.getStringExtra("x_token"));
        assertEquals(authCode.substring(0, authCode.indexOf('.')), signup.getString("openid"));
    }

    @Test
    public void anAlipaySignInAfterAWeiboOneOpensItsSignUp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.wb_login).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        Await.call(backend.server, "user/login3rd", c -> "3".equals(c.param("source")));

        login.findViewById(R.id.btn_alilogin).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent next = nextStarted(login);
        assertEquals(Register3rdActivity.class.getName(), next.getComponent().getClassName());
        String authCode = backend.server.callsTo("user/login/ali").get(0).param("auth_code");
        assertEquals(authCode.substring(0, authCode.indexOf('.')), next.getStringExtra("open_id"));
    }

    @Test
    public void weChatIsNotInstalledAndTheAgreementsOpen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.wx_login).performClick();
        assertEquals(login.getString(R.string.ask_for_observer_wechat_uninstall), ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.login_agreement).performClick();
        assertEquals(1, shadowOf(login).getNextStartedActivity().getIntExtra("agreementType", 0));
        login.findViewById(R.id.user_agreement).performClick();
        assertEquals(2, shadowOf(login).getNextStartedActivity().getIntExtra("agreementType", 0));
    }

    /** Asks for a code for the phone, as the user does; the code the stand-in sent. */
    private String sendCode(LoginActivity login, String phone) {
        type(login, R.id.login_number, phone);
        login.findViewById(R.id.login_verify_request).performClick();
        Await.until("the code", () -> login.getString(R.string.toast_get_verify_code_success).equals(ShadowToast.getTextOfLatestToast()));
        return lastCode(backend.server, phone);
    }
}
