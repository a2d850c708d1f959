package com.alibaba.gov.android.api.jupiter.plugin;

import android.view.View;

public interface IJSContext {
    String getUrl();

    View getWebView();
}
