/*
 * onNext forwards each value to the listener's onSuccess when a listener is set, and onError logs
 * the message and then reaches only a FailureListener's onFail. Both run an overridable hook
 * first, and print any RuntimeException the listener throws instead of passing it back into
 * RxJava.
 */
package app.http;

import com.pelnora.util.LogUtil2;

import rx.Subscriber;

public class ResultSubscriber<T> extends Subscriber<T> {
    public SuccessListener<T> listener;

    public ResultSubscriber(SuccessListener<T> listener) {
        this.listener = listener;
    }

    public void onBeforeNext(T result) {
        //nothing
    }

    public void onBeforeError() {
        //nothing
    }

    @Override
    public void onCompleted() {
        //nothing
    }

    @Override
    public void onError(Throwable e) {
        LogUtil2.log(e.getMessage());
        onBeforeError();
        // A listener that is only a SuccessListener, or an ErrorListener, gets no callback here;
        // the error is only logged.
        if (listener instanceof FailureListener) {
            FailureListener failureListener = (FailureListener) listener;
            try {
                failureListener.onFail(e);
            } catch (RuntimeException ignored) {
                ignored.printStackTrace();
            }
        }
    }

    @Override
    public void onNext(T t) {
        onBeforeNext(t);
        try {
            if (listener != null) {
                listener.onSuccess(t);
            }
        } catch (RuntimeException ignored) {
            ignored.printStackTrace();
        }
    }
}
