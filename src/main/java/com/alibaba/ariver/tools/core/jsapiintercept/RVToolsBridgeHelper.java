/*
 * Swaps an app engine's native bridge for a reflective proxy around it, and later puts the saved
 * bridge back. The original bridge is held in this instance between the two calls, so both must
 * use the same helper. A second replace before reset would save the first proxy as the real
 * bridge.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.BaseEngineImpl;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;

import java.lang.reflect.Proxy;

public class RVToolsBridgeHelper {

    private NativeBridge mRealNativeBridge;

    public void replaceNativeBridge(App appNode) {
        RVEngine engine = appNode.getEngineProxy();
        if (engine == null) {
            return;
        }
        mRealNativeBridge = engine.getBridge();
        // The bridge is saved for any engine but swapped only on a BaseEngineImpl, the type that
        // offers setNativeBridge.
        if (engine instanceof BaseEngineImpl) {
            BaseEngineImpl baseEngine = (BaseEngineImpl) engine;
            NativeBridge nativeBridgeProxy = (NativeBridge) Proxy.newProxyInstance(appNode.getClass().getClassLoader(),
                    new Class[]{NativeBridge.class},
                    new RVToolsNativeBridgeProxy<NativeBridge>(mRealNativeBridge) );
            baseEngine.setNativeBridge(nativeBridgeProxy);
        }
    }

    public void resetNativeBridge(App appNode) {
        RVEngine engine = appNode.getEngineProxy();
        if (engine == null) {
            return;
        }
        NativeBridge bridge = engine.getBridge();
        if (mRealNativeBridge != null && Proxy.isProxyClass(bridge.getClass()) && engine instanceof BaseEngineImpl) {
            BaseEngineImpl baseEngine = (BaseEngineImpl) engine;
            baseEngine.setNativeBridge(mRealNativeBridge);
        }
    }

}
