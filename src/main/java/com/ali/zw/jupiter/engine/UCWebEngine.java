package com.ali.zw.jupiter.engine;

import android.app.Activity;

import com.ali.zw.jupiter.JupiterPerf;
import com.ali.zw.jupiter.engine.render.UCWebRender;
import com.alibaba.ariver.app.api.Page;

/**
 * The container's web engine: makes the render (web view) of each page, and notes when it
 * started, to time the first page load against.
 */
public class UCWebEngine {
    public static long startTime;

    public static UCWebRender createRender(Activity activity, Page page) {
        startTime = System.currentTimeMillis();
        JupiterPerf.record("engineStart", startTime);
        UCWebRender render = new UCWebRender(activity, page);
        page.bindRender(render);
        return render;
    }
}
