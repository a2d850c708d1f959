package com.alibaba.gov.android.search.tevent;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;

/**
 * The search page's "handleCategoryInteraction" event: a category's area tapped (its category code, then the area: consultArea, guideArea, titleArea, locationArea). Hands the event's values to the presenter.
 */
public class DXSearchHandleCategoryInteractionEventHandler implements ISubscriber {

   public static final String TAG = "handleCategoryInteraction";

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
