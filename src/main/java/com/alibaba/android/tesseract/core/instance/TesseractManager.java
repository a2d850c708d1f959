/*
 * Process-wide entry point that initializes the DinamicX engine once, when the singleton is first
 * built, then hands out rendering instances through TesseractInstance.createInstance. Only the
 * context passed to the first getInstance call reaches engine setup; later contexts are ignored by
 * getInstance.
 */
package com.alibaba.android.tesseract.core.instance;

import android.content.Context;

import com.alibaba.android.tesseract.core.dx.view.DxImageViewImpl;
import com.alibaba.android.tesseract.core.utils.DebugUtils;
import com.taobao.android.dinamicx.DXGlobalInitConfig;
import com.taobao.android.dinamicx.DinamicXEngine;

public final class TesseractManager implements ITesseract {

    private static TesseractManager mManagerInstance = null;

    private TesseractManager(Context context) {
        initDxEngine(context);

    }

    public static TesseractManager getInstance(Context context) {
        if (null == mManagerInstance) {
            mManagerInstance = new TesseractManager(context);
        }
        return mManagerInstance;
    }

    @Override
    public ITesseractInstance createInstance(Context context, TesseractInstanceConfig config) {
        return TesseractInstance.createInstance(context, config);
    }

    @Override
    public ITesseractInstance createInstance(Context context) {
        // Passes a null config rather than a default TesseractInstanceConfig.
        return TesseractInstance.createInstance(context, null);
    }

    private void initDxEngine(Context context) {
        DXGlobalInitConfig.Builder builder = new DXGlobalInitConfig.Builder();
        // Debug mode follows whether DebugUtils reports the app as debuggable, and web images load
        // through DxImageViewImpl.
        builder.withDebug(DebugUtils.isDebuggable(context));
        builder.withWebImageInterface(new DxImageViewImpl());
        // 初始化DinamicX模板引擎
        DinamicXEngine.initialize(context, builder.build());
    }
}
