package app.base.task;

/**
 * Work for {@link AsyncExecutor2}: run() goes on a worker thread, result() gets its value on the
 * main thread.
 */
public abstract class AsyncTask2<T> {

    public abstract T run();

    public abstract void result(T result);
}
