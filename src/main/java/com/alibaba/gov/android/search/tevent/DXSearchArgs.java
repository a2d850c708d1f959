package com.alibaba.gov.android.search.tevent;

import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.core.event.base.TesseractEventHandler;

import java.util.List;

/**
 * The values a template's tap hands its event: those after the event's name.
 */
final class DXSearchArgs {
    private DXSearchArgs() {
    }

    static Object[] of(TesseractEvent tesseractEvent) {
        Object data = tesseractEvent.getExtraData(TesseractEventHandler.KEY_EXTRA_PARAMS);
        Object[] args = data instanceof List ? ((List<?>) data).toArray() : data instanceof Object[] ? (Object[]) data : new Object[0];
        Object[] rest = new Object[Math.max(0, args.length - 1)];
        System.arraycopy(args, Math.min(1, args.length), rest, 0, rest.length);
        return rest;
    }
}
