// Stand-in for the mini-program kernel (closed, not served): the point called when the title bar's close button is tapped.
package com.alibaba.ariver.app.api.point.view;


import com.alibaba.ariver.kernel.api.extension.Extension;

public interface TitleBarCloseClickPoint extends Extension {
    void onCloseClick();
}
