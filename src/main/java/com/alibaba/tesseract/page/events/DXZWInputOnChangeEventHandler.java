/*
 * Forwards a DinamicX ZWInput change event unchanged: the DXEvent and its arguments are wrapped in
 * a TransformEvent and posted on the default EventBus for subscribers to handle.
 */
package com.alibaba.tesseract.page.events;

import com.alibaba.gov.android.api.tesseractpage.TransformEvent;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * ZWInput Component OnChange Event Handler
 */
public class DXZWInputOnChangeEventHandler extends DXAbsEventHandler {


    /**
     * 事件id
     */
    public static final long DX_EVENT_ZWINPUTONCHANGE = -8947956794235481389L;

    /**
     * Overridden only to call the base method; no extra argument preparation happens here.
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
