package backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.robolectric.shadows.ShadowLooper;

/**
 * A screen as the user sees it: its views within the window's bounds, and a PNG of it in target/screenshots/
 * (drawn when the test runs with {@code @GraphicsMode(NATIVE)}, as AppStartTest does).
 */
public final class Screen {
    private Screen() {
    }

    /** Each view is shown, has a size, and lies within the window; the screen is written to target/screenshots/. */
    public static void shows(Activity activity, View... views) {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
        for (View v : views) {
            assertNotNull("a view the screen should show", v);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            Rect r = new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
            assertTrue(v + " at " + r + " in " + window, v.isShown() && !r.isEmpty() && window.contains(r));
        }
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (OutputStream os = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
