// Stand-in for the ATM tracking SDK (closed): nothing is collected or sent.
package atm.sdk.tracking.core;

import android.content.Context;

public class AtmSdk {
    private static final AtmSdk INSTANCE = new AtmSdk();

    public static AtmSdk getInstance() {
        return INSTANCE;
    }

    public static void setServerHost(Context context, String serverHost) {
    }

    public static void init(Context context, String appKey, String appSecret, String appVersion, String channel) {
    }

    public static void setEnabled(boolean enabled) {
    }

    public static void updateUserAccount(String platformId, String userId) {
    }

    public void setGlobalProperty(String key, String value) {
    }

    public void removeGlobalProperty(String key) {
    }

    public void sendEvent(AtmEvent event) {
    }
}
