package backend;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowLooper;


/** Waits for what the app does on its worker threads, idling the main looper meanwhile (10 s at most). */
public final class Await {
    private Await() {
    }

    public static void until(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first request to path that matches, once the stand-in has seen it. */
    public static Call call(BackendServer server, String path, Predicate<Call> match) {
        Call[] found = new Call[1];
        until("a matching request to " + path, () -> {
            for (Call c : server.callsTo(path)) if (match.test(c)) return (found[0] = c) != null;
            return false;
        });
        return found[0];
    }
}
