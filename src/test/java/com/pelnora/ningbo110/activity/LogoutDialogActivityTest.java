package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.PushMessage;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.api2.Api2Tests;
import app.link.PushMessageRouter;
import app.user.UserManager;
import backend.BackendRule;

/** A logout push for this session ends it and shows why; closing the notice leads home and to sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LogoutDialogActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void aLogoutPushForThisSessionShowsTheNoticeThenSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        Api2Tests.signIn(backend.server, "20001");
        Robolectric.buildActivity(AboutActivity.class).setup();
        PushMessage push = new PushMessage();
        push.msg_type = -10;
        push.content = "您的账号已在其他设备登录";
        push.token = "tk-older";
        PushMessageRouter.dispatchMessage(app, push);
        assertTrue(UserManager.isLoggedIn());
        assertNull(shadowOf(app).getNextStartedActivity());

        push.token = "tk-20001";
        PushMessageRouter.dispatchMessage(app, push);
        assertFalse(UserManager.isLoggedIn());
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(LogoutDialogActivity.class.getName(), notice.getComponent().getClassName());

        ActivityController<LogoutDialogActivity> controller = Robolectric.buildActivity(LogoutDialogActivity.class, notice).setup();
        LogoutDialogActivity dialog = controller.get();
        assertEquals("您的账号已在其他设备登录", ((TextView) dialog.findViewById(R.id.alarm_dialog_tip)).getText().toString());
        dialog.findViewById(R.id.alarm_dialog_ok).performClick();
        assertTrue(dialog.isFinishing());
        controller.pause().stop().destroy();
        Set<String> next = new HashSet<>();
        for (Intent i; (i = shadowOf(dialog).getNextStartedActivity()) != null; ) next.add(i.getComponent().getClassName());
        assertEquals(new HashSet<>(Arrays.asList(HomeActivity.class.getName(), LoginActivity.class.getName())), next);
    }
}
