package app.core.base.user;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.model.AppActive;

import java.util.ArrayList;
import java.util.List;

import app.api2.AppActiveRequest;
import app.api2.BaseRequestTask;

/**
 * Fetches the app's activation data (common/active: version, features, current move, ...) once
 * per process and hands it to the registered listeners.
 */
public class AppActiveManager implements BaseRequestTask.DataStatusListener {

    public interface AppActiveListener {
        void onAppActive(AppActive appActive);
    }

    private static AppActiveManager instance;

    private final List<AppActiveListener> listeners = new ArrayList<>();
    private final AppActiveRequest request;
    private AppActive appActive;

    private AppActiveManager() {
        request = new AppActiveRequest(PelnoRaApp.getAppContext());
        request.addListener(this);
        request.execute();
    }

    public static synchronized AppActiveManager getInstance() {
        if (instance == null) {
            instance = new AppActiveManager();
        }
        return instance;
    }

    /** The last data fetched, or null before the first answer. */
    public AppActive getAppActive() {
        return appActive;
    }

    public void register(AppActiveListener listener) {
        listeners.add(listener);
    }

    public void unregister(AppActiveListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread task, int status, int errorCode) {
        if (status == 0 && request.getData() != null) {
            appActive = request.getData();
            for (AppActiveListener listener : new ArrayList<>(listeners)) {
                listener.onAppActive(appActive);
            }
        }
    }
}
