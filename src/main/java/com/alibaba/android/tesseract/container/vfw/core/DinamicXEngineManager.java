package com.alibaba.android.tesseract.container.vfw.core;

import android.view.View;

import com.alibaba.android.tesseract.container.vfw.event.OnDynamicEventListener;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXHashUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.DinamicXEngineRouter;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * The DinamicX engine of one page. Its "tesseract" event handler passes a template's events to the
 * page's listener: a template binds it with the component's trigger as first argument, e.g.
 * "onTap": ["tesseract", "tap"].
 */
public class DinamicXEngineManager {
    public static final long DX_EVENT_TESSERACT = DXHashUtil.hash("tesseract");

    private final DinamicXEngineRouter mDxEngine;
    private OnDynamicEventListener mEventListener;

    public DinamicXEngineManager(String bizType) {
        mDxEngine = new DinamicXEngineRouter(bizType);
        mDxEngine.registerEventHandler(DX_EVENT_TESSERACT, new DXAbsEventHandler() {
            @Override
            public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext) {
                if (mEventListener == null || !(runtimeContext.getDxUserContext() instanceof Map)) {
                    return;
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> context = (Map<String, Object>) runtimeContext.getDxUserContext();
                context.put("DXEvent", event);
                View view = runtimeContext.getRootView();
                mEventListener.onReceiveEvent(view, null, args, runtimeContext.getData(), context,
                        new ArrayList<>(Arrays.asList(args)));
            }
        });
    }

    public DinamicXEngineRouter getDxEngine() {
        return mDxEngine;
    }

    void setEventListener(OnDynamicEventListener eventListener) {
        mEventListener = eventListener;
    }
}
