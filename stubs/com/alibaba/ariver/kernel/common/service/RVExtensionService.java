// Stand-in for the mini-program kernel (closed, not served): hands out the kernel's extension registry.
package com.alibaba.ariver.kernel.common.service;

import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.common.Proxiable;

public interface RVExtensionService extends Proxiable {
    ExtensionManager getExtensionManager();
}
