// Stand-in for DinamicX (closed renderer): what the engine is initialised with.
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.widget.IDXWebImageInterface;

public class DXGlobalInitConfig {
    boolean debug;
    IDXWebImageInterface webImageInterface;

    public static class Builder {
        private final DXGlobalInitConfig config = new DXGlobalInitConfig();

        public Builder withDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder withWebImageInterface(IDXWebImageInterface webImageInterface) {
            config.webImageInterface = webImageInterface;
            return this;
        }

        public DXGlobalInitConfig build() {
            return config;
        }
    }
}
