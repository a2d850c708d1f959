/*
 * Eager singleton holding one SerialTaskExecutor built on a worker named "stat". Every stat task
 * passed to execute goes to that executor.
 */
package com.pelnora.ningbo110.stat;

import app.base.task.AsyncTask3;
import app.base.task.SerialTaskExecutor;
import app.base.task.TaskExecutor;
import app.base.task.WorkerThreads;

public class StatTaskRunner {

    private static StatTaskRunner instance = new StatTaskRunner();

    private TaskExecutor executor;

    private StatTaskRunner() {
        executor = new SerialTaskExecutor(WorkerThreads.create("stat"));
    }

    public static void execute(AsyncTask3 task) {
        instance.executor.execute(task);
    }
}
