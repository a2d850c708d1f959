/*
 * Performs a blocking GET of url through NetClient and reports the body to listeners with code
 * 1000. It reports code 1001 instead, with 20487 when no body comes back and 20491 when the
 * context or url is missing.
 */
package app.request;

import android.content.Context;

import app.net.NetClient;

public class GetTask extends BaseTask {

    public GetTask (Context context, String urlPath) {
        super(context);
        setUrl(urlPath);
    }

    public void execute () {

        String result = null;

        // 1000: data ready, 1001: task error
        if (context != null && url != null) {
            result = NetClient.downloadStringWithHeaders(context, url);
            if (result != null) {
                notifyListeners(1000, result);
            } else {
                notifyListeners(1001, 20487);
            }
        } else {
            notifyListeners(1001, 20491);
        }
    }


}
