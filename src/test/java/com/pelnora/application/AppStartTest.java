package com.pelnora.application;

import backend.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnora.ningbo110.activity.AgreeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendRule;
import backend.Call;

/**
 * Starts the app as its host would: {@code mvn -B test -Dtest=AppStartTest}. Prints each screen's class
 * and visible text and writes a PNG of each to target/screenshots/.
 *
 * Robolectric creates Mobile110App from the manifest and runs its onCreate before this test and its
 * rule run. With no push token yet, onCreate registers a temporary "#AND#" device id through
 * v2/common/pinit on the default host, which fails here (NetClient tries it three times). The push
 * stand-in's answer to registerPush is posted to the main looper, so it arrives once the test idles
 * it, after the rule has pointed the app's base-URL setting at the backend stand-in: the push token
 * is then registered there. Every later request of the start (splash, foreground) reaches the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void firstLaunchEndsOnTheConsentScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<ActivityController<? extends Activity>> screens = new ArrayList<>();
        Activity screen = null;
        while (next != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            screens.add(controller);
            screen = controller.get();
            show(screens.size(), screen);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("The screen that stays: " + screen.getClass().getName());
        Await.call(backend.server, "v2/common/pinit", c -> true);
        for (Call c : backend.server.calls) System.out.println("backend stand-in got: " + c.method + " " + c.path + " " + c.params);
        assertEquals(AgreeActivity.class, screen.getClass());
        for (ActivityController<? extends Activity> c : screens) c.close();
    }

    /** Prints the screen's class and visible text (its dialogs' too) and writes its PNG. */
    private static void show(int n, Activity screen) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        visibleText(root, texts);
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && activityOf(d.getContext()) == screen && !dialogs.contains(d)) {
                dialogs.add(d);
                visibleText(d.getWindow().getDecorView(), texts);
            }
        }
        System.out.println("Screen " + n + ": " + screen.getClass().getName());
        for (String t : texts) System.out.println("    " + t);

        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        for (Dialog d : dialogs) {
            View w = d.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((root.getWidth() - w.getWidth()) / 2f, (root.getHeight() - w.getHeight()) / 2f);
            w.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", n, screen.getClass().getSimpleName()));
        try (OutputStream os = new FileOutputStream(png)) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("    -> " + png.getPath());
    }

    private static Activity activityOf(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    private static void visibleText(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) visibleText(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
