// Stand-in for the mini-program kernel (closed, not served): the point called when the title bar's title is tapped.
package com.alibaba.ariver.app.api.point.view;


import com.alibaba.ariver.kernel.api.extension.Extension;

public interface TitleBarTitleClickPoint extends Extension {
    void onTitleClick();
}
