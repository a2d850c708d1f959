/*
 * Forwards every event it receives to the registered callback without reading the event, and does
 * nothing until setSubscriberCallback has supplied a non-null callback.
 */
package com.alibaba.gov.android.search.tevent;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;

public class DXSearchClearHistoryEventHandler implements ISubscriber {

   public static final String TAG = "clearCache";

   ISubscriberCallback mCallback;


   @Override
   public void handleEvent(TesseractEvent tesseractEvent) {
      if (mCallback != null) {
         mCallback.callback();
      }

   }

   public void setSubscriberCallback(ISubscriberCallback subscriberCallback) {
      this.mCallback = subscriberCallback;
   }
}
