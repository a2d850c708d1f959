// Stand-in for the mini-program kernel (closed, not served): sets up the kernel's own services once per process.
package com.alibaba.ariver.integration;

import android.content.Context;

import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVExtensionService;

public class RVInitializer {
    public static synchronized void init(Context context) {
        if (RVProxy.get(RVExtensionService.class) == null) {
            final ExtensionManager manager = new ExtensionManager();
            RVProxy.set(RVExtensionService.class, () -> manager);
        }
    }
}
