package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The device's camera in tests: the camera app hands back the picture a test gives it. */
public final class Lens {
    private Lens() {
    }

    /** The next screen activity started of the given class, skipping others (null: none yet). */
    public static Intent started(Activity activity, Class<? extends Activity> screen) {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** Clicks the shown view with the text, or the list row holding it. */
    public static void clickText(Activity activity, String text) {
        android.view.View v = app.api.ApiTests.viewWithText(activity.getWindow().getDecorView(), text);
        for (android.view.View row = v; row.getParent() instanceof android.view.View; row = (android.view.View) row.getParent()) {
            if (row.getParent() instanceof androidx.recyclerview.widget.RecyclerView) v = row;
        }
        v.performClick();
    }

    /** A picture of one colour. */
    public static Bitmap picture(int color) {
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** Answers the camera app that activity started for a result with the picture (null: cancelled). */
    public static void shoot(Activity activity, Bitmap picture) {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) throw new AssertionError("no camera started: " + next.intent);
        shadowOf(activity).receiveResult(next.intent, picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                picture == null ? null : new Intent().putExtra("data", picture));
    }

    /**
     * Runs the screen that caller started for a result (a face or card camera screen), lets the camera take the
     * picture, and hands its result back to caller.
     */
    public static void run(Activity caller, Class<? extends Activity> screen, Bitmap picture) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        if (!screen.getName().equals(started.intent.getComponent().getClassName())) throw new AssertionError("started " + started.intent);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, started.intent).setup();
        shoot(c.get(), picture);
        shadowOf(caller).receiveResult(started.intent, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        c.pause().stop().destroy();
    }
}
