/*
 * Rx subscriber that ignores completion and logs only a fixed info message on error, discarding
 * the Throwable's details.
 */
package app.observe;

import com.pelnora.util.DebugLog;

import rx.Subscriber;

public class HeadHolderSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        DebugLog.logInfo("headholder", "onError.....");
    }

    @Override
    public void onNext(T t) {
        throw null;
    }
}
