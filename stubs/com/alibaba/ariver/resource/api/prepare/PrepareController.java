// Stand-in for the mini-program kernel (closed, not served): prepares an app's package before its start.
package com.alibaba.ariver.resource.api.prepare;

public interface PrepareController {
    void start();
}
