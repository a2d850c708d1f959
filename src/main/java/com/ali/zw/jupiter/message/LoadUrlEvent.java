package com.ali.zw.jupiter.message;

import com.alibaba.ariver.app.api.Page;

/**
 * Asks the screen that shows the page to load a URL in it.
 */
public class LoadUrlEvent {
    public final Page page;
    public final String url;

    public LoadUrlEvent(Page page, String url) {
        this.page = page;
        this.url = url;
    }
}
