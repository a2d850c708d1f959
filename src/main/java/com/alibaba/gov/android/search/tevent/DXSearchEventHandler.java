package com.alibaba.gov.android.search.tevent;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;

/**
 * The search page's "onSearch" event: the keyword tapped (a history entry, a hot word, a suggestion): searches it. Hands the event's values to the presenter.
 */
public class DXSearchEventHandler implements ISubscriber {

   public static final String TAG = "onSearch";

   ISubscriberCallback mCallback;

   @Override
   public void handleEvent(TesseractEvent tesseractEvent) {
      if (mCallback != null) {
         mCallback.callback(DXSearchArgs.of(tesseractEvent));
      }
   }

   public void setSubscriberCallback(ISubscriberCallback subscriberCallback) {
      this.mCallback = subscriberCallback;
   }
}
