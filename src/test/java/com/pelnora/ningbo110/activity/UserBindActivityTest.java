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

import app.api.ApiTests;
import backend.BackendRule;

/** CORE-37, account: the bound third-party accounts, and unbinding one (user/list3rd, user/unbind3rd). */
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
}
