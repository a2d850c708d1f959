package app.base.task;

/**
 * Work taking a parameter: run() goes on a worker thread, finish() gets its value on the main
 * thread.
 */
public abstract class AsyncTask3<P, R> {

    public abstract R run(P params);

    public void finish(R result) {
    }
}
