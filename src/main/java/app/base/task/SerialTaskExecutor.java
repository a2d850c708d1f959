package app.base.task;

import java.util.concurrent.Executor;

/**
 * Runs tasks one after another on the given executor; finish() is called on the main thread.
 */
public class SerialTaskExecutor implements TaskExecutor {

    private final Executor executor;

    public SerialTaskExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(AsyncTask3<?, ?> task) {
        run(task);
    }

    private <P, R> void run(final AsyncTask3<P, R> task) {
        executor.execute(() -> {
            final R result = task.run(task.params);
            AsyncExecutor2.mainHandler().post(() -> task.finish(result));
        });
    }
}
