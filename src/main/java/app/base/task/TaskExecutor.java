package app.base.task;

/**
 * Something that runs {@link AsyncTask3}s.
 */
public interface TaskExecutor {

    void execute(AsyncTask3<?, ?> task);
}
