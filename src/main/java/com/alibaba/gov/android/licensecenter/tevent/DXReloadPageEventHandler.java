package com.alibaba.gov.android.licensecenter.tevent;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.core.event.base.TesseractEventHandler;

import java.util.List;

/**
 * The template's "reloadPage" event: hands the event's arguments (those after its name, e.g. the
 * position of the tag tapped) to the page's callback, which loads the page again for them.
 */
public class DXReloadPageEventHandler implements ISubscriber {

    public interface SubscriberCallback {
        void onEvent(Object[] args);
    }

    private SubscriberCallback mCallback;

    public void setSubscriberCallback(SubscriberCallback callback) {
        mCallback = callback;
    }

    @Override
    public void handleEvent(TesseractEvent tesseractEvent) {
        if (mCallback == null) {
            return;
        }
        Object data = tesseractEvent.getExtraData(TesseractEventHandler.KEY_EXTRA_PARAMS);
        Object[] args = data instanceof List ? ((List<?>) data).toArray() : data instanceof Object[] ? (Object[]) data : new Object[0];
        Object[] rest = new Object[Math.max(0, args.length - 1)];
        System.arraycopy(args, Math.min(1, args.length), rest, 0, rest.length);
        mCallback.onEvent(rest);
    }
}
