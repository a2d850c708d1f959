/*
 * Base for single-endpoint API requests. Subclasses supply the URL, query and body parameters and
 * a response handler, and the base runs each request on a RequestThread using a GetTask or
 * PostTask. The execute methods start a thread and record it: in mode 1 a new request cancels the
 * previous one, while in mode 2 every running thread is kept in a list. Task callbacks arrive in
 * onUpdate, which passes JSON to the current thread's handleData. handleData checks the envelope
 * error code and then calls the subclass handleResponse, which notifies listeners on the main
 * thread with status 0 or 1.
 */
package app.api2;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelnora.config.Config;
import com.pelnora.util.DebugLog;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.HttpUtils;
import app.link.ApiErrorHandler;
import app.net.NetClient;
import app.net.response.ApiResponse;
import app.offlinecache.CacheStore;
import app.request.BaseTask;
import app.request.GetTask;
import app.request.PostTask;

abstract public class BaseRequestTask implements BaseTask.Listener, Serializable
{
    /**
     * Callback for request outcomes: status 0 is success and 1 is failure, with a numeric error
     * code on failure.
     */
    public static interface DataStatusListener {
        // DataStatusChanged called asynchronously, in main UI thread.
        public void DataStatusChanged(RequestThread data, int new_status, int error_code);
    }
    private static final long serialVersionUID = -8530504393248295536L;

    /**
     * Mode 1 keeps one current request and cancels the old one on each new execute; mode 2 keeps
     * every running request in pendingTasks. Any other constructor value falls back to 1.
     */
    private int requestType = 1;

    /**
     * Package-visible so the worker threads can overwrite it with their own id when they start
     * running.
     */
    long requestId;

    /**
     * Guards currentTask and pendingTasks; listeners is guarded separately by synchronizing on the
     * list itself.
     */
    private final Object lock = new Object();
    /**
     * Created only in mode 2; in mode 1 it stays null, so only the mode-2 branches may touch it.
     */
    protected List<RequestThread> pendingTasks = null;
    protected List<DataStatusListener> listeners = null;

    protected Context context = null;
    private RequestThread currentTask = null;

    /**
     * Created on first notification and bound to the main looper, so listener callbacks run on the
     * UI thread whichever thread notifies.
     */
    private Handler handler = null;

    private boolean saveResponses = false;

    private boolean running = false;

    public BaseRequestTask(Context context, int requestTaskType) {
        this.context = context;
        listeners = new ArrayList<DataStatusListener>();

        if (requestTaskType == 1 || requestTaskType == 2)
            requestType = requestTaskType;
        else {
            requestType = 1;
        }
        if (requestType == 2) {
            pendingTasks = new ArrayList<RequestThread>();
        }
    }

    public BaseRequestTask(Context context) {
        this(context, 1);
    }

    /**
     * Default hooks: caching off, no cache key or category, network check performed, no finish
     * action, and results saved with shouldCacheResult true.
     */
    protected boolean isCacheEnabled() {
        return false;
    }

    protected String getCacheCategory() {
        return null;
    }

    protected String getCacheKey() {
        return null;
    }

    protected boolean skipNetworkCheck() {
        return false;
    }

    protected void onRequestFinished(RequestThread task) {
    }

    protected boolean shouldCacheResult() {
        return true;
    }

