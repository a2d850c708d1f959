package lib.app.module.user;

import com.pelnora.application.PelnoRaApp;
import com.tencent.android.tpush.XGPushConfig;

import app.user.DeviceIdManager;

/**
 * Catches up on what needs the network once it is back.
 */
public class NetworkStateManager {

    private static NetworkStateManager instance;

    public static synchronized NetworkStateManager getInstance() {
        if (instance == null) {
            instance = new NetworkStateManager();
        }
        return instance;
    }

    /** Reports the push token again; DeviceIdManager skips it when the server already has it. */
    public void onNetworkConnected() {
        DeviceIdManager.getInstance().updateXgId(XGPushConfig.getToken(PelnoRaApp.getAppContext()));
    }
}
