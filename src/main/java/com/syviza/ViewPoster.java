/*
 * Posts r to run on the view's next frame, or after about 16 ms before API 16.
 */
package com.syviza;

import android.os.Build;
import android.view.View;

public class ViewPoster {
    public static void post(View view, Runnable r) {
        if (Build.VERSION.SDK_INT >= 16) {
            JellyBeanPoster.postOnAnimation(view, r);
        } else {
            // Roughly one frame at 60 fps
            view.postDelayed(r, 16);
        }
    }
}
