/*
 * Posts to url through NetClient with the given name-value pairs and request bodies, then reports
 * the response text to listeners as code 1000. Failures are reported as code 1001, carrying 20487
 * when the post returns null and 20491 when the context or url is missing.
 */
package app.request;

import android.content.Context;

import app.api2.RequestParams;
import app.net.NetClient;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class PostTask extends BaseTask {

    private RequestParams bodies = null;
    private ArrayList<BasicNameValuePair> params = null;

    public PostTask (Context context, String urlPath, ArrayList<BasicNameValuePair> args, RequestParams requestBodies) {
        super(context);
        setUrl(urlPath);
        this.params = args;
        this.bodies = requestBodies;
    }

    public void execute () {

        String result = null;

        // 1000: data ready, 1001: task error
        if (context != null && url != null) {

            // Blocks the calling thread until NetClient returns, so execute must run off the main
            // thread if the call touches the network.
            result = NetClient.postRequest(context, url, params, bodies);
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
