package app.base.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a shared pool of worker threads and hands their results to the main thread.
 */
public class AsyncExecutor2 {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private static Handler handler;

    static Handler mainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static <T> void execute(final AsyncTask2<T> task) {
        executor.execute(() -> {
            final T result = task.run();
            mainHandler().post(() -> task.result(result));
        });
    }

    public static <P, R> void execute(final AsyncTask3<P, R> task) {
        executor.execute(() -> {
            final R result = task.run(task.params);
            mainHandler().post(() -> task.finish(result));
        });
    }
}
