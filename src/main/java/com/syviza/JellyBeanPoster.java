/*
 * Runs r on the view's next animation frame; needs API 16.
 */
package com.syviza;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class JellyBeanPoster {
    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
