/*
 * Success callback that also receives failures as a Throwable, which ResultSubscriber forwards.
 */
package app.http;

public interface FailureListener<T> extends SuccessListener<T> {
    void onFail(Throwable throwable);
}
