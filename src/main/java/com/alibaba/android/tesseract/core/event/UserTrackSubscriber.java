/*
 * Forwards user-tracking events: it reads an event id, an arg1 label and an args object from the
 * current event's fields, then reports the click id (2101) or the exposure id (2201) to
 * MonitorUtils with the page name from the data context.
 */
package com.alibaba.android.tesseract.core.event;

import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.core.utils.LogUtils;
import com.alibaba.android.tesseract.core.utils.MonitorUtils;
import com.alibaba.android.tesseract.sdk.common.model.IDMEvent;
import com.alibaba.android.tesseract.sdk.datamodel.IDMContext;
import com.alibaba.fastjson.JSONObject;

public class UserTrackSubscriber extends TesseractBaseSubscriber {

    private static final String TAG = "UserTrackSubscriber";

    private static final String KEY_ARGS = "args";
    private static final String KEY_ARG1 = "arg1";
    private static final String KEY_EVENTID = "eventId";

    @Override
    protected void onHandleEvent(TesseractEvent tesseractEvent) {
        IDMEvent event = getIDMEvent();
        JSONObject fields = event.getFields();
        if(fields == null) {
            return;
        }
        // A missing eventId makes the unboxing of the returned Integer throw, which is caught and
        // logged; eventId then stays -1 and the method returns at the next check.
        int eventId = -1;
        try {
            eventId = fields.getInteger(KEY_EVENTID);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
        if(eventId < 0) {
            return;
        }

        String arg1 = fields.getString(KEY_ARG1);
        JSONObject args = fields.getJSONObject(KEY_ARGS);

        // The page name stays empty when no data context is attached.
        String pageName = "";
        IDMContext iDMContext = mIDMContext;
        if(iDMContext != null) {
            pageName = iDMContext.getPageName();
        }

        // Any other non-negative id is accepted but produces no trace.
        if(eventId == 2101) {
            // click event
            MonitorUtils.traceClickEvent(pageName, arg1, args);
        } else if(eventId == 2201) {
            // exposure event
            MonitorUtils.traceExposureEvent(pageName, arg1, args);
        }
    }
}
