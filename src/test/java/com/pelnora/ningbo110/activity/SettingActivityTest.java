package com.pelnora.ningbo110.activity;

import static com.pelnora.ningbo110.activity.AccountTests.lastCode;
import static com.pelnora.ningbo110.activity.AccountTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.api2.Api2Tests;
import app.user.UserManager;
import backend.Await;
import backend.BackendRule;

/**
 * The settings screen (cache, its rows, the login gate), logout, and the phone change it
 * opens (ModifyPhoneStep1Activity).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void showsAndClearsTheCacheAndOpensItsScreens() throws IOException {
        Api2Tests.signIn(backend.server, "20001");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1536 * 1024]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = setting.findViewById(R.id.cache_size);
        Await.until("the cache size", () -> "1.5M".equals(size.getText().toString()));
        setting.findViewById(R.id.clear_cache).performClick();
        Await.until("the cleaning", () -> setting.getString(R.string.toast_clear_cache_finish).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());

        assertTrue(setting.findViewById(R.id.user_layout).isShown());
        assertOpens(setting, R.id.gesture_pwd, GestureSettingActivity.class);
        assertOpens(setting, R.id.user_notify, NotifyActivity.class);
        assertOpens(setting, R.id.modify_phone, ModifyPhoneStep1Activity.class);
        assertOpens(setting, R.id.user_bind, UserBindActivity.class);
        assertOpens(setting, R.id.about, AboutActivity.class);
    }

    @Test
    public void signedOutTheLockRowAsksForASignInFirst() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(setting.findViewById(R.id.user_layout).isShown());
        assertFalse(setting.findViewById(R.id.quit).isShown());
        assertOpens(setting, R.id.gesture_pwd, LoginActivity.class);

        Api2Tests.signIn(backend.server, "20001");
        EventBus.getDefault().post(new LoginEvent(1));
        assertEquals(GestureSettingActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.findViewById(R.id.user_layout).isShown());
    }

    @Test
    public void logoutEndsTheSessionAndGoesHome() {
        Api2Tests.signIn(backend.server, "20001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.quit).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(setting.getString(R.string.logout_tip), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.call(backend.server, "user/logout", c -> "tk-20001".equals(c.header("token")));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertFalse(UserManager.isLoggedIn());
        assertNotEquals("tk-20001", Api2Tests.row(backend.server.store.table("accounts"), "uid", "20001").getString("token"));
        Intent home = shadowOf(setting).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void thePhoneChangesWithTheCodeSentToTheNewNumber() {
        Api2Tests.signIn(backend.server, "20001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.modify_phone).performClick();
        ModifyPhoneStep1Activity modify = Robolectric.buildActivity(ModifyPhoneStep1Activity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        type(modify, R.id.modify_phone_number, "13900000003");
        modify.findViewById(R.id.register_verify_request).performClick();
        Await.until("the code", () -> lastCode(backend.server, "13900000003") != null);
        type(modify, R.id.register_verify_key, lastCode(backend.server, "13900000003"));
        modify.findViewById(R.id.register_btn_ok).performClick();
        Await.until("the refusal", () -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));

        type(modify, R.id.modify_phone_number, "13911110000");
        modify.findViewById(R.id.register_verify_request).performClick();
        Await.until("the code", () -> lastCode(backend.server, "13911110000") != null);
        type(modify, R.id.register_verify_key, lastCode(backend.server, "13911110000"));
        modify.findViewById(R.id.register_btn_ok).performClick();
        Await.until("the change", modify::isFinishing);
        assertEquals("13911110000", Api2Tests.row(backend.server.store.table("accounts"), "uid", "20001").getString("user_phone"));
        assertEquals("13911110000", UserManager.getCurrentUser(modify).user_phone);
    }

    private static void assertOpens(SettingActivity setting, int row, Class<?> screen) {
        setting.findViewById(row).performClick();
        assertEquals(screen.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
