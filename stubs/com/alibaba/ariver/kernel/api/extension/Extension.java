// Stand-in for the mini-program kernel (closed, not served): an extension the kernel calls at one of its points.
package com.alibaba.ariver.kernel.api.extension;

public interface Extension {
    void onInitialized();

    void onFinalized();
}
