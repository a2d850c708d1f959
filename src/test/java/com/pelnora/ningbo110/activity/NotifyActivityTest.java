package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelnora.ningbo110.widget.SlideSwitch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.user.UserManager;
import backend.Await;
import backend.BackendRule;
import backend.Call;

/** The reminder-settings screen: a BindingActivity whose switches are bound to NotifyViewModel. */
@RunWith(RobolectricTestRunner.class)
public class NotifyActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void switchesShowTheServerSettingsAndATapPostsAllFour() {
        Context context = RuntimeEnvironment.getApplication();
        UserManager.saveToken(context, "tk-1001");
        UserManager.setUserId(context, "u-1001");

        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        List<SlideSwitch> switches = new ArrayList<>();
        collect(activity.getBinding().getRoot(), switches);
        assertEquals(4, switches.size());
        // Seeded for u-1001: lost 1, violation 0, licence expiry 1, licence points 0; the binding moves the switches.
        Await.until("the settings", () -> switches.get(0).isOpen());
        assertFalse(switches.get(1).isOpen());
        assertTrue(switches.get(2).isOpen());
        assertFalse(switches.get(3).isOpen());

        tap(switches.get(3));
        assertEquals(1, activity.getViewModel().license_clear.get());
        Await.until("the settings", () -> !backend.server.callsTo("user/settings").stream().allMatch(c -> c.method.equals("GET")));
        Call post = backend.server.callsTo("user/settings").get(1);
        assertEquals("u-1001", post.header("uid"));
        assertEquals("1", post.param("lost_child"));
        assertEquals("0", post.param("violation"));
        assertEquals("1", post.param("license_expire"));
        assertEquals("1", post.param("license_clear"));
    }

    private static void collect(View view, List<SlideSwitch> out) {
        if (view instanceof SlideSwitch) out.add((SlideSwitch) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }
}
