/*
 * Success callback that also receives an error as a plain message string.
 */
package app.http;

public interface ErrorListener<T> extends SuccessListener<T> {
    void onError(String error);
}
