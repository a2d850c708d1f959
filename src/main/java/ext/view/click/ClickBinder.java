package ext.view.click;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click listener that lets one click through per second on a view, so a double tap does not
 * run the action twice.
 */
public class ClickBinder {

    private static final long INTERVAL = 1000;

    public static void onClick(View view, final Function1<? super View, Unit> action) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - lastClickTime >= INTERVAL) {
                    lastClickTime = now;
                    action.invoke(v);
                }
            }
        });
    }
}
