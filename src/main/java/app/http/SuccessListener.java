/*
 * Single-method callback that receives one successful result of type T.
 */
package app.http;

public interface SuccessListener<T> {
    void onSuccess(T result);
}
