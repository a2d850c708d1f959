package com.alibaba.gov.android.search.tevent;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.sdk.datamodel.imp.DMEvent;

/**
 * The search page's "openOnlineServiceForCategory" event: a category's online service tapped.
 * Hands the event's fields (qstb, tbUrl, title, matterCateCode) to the presenter.
 */
public class DXSearchOpenOnlineServiceForCategoryEventHandler implements ISubscriber {

   public static final String TAG = "openOnlineServiceForCategory";

   ISubscriberCallback mCallback;

   @Override
   public void handleEvent(TesseractEvent tesseractEvent) {
      if (mCallback != null) {
         DMEvent dmEvent = (DMEvent) tesseractEvent.getEventParams();
         mCallback.callback(dmEvent == null ? null : dmEvent.getFields());
      }
   }

   public void setSubscriberCallback(ISubscriberCallback subscriberCallback) {
      this.mCallback = subscriberCallback;
   }
}
