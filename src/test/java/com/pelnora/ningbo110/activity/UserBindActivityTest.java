package com.pelnora.ningbo110.activity;

import backend.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.pelnora.ningbo110.R;

import app.api.ApiTests;
import app.api2.Api2Tests;
import app.user.UserManager;
import backend.BackendRule;

/**
 * Account: the bound third-party accounts, and unbinding one (user/list3rd, user/unbind3rd);
 * binding one through its sign-in page (user/bind3rd), which then signs in to this account.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBindActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void showsTheBoundAccountsAndUnbindsOne() {
        ApiTests.signIn(backend.server, "30001");
        ActivityController<UserBindActivity> controller = Robolectric.buildActivity(UserBindActivity.class).setup();
        View root = controller.get().getBinding().getRoot();
        Await.until("an answer", () -> ApiTests.viewWithText(root, "李四的QQ") != null);
        assertTrue(ApiTests.viewWithText(root, "李四的微信") != null);

        ((View) ApiTests.viewWithText(root, "李四的QQ").getParent()).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until("an answer", () -> ApiTests.viewWithText(root, "李四的QQ") == null);
        assertEquals("7", backend.server.callsTo("user/unbind3rd").get(0).param("bind_id"));
        assertEquals(1, backend.server.store.table("bindings3rd").size());
        controller.pause().stop().destroy();
    }

    @Test
    public void bindsWeiboWhichThenSignsInToThisAccount() {
        Api2Tests.signIn(backend.server, "30001");
        ActivityController<UserBindActivity> controller = Robolectric.buildActivity(UserBindActivity.class).setup();
        View root = controller.get().getBinding().getRoot();
        Await.until("the list", () -> ApiTests.viewWithText(root, "李四的QQ") != null);
        ((View) ApiTests.viewWithText(root, "微博").getParent()).performClick();
        AccountTests.answer(DialogInterface.BUTTON_POSITIVE);
        String openId = Await.call(backend.server, "user/bind3rd", c -> true).param("openid");
        String nickname = "第三方账号" + openId.substring(openId.length() - 4);
        Await.until("the new binding", () -> ApiTests.viewWithText(root, nickname) != null);
        assertEquals("3", backend.server.callsTo("user/bind3rd").get(0).param("source"));
        controller.pause().stop().destroy();

        Api2Tests.signIn(backend.server, null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.wb_login).performClick();
        AccountTests.answer(DialogInterface.BUTTON_POSITIVE);
        Await.until("the sign-in", login::isFinishing);
        assertEquals("30001", UserManager.readUserId(login));
    }
}
