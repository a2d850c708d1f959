/*
 * Forwards a DinamicX countdown-finished event to the app's EventBus: handleEvent wraps the
 * DXEvent and its raw arguments in a TransformEvent and posts it on the default bus, where
 * subscribers decide how to react.
 */
package com.alibaba.tesseract.page.events;

import com.alibaba.gov.android.api.tesseractpage.TransformEvent;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 倒计时完成.
 */
public class DXDxZWCountDownFinishEventHandler extends DXAbsEventHandler {

    /**
     * 事件id
     */
    public static final long DX_EVENT_DXZWCOUNTDOWNFINISH = -5135949558537685342L;

    /**
     * Adds nothing to the base binding step.
     */
    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext) {
        TransformEvent dxEvent = new TransformEvent(event,args);
        EventBus.getDefault().post(dxEvent);
    }
}
