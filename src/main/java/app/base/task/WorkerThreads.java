package app.base.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Single named worker threads.
 */
public class WorkerThreads {

    public static ExecutorService create(final String name) {
        return Executors.newSingleThreadExecutor(r -> new Thread(r, name));
    }
}
