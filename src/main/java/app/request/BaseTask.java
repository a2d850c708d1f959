/*
 * Base for request tasks. It holds a target url, a context and a list of listeners, and subclasses
 * report results to those listeners as an int code plus a payload. The list is guarded by its own
 * monitor, so adding a listener waits while a notification is running.
 */
package app.request;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BaseTask {

    public interface Listener {
        public void onUpdate(BaseTask task, int what, Object obj);
    }

    protected String url;
    protected Context context;
    protected List<Listener> listeners;

    protected BaseTask (Context context) {
        this.url = null;
        this.context = context;
        this.listeners = new ArrayList<Listener> ();
    }

    public void addListener (Listener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Listeners run on the caller's thread, in the order they were added, while the list lock is
     * held.
     */
    protected void notifyListeners (int what, Object obj) {
        synchronized (listeners) {
            for (Listener listener : listeners) {
                listener.onUpdate(this, what, obj);
            }
        }
    }

    public void setUrl (String urlPath) {
        url = urlPath;
    }
}
