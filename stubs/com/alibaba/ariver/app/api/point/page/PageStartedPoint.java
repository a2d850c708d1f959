// Stand-in for the mini-program kernel (closed, not served): the point called when a page starts loading a URL.
package com.alibaba.ariver.app.api.point.page;


import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PageStartedPoint extends Extension {
    void onStarted(String url);
}
