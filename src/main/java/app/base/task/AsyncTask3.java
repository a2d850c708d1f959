package app.base.task;

/**
 * Work taking a parameter: run() goes on a worker thread with the value given to setParams,
 * finish() gets its result on the main thread.
 */
public abstract class AsyncTask3<P, R> {

    P params;

    public void setParams(P params) {
        this.params = params;
    }

    public abstract R run(P params);

    public void finish(R result) {
    }
}