    // requestDataStatus: 0 成功, 1 失败
    protected void notifyListeners(final RequestThread task, 
    				final int requestDataStatus, final int errorCode) {
        // Posts delivery to the main thread and returns at once; running is cleared before the
        // listeners actually run.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if ((requestDataStatus == 0) && task != null)
            setRequestMode(task.getStatus());
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    // Listeners are copied before iterating, so a listener that adds or removes
                    // listeners during its callback does not break the loop. The lock is
                    // re-entrant on the main thread, so such a call still succeeds.
                    ArrayList<DataStatusListener> cloneListeners = new ArrayList<DataStatusListener>();
                    cloneListeners.addAll((Collection<? extends DataStatusListener>) (Collection) listeners);
                    for (DataStatusListener listener : (ArrayList<DataStatusListener>) (ArrayList) cloneListeners)
                        try {
                            listener.DataStatusChanged(task, requestDataStatus, errorCode);
                        }catch (RuntimeException e){
                            e.printStackTrace();
                        }
                }
            }
        });
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Returns the calling thread when it is a RequestThread, else null. The worker threads and
     * onUpdate rely on this to find the request they belong to.
     */
    public static RequestThread currentTask() {
        Thread run = Thread.currentThread();
        if ((run instanceof RequestThread)) {
            return (RequestThread) run;
        }
        return null;
    }

    /**
     * Starts a GET with no up-front network check, because getRequest handles the offline case.
     * The returned id is the start time in milliseconds, so two requests in the same millisecond
     * share an id.
     */
    public long execute() {
        running = true;
        cancelPendingIfSingle();

        long requestId = System.currentTimeMillis();
        RequestThread requestTask = new ApiGetThread(this, 
        		getPath(), buildParams(), getBodyParams(), requestId);
        
        requestTask.start();
        recordTask(requestTask);

        return requestId;
    }

    /**
     * Like execute, but the caller picks the source: target 1 uses the network and target 3 reads
     * the cache. Only target 1 gets the up-front network check.
     */
    public long executeWithTarget(int requestTarget) {
        running = true;
        long requestId = System.currentTimeMillis();

        RequestThread requestTask = new ApiCachedThread(this, 
        		getPath(), buildParams(), getBodyParams(), requestId);
        requestTask.setTarget(requestTarget);

        // When offline, listeners get 20485 and no thread is started or recorded, but the id is
        // still returned.
        if ((!skipNetworkCheck()) && (requestTarget == 1) && 
        		(!NetClient.isNetworkAvailable(context))) {
            notifyListeners(requestTask,  1, 20485);
            return requestId;
        }
        
        cancelPendingIfSingle();
        requestTask.start();
        recordTask(requestTask);

        return requestId;
    }

    /**
     * Unless skipNetworkCheck is overridden, being offline is reported as 20485 before any thread
     * is started.
     */
    public long executePost() {
        running = true;
        long requestId = System.currentTimeMillis();
        RequestThread requestTask = new ApiPostThread(this, 
        		getPath(), buildParams(), getBodyParams(), requestId);

        if ((!skipNetworkCheck()) && (!NetClient.isNetworkAvailable(context))) {
            notifyListeners(requestTask,  1, 20485);
            return requestId;
        }

        cancelPendingIfSingle();
        requestTask.start();
        recordTask(requestTask);
        return requestId;
    }

    /**
     * Mode 1 cancels the recorded thread only if it is still alive; mode 2 cancels every recorded
     * thread and empties the list. Cancelling only sets a flag, so an in-flight request still
     * finishes, but handleData and onUpdate drop its data.
     */
    private void cancelPending() {
        if (requestType == 1) {
            synchronized (lock) {
                if (currentTask != null) {
                    if (currentTask.isAlive())
                        currentTask.cancel();
                }
                currentTask = null;
            }
        } else {
            synchronized (lock) {
                for (RequestThread task : pendingTasks) {
                    task.cancel();
                }
                pendingTasks.clear();
            }
        }
    }

    public void cancel() {
        cancelPending();
        running = false;
    }

    /**
     * Removing first keeps each listener in the list at most once; re-adding a listener moves it
     * to the end.
     */
    public void addListener(DataStatusListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            listeners.add(listener);
        }
    }

    public void removeListener(DataStatusListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public String getFakeResponse() {
        return null;
    }

    private void setRequestMode(int target) {
    }

    /**
     * appendParams is called with no pairs; the query pairs and bodies go to the PostTask
     * separately. Returns true once the PostTask is started, so any later failure arrives only
     * through onUpdate.
     */
    protected boolean postRequest(RequestThread theTask) {
        if (!NetClient.isNetworkAvailable(context)) {
            notifyListeners(theTask,  1, 20485);
            return false;
        }

        ArrayList<BasicNameValuePair> paramsUrl = 
        		toNameValuePairs(theTask.getParams());

        String url = HttpUtils.appendParams(theTask.getUrl(), null);
        for (BasicNameValuePair param : paramsUrl == null ? new ArrayList<BasicNameValuePair>() : paramsUrl) {
            param.getValue();
        }
       	
        PostTask postTask = new PostTask(context, url, paramsUrl, theTask.getBodies());
        postTask.addListener(this);
        postTask.execute();
        return true;
    }

    /**
     * Ignores null. Mode 1 replaces the single current record; mode 2 appends.
     */
    private void recordTask(RequestThread requestTask)
    {
        if (requestTask == null) {
            return;
        }
        if (requestType == 1)
            synchronized (lock) {
                currentTask = requestTask;
            }
        else if (requestType == 2)
            synchronized (lock) {
                pendingTasks.add(requestTask);
            }
    }

    /**
     * In mode 1 the argument is not compared: the single record is cleared whichever thread is
     * passed. Mode 2 removes just the given thread.
     */
    final void removeTask(RequestThread requestTask)
    {
        if (requestType == 1)
            synchronized (lock) {
                currentTask = null;
            }
        else if (requestType == 2)
            synchronized (lock) {
                pendingTasks.remove(requestTask);
            }
    }

    /**
     * Offline with caching on, it switches the target to 3 and tries the cache, reporting 20485
     * only if the cache is empty. Offline without caching, it reports 20485. Online, it appends
     * the query pairs to the URL and starts a GetTask, returning true before that task completes.
     */
    protected boolean getRequest(RequestThread requestTask) {
        if (!NetClient.isNetworkAvailable(context)) {
            if (isCacheEnabled()) {
                requestTask.setTarget(3);
                if (!loadFromCache(requestTask)) {
                    notifyListeners(requestTask, 1, 20485);
                    return false;
                } else {
                    return true;
                }
            } else {
                notifyListeners(requestTask,  1, 20485);
                return false;
            }
        }
        else {
            ArrayList<BasicNameValuePair> paramsUrl = toNameValuePairs(requestTask.getParams());
            String url = HttpUtils.appendParams(requestTask.getUrl(), paramsUrl);
            GetTask getTask = new GetTask(context, url);
            getTask.addListener(this);
            getTask.execute();
        }return true;
    }

    /**
     * A String value gives one pair, and a String[] gives one pair per element under the same key,
     * so tags={a,b} becomes tags=a and tags=b. Values of any other type are skipped. Null params
     * give null; params with no entries give an empty list.
     */
    public static ArrayList<BasicNameValuePair> toNameValuePairs(RequestParams params) {
        if (params == null) {
            return null;
        }
        ArrayList<BasicNameValuePair> paramsUrl = new ArrayList<BasicNameValuePair>();

        Iterator<Map.Entry<String, Object>> iter = params.entries();
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            Object value = entry.getValue();

            if ((value instanceof String)) {
                paramsUrl.add(new BasicNameValuePair(key, (String)value));
            } else if ((value instanceof String[])) {
                for (String item : (String[])value) {
                    paramsUrl.add(new BasicNameValuePair(key, item));
                }
            }
        }
        return paramsUrl;
    }

    /**
     * Delivers cached JSON through handleData with target 3. Returns true only when the stored
     * string is non-empty.
     */
    final boolean loadFromCache(RequestThread theTask) {
        String content = CacheStore.getJson(getCacheKey(), getCacheCategory());

        if ((content != null) && (content.length() > 0)) {
            deliverData(theTask, content, 3);
            return true;
        }
        return false;
    }

    private void deliverData(RequestThread theTask, String message, int target) {
        if (theTask != null)
            theTask.handleData(message, target);
    }

    private void cancelPendingIfSingle()
    {
        if (requestType == 1)
            cancelPending();
    }

    /**
     * Acts only when called on a RequestThread that is not cancelled, since it finds its request
     * through currentTask. Status 1000 delivers the body as target 1 and then caches it if caching
     * is enabled. Status 1001 falls back to the cache if enabled; otherwise it reports the Integer
     * in data, or 20492 when data is not an Integer.
     */
    @Override
    public void onUpdate(BaseTask task, int status, Object data)
    {
        RequestThread thisTask = currentTask();
        if (thisTask == null) {
            return;
        }
        if (thisTask.isCancelled()) {
            return;
        }
        if (status == 1000) {
            String fakeResponse = getFakeResponse();
            // In debug builds a non-empty fake response replaces the server body, with newlines
            // stripped, and that replacement is also what gets cached.
            if (Config.DEBUG_MODE && !TextUtils.isEmpty(fakeResponse)) {
                data = fakeResponse.replace("\n", "");
            }
            deliverData(thisTask, (String)data, 1);
            if (isCacheEnabled()) {
                CacheStore.save(getCacheKey(), getCacheCategory(), (String)data, shouldCacheResult());
            }
        }
        else if (status == 1001) {
            if (isCacheEnabled() && loadFromCache(thisTask)) {
                return;
            }
            if ((data == null) || (!(data instanceof Integer)))
                notifyListeners(thisTask,  1, 20492);
            else
                notifyListeners(thisTask,  1, (Integer)data);
        }
    }

    /**
     * Subclass contract: getPath gives the full URL, buildParams the query values, getBodyParams
     * the POST body (none by default), and handleResponse reads the parsed data and must notify
     * listeners itself.
     */
    abstract void handleResponse(RequestThread paramRequestThread)
            throws UnsupportedEncodingException, JSONException;

    abstract RequestParams buildParams();

    RequestParams getBodyParams() {
        return null;
    }

    abstract String getPath();

    private boolean isSavingResponses() {
        return this.saveResponses;
    }

    /**
     * Holds one request's inputs and parsed result. Its methods call back into the enclosing task
     * for hooks, notification and error handling.
     */
    public class RequestThread extends Thread
    {
        /**
         * Separate from the outer task's lock; it guards only the cancelled flag.
         */
        private final Object lock = new Object();
        private boolean cancelled = false;

        private ApiResponse parsedResponse = null;
        private RequestParams params = null;
        private RequestParams bodies = null;
        private String url = null;
        private JSONObject dataObject = null;
        private JSONArray dataArray = null;

        private long requestId = 0L;

        /**
         * Source of the request: 1 for network, 3 for cache. status takes the target of the data
         * that was actually delivered.
         */
        private int target = 0;

        private int status = 0;

        public RequestThread(String url, RequestParams params, 
        		RequestParams bodies, long requestId) {
            this.url = url;
            this.params = params;
            this.bodies = bodies;
            this.requestId = requestId;
            this.status = 0;
        }

        public void cancel() {
            synchronized (lock) {
                this.cancelled = true;
            }
        }

        public boolean isCancelled() {
            synchronized (lock) {
                return cancelled;
            }
        }

        public RequestParams getParams() {
            return params;
        }

        public RequestParams getBodies() {
            return bodies;
        }

        public String getUrl() {
            return url;
        }

        public ApiResponse getResponse() {
            return parsedResponse;
        }
        public long getRequestId() {
            return requestId;
        }

        /**
         * A non-zero errorCode calls onRequestFinished, reports that code as a failure and passes
         * the JSON to ApiErrorHandler. Otherwise status is set to the target and handleResponse
         * runs. Any exception, from parsing or from handleResponse, clears the response and
         * reports 20489.
         */
        void handleData(String value, int target) {
            if (isCancelled()) {
                DebugLog.logDebug("RequestData", "Data has been cancelled : " + value);
                return;
            }

            if (isSavingResponses()) {
                saveToFile(value);
            }
            try {
                JSONObject object = new JSONObject(value);

                if (parsedResponse == null) {
                    parsedResponse = new ApiResponse();
                }
                ApiResponse.populate(parsedResponse, object);

                dataObject = object.optJSONObject("data");
                // The data field is read as an array only when it is not an object.
                if (dataObject == null) {
                    dataArray = object.optJSONArray("data");
                }

                if (parsedResponse.errorCode != 0) {
                    onRequestFinished(this);
                    notifyListeners(this,  1, parsedResponse.errorCode);
                    if (parsedResponse != null) {
                        ApiErrorHandler.handleApiError(object, getUrl());
                    }
                    return;
                }
                setStatus(target);
                handleResponse(this);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                parsedResponse = null;
                notifyListeners(this,  1, 20489);
                return;
            }
        }

        /**
         * Returns the data field as JSON text, trying the object first, or null when neither form
         * was found.
         */
        public String getDataString() {
            if (dataObject != null) {
                return dataObject.toString();
            }
            if (dataArray != null) {
                return dataArray.toString();
            }
            return null;
        }

        public JSONObject getDataObject() {
            return dataObject;
        }

        public JSONArray getDataArray() {
            return dataArray;
        }

        public int getStatus() {
            return status;
        }

        void setStatus(int newStatus) {
            status = newStatus;
        }

        public int getTarget() {
            return target;
        }

        void setTarget(int value) {
            target = value;
        }

        private void saveToFile(String data) {
            File path = Environment.getExternalStorageDirectory();
            if (path == null) {
                return;
            }

            String dirPath = path.getAbsolutePath() + File.separator + "PelnoRa/temp/";
            File fold = new File(dirPath);
            if (!fold.mkdirs())
                DebugLog.logError("RequestData", "the target directory already exists or one of the directories can not be created.");
        }
    }
}
