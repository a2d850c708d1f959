// Stand-in for the UC WebView (closed, not served): the UC core's setup. Its parameters (licence keys, core library) are
// kept; the core is never started here, so web views fall back to the system WebView and no
// network delegate is ever called.
package com.uc.webview.export.y;

import com.uc.webview.export.a0.i.e_2;

import java.util.HashMap;
import java.util.Map;

public class g_2 {
    private static e_2 sNetworkDelegate;
    private final Map<String, Object> mParams = new HashMap<>();

    /** Whether the core's own log is on. */
    public static void a(boolean enableLog) {
    }

    public static void a(e_2 networkDelegate) {
        sNetworkDelegate = networkDelegate;
    }

    public static g_2 b(String key, Object value) {
        return new g_2().a_6(key, value);
    }

    public g_2 a_6(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    /** Starts the setup: without the core library there is no core to load. */
    public void x() {
    }
}
