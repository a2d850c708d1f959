package com.alibaba.android.tesseract.core.event;

import android.content.Context;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.core.instance.ITesseractInstance;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;
import com.alibaba.android.tesseract.sdk.common.model.IDMEvent;
import com.alibaba.android.tesseract.sdk.datamodel.IDMContext;

/**
 * Base of a subscriber: before onHandleEvent it holds the event's context, instance, data context
 * and component.
 */
public abstract class TesseractBaseSubscriber implements ISubscriber {
    protected TesseractEvent mEvent;
    protected Context mContext;
    protected ITesseractInstance mInstance;
    protected IDMContext mIDMContext;
    protected IDMComponent mComponent;

    @Override
    public final void handleEvent(TesseractEvent tesseractEvent) {
        if (tesseractEvent != null) {
            mEvent = tesseractEvent;
            mContext = tesseractEvent.getContext();
            mInstance = tesseractEvent.getTesseractCore();
            mIDMContext = mInstance == null ? null : mInstance.getDataContext();
            mComponent = tesseractEvent.getComponent();
        }
        onHandleEvent(tesseractEvent);
    }

    /** The component's event (with its fields) this event was raised for; null for an event sent directly. */
    protected IDMEvent getIDMEvent() {
        Object params = mEvent == null ? null : mEvent.getEventParams();
        return params instanceof IDMEvent ? (IDMEvent) params : null;
    }

    protected abstract void onHandleEvent(TesseractEvent tesseractEvent);
}
