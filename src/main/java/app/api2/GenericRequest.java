/*
 * Configurable request that posts a caller-supplied parameter map to a caller-supplied path and
 * hands the decoded reply to a RequestCallback. The reply arrives either as a Gson-mapped object
 * or as a raw JSONObject or JSONArray. It registers itself as its own DataStatusListener, so
 * status-1 updates from the base task also end in onError. Every callback goes through
 * notifyComplete or notifyError, which switch to the UI thread when the context is an Activity.
 * downloadFile fetches a file from the same url on a FileDownloadThread and tracks it in the
 * static downloadTasks map.
 */
package app.api2;

import android.app.Activity;
import android.content.Context;

import app.request.DownloadFileTask;
import app.api.ApiUrls;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GenericRequest extends BaseRequestTask
        implements BaseRequestTask.DataStatusListener {

    private Context callerContext;
    private HashMap<String, Object> params;
    final String url;
    private RequestCallback listener;

    /**
     * When set, the reply's data string is mapped with Gson into this class. When null, the reply
     * is delivered as org.json objects.
     */
    private Class responseClass;

    public GenericRequest(
            Context context,
            String url,
            HashMap<String, Object> params,
            RequestCallback cb,
            Class responseClass) {
        super(context);
        callerContext = context;
        this.params = params;
        this.listener = cb;
        this.url = url;
        this.responseClass = responseClass;
        // Self-registration makes DataStatusChanged receive the base task's status updates.
        addListener(this);
    }

    public GenericRequest(
            Context context,
            String url,
            RequestCallback cb,
            Class responseClass) {
        // The convenience constructors default to an empty parameter map and/or a null response
        // class.
        this(context, url, new HashMap<String, Object>(), cb, responseClass);
    }

    public GenericRequest(
            Context context,
            String url,
            HashMap<String, Object> params,
            RequestCallback cb) {
        this(context, url, params, cb, null);
    }

    public GenericRequest(
            Context context,
            String url,
            RequestCallback cb
    ) {
        this(context, url, new HashMap<String, Object>(), cb, null);
    }

    void notifyComplete(Context context, final Object data) {
        // With no callback, results and errors are dropped silently.
        if (listener == null) {
            return;
        }

        // An Activity context routes the callback through runOnUiThread. Any other context runs it
        // on the calling thread, which may be a network or download thread.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(context, data);
                }
            });
        }
        else {
            listener.onComplete(context, data);
        }
    }

    void notifyError(Context context) {
        if (listener == null) {
            return;
        }

        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onError(context);
                }
            });
        }
        else {
            listener.onError(context);
        }
    }


    /**
     * Shared by all instances: maps a downloadFile request id to its running DownloadFileTask.
     * DownloadStatusListener removes the entry on completion or error.
     */
    static final Map<Long, DownloadFileTask> downloadTasks = new HashMap<>();

    public long downloadFile(String filePath, boolean reDownload) {
        final Context context = callerContext;
        // The id is the current time in milliseconds and is returned to the caller as the key into
        // downloadTasks.
        long requestId = System.currentTimeMillis();
        FileDownloadThread downloadThread = new FileDownloadThread(this, reDownload, filePath, context, requestId);
        downloadThread.start();
        return requestId;
    }

    @Override
    void handleResponse(BaseRequestTask.RequestThread task) {
        // A null task is reported as an error before any data is read.
        if (task == null) {
            notifyError(callerContext);
            return;
        }
        if (responseClass != null) {
            String json = task.getDataString();
            Gson gson = new Gson();
            // The Gson result is passed to onComplete without further checks.
            Object obj = gson.fromJson(json, responseClass);
            notifyComplete(callerContext, obj);
            return;
        }

        // Without a response class, an object payload is tried first, then an array. If neither is
        // present, the callback gets onError.
        JSONObject json = task.getDataObject();
        if (json != null) {
            notifyComplete(callerContext, json);
            return;
        }

        JSONArray arr = task.getDataArray();
        if (arr != null) {
            notifyComplete(callerContext, arr);
            return;
        }

        notifyError(callerContext);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl(url);
    }

    @Override
    RequestParams buildParams() {
        return new RequestParams(params);
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread task, int status, int error) {
        // Only status 1 is acted on; successful data reaches the callback through handleResponse
        // instead.
        if (status == 1) {
            notifyError(callerContext);
        }
    }
}
