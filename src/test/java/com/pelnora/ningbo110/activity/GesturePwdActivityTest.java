package com.pelnora.ningbo110.activity;

import static com.pelnora.ningbo110.activity.AccountTests.lastCode;
import static com.pelnora.ningbo110.activity.AccountTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.widget.lockview.LockPatternView;
import com.pelnora.util.AppSettings;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.api2.Api2Tests;
import app.user.UserManager;
import backend.Await;
import backend.BackendRule;

/**
 * Setting a gesture and unlocking with it at launch, the fingerprint unlock at launch,
 * resetting a forgotten gesture by SMS (GestureModifyActivity, from the lock's reset link).
 */
@RunWith(RobolectricTestRunner.class)
public class GesturePwdActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void aGestureDrawnTwiceIsSetThenUnlocksTheAppAtLaunch() {
        Api2Tests.signIn(backend.server, "20001");
        GesturePwdActivity set = Robolectric.buildActivity(GesturePwdActivity.class).setup().get();
        draw(set, 0, 1, 2);
        assertEquals("密码至少四位", ShadowToast.getTextOfLatestToast());
        draw(set, 0, 1, 2, 5);
        assertEquals("请再次绘制解锁图案", ((TextView) set.findViewById(R.id.gesture_desc)).getText().toString());
        draw(set, 0, 3, 6, 7);
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        draw(set, 0, 1, 2, 5);
        draw(set, 0, 1, 2, 5);
        Await.until("the server's answer", set::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppSettings.isGestureLockEnabled());
        String sent = backend.server.callsTo("user/gesture/update").get(0).param("gesture_pwd");
        assertEquals(sent, UserManager.readGestureRc4Pwd(set));
        assertEquals(sent, Api2Tests.row(backend.server.store.table("accounts"), "uid", "20001").getString("ges_pwd"));

        GesturePwdActivity lock = Robolectric.buildActivity(GesturePwdActivity.class, atLaunch()).setup().get();
        draw(lock, 0, 3, 6, 7);
        assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
        lock.onBackPressed();
        assertFalse(lock.isFinishing());
        draw(lock, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void anEnrolledFingerUnlocksAtLaunch() {
        Api2Tests.signIn(backend.server, "20001");
        ShadowFingerprintManager reader = AccountTests.fingerprintDevice();
        AppSettings.setOpenFlag(true);
        GesturePwdActivity lock = Robolectric.buildActivity(GesturePwdActivity.class, atLaunch()).setup().get();
        assertEquals("指纹解锁", ((TextView) lock.findViewById(R.id.unlock_title)).getText().toString());
        assertTrue(lock.findViewById(R.id.ll_finger).isShown());
        DialogFragment dialog = (DialogFragment) lock.getFragmentManager().findFragmentByTag("finger");
        assertFalse(dialog.getDialog().findViewById(R.id.btn_login).isShown());
        reader.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertTrue(lock.getFragmentManager().findFragmentByTag("finger") == null);
    }

    @Test
    public void anEnrolledFingerStillUnlocksAfterTheScreenWasOff() {
        Api2Tests.signIn(backend.server, "20001");
        ShadowFingerprintManager reader = AccountTests.fingerprintDevice();
        AppSettings.setOpenFlag(true);
        GesturePwdActivity lock = Robolectric.buildActivity(GesturePwdActivity.class, atLaunch()).setup().pause().resume().get();
        reader.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertTrue(lock.getFragmentManager().findFragmentByTag("finger") == null);
    }

    @Test
    public void withoutAnEnrolledFingerTheLockOffersToSignInAgain() {
        Api2Tests.signIn(backend.server, "20001");
        AppSettings.setOpenFlag(true);
        GesturePwdActivity lock = Robolectric.buildActivity(GesturePwdActivity.class, atLaunch()).setup().get();
        assertEquals("请先去录入指纹，然后指纹解锁", ShadowToast.getTextOfLatestToast());
        DialogFragment dialog = (DialogFragment) lock.getFragmentManager().findFragmentByTag("finger");
        dialog.getDialog().findViewById(R.id.btn_login).performClick();
        Intent signIn = shadowOf(lock).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(signIn.getBooleanExtra("isneedlogout", false));
    }

    @Test
    public void aForgottenGestureIsResetWithTheCodeSentToTheAccountsPhone() {
        Api2Tests.signIn(backend.server, "20001");
        AppSettings.setGestureLock(true);
        UserManager.saveGesturePwd(RuntimeEnvironment.getApplication(), "a-gesture");
        GesturePwdActivity lock = Robolectric.buildActivity(GesturePwdActivity.class, atLaunch()).setup().get();
        lock.findViewById(R.id.gesture_reset).performClick();
        Intent reset = shadowOf(lock).getNextStartedActivity();
        assertEquals(GestureModifyActivity.class.getName(), reset.getComponent().getClassName());

        GestureModifyActivity modify = Robolectric.buildActivity(GestureModifyActivity.class, reset).setup().get();
        type(modify, R.id.phone_number, "13900000003");
        type(modify, R.id.verify_key, "1234");
        modify.findViewById(R.id.btn_ok).performClick();
        Await.until("the refusal", () -> "请输入本账号绑定的手机号".equals(ShadowToast.getTextOfLatestToast()));

        type(modify, R.id.phone_number, "13900000002");
        modify.findViewById(R.id.verify_request).performClick();
        Await.until("the code", () -> lastCode(backend.server, "13900000002") != null);
        type(modify, R.id.verify_key, lastCode(backend.server, "13900000002"));
        modify.findViewById(R.id.btn_ok).performClick();
        Await.until("the reset", modify::isFinishing);
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserManager.readGesturePwd(modify));
        assertEquals("", Api2Tests.row(backend.server.store.table("accounts"), "uid", "20001").getString("ges_pwd"));
        assertEquals(GesturePwdActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
    }

    /** The lock the splash screen opens over the home screen. */
    private static Intent atLaunch() {
        return new Intent(RuntimeEnvironment.getApplication(), GesturePwdActivity.class)
                .putExtra("ges_deblocking", true).putExtra("ges_launcher", true);
    }

    /** Draws through the dots (0 to 8, row by row) with one finger. */
    private static void draw(GesturePwdActivity screen, int... dots) {
        LockPatternView view = screen.findViewById(R.id.gesture_lock);
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = (view.getWidth() - cell * 3) / 2 + cell * (dots[i] % 3 + 0.5f);
            float y = (view.getHeight() - cell * 3) / 2 + cell * (dots[i] / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, x, y, 0));
            if (i == dots.length - 1) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50 + 20, MotionEvent.ACTION_UP, x, y, 0));
        }
        ShadowLooper.idleMainLooper();
    }
}
