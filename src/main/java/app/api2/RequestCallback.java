/*
 * Callback pair for request errors and for completion with a result object.
 */
package app.api2;

import android.content.Context;

public interface RequestCallback {
    void onError(Context ctx);

    void onComplete(Context ctx, Object obj);
}
