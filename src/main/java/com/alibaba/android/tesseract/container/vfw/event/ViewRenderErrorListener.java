package com.alibaba.android.tesseract.container.vfw.event;

/**
 * A service of the engine told of each component whose template failed to render.
 */
public interface ViewRenderErrorListener {
    void onError(String componentName, String errorCode, String errorMsg);
}
