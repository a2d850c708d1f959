package com.alibaba.gov.android.search.tevent;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;

/**
 * The search page's "onSearchOrOpenUrl" event: an entry that either searches its word ("interaction", the word third) or opens its link ("link", the uri second). Hands the event's values to the presenter.
 */
public class DXSearchonSearchOrOpenUrlEventHandler implements ISubscriber {

   public static final String TAG = "onSearchOrOpenUrl";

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
