/*
 * Runs one background thread with its own Looper and hands out that Looper and its Handler. loop()
 * starts the thread once and blocks until the thread has published both fields under the class
 * lock. Every other accessor throws a RuntimeException if the handler is not yet set.
 */
package com.nineoldandroids.util;

import android.os.Handler;
import android.os.Looper;

public class AnimatorLooper {

    private static Looper sAnimatorLooper;
    private static Handler sAnimatorHandler;
    private static Thread sThread = new Thread() {
        @Override
        public void run() {
            Looper.prepare();
            // Locked on the class, so loop(), which waits on that monitor, sees both fields set
            // before it is woken.
            synchronized (AnimatorLooper.class) {
                sAnimatorLooper = Looper.myLooper();
                sAnimatorHandler = new Handler(sAnimatorLooper);
                AnimatorLooper.class.notifyAll();
            }
            Looper.loop();
        }
    };

    public static Handler handler() {
        check();
        return sAnimatorHandler;
    }

    public static Looper looper() {
        check();
        return sAnimatorLooper;
    }

    public static synchronized void loop() {
        if (!sThread.isAlive()) {
            sThread.start();
        }
        // Returns once the looper thread has made its handler, so the caller may use it at once.
        while (sAnimatorHandler == null) {
            try {
                AnimatorLooper.class.wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public static void quit() {
        check();
        sAnimatorLooper.quit();
    }

    public static void post(Runnable runnable) {
        handler().post(runnable);
    }

    public static boolean runInThisLooper() {
        check();
        return Looper.myLooper() == looper();
    }

    private static void check() {
        if (sAnimatorHandler == null) {
            throw new RuntimeException("call AnimatorLooper.loop() before you do this please");
        }
    }
}
