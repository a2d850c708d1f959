// Stand-in for the mini-program kernel (closed, not served): the view that renders a page (the host's web view).
package com.alibaba.ariver.engine.api;

import android.app.Activity;
import android.view.View;

public interface Render {
    Activity getActivity();

    View getView();

    String getCurrentUri();

    String getRenderId();
}
