/*
 * Reads the "appUrlInfo" object from the event's fields and acts on its processType: "0" routes to
 * its url through the router service, "1" shows its errorMsg as a toast, and any other value does
 * neither. In each of these cases the callback then receives the needLogin flag, which is null
 * when the field is absent. Nothing happens until setSubscriberCallback has stored a non-null
 * callback. That same call supplies the context used for routing.
 */
package com.alibaba.gov.android.search.tevent;

import android.content.Context;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.sdk.datamodel.imp.DMEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class DXSearchOpenApplicationEventHandler implements ISubscriber {

   public static final String TAG = "openApplication";

   ISubscriberCallback mCallback;
   Context mContext;

   @Override
   public void handleEvent(TesseractEvent tesseractEvent) {
      if (mCallback != null) {
         DMEvent dmEvent = (DMEvent) tesseractEvent.getEventParams();
         // 事项数据
         JSONObject appUrlInfo = dmEvent.getFields().getJSONObject("appUrlInfo");
         String processType = appUrlInfo.getString("processType");
         Boolean needLogin = appUrlInfo.getBoolean("needLogin");

         String url = appUrlInfo.getString("url");
         String errorMsg = appUrlInfo.getString("errorMsg");

         if ("0".equals(processType)) {
            // 跳转地址
            IRouterService routerService = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
            routerService.goToUri(mContext, url);
         } else if ("1".equals(processType)) {
            // 弹出弹框提示信息
            ToastUtil.showToast(errorMsg);
         }

         if (mCallback != null) {
            mCallback.callback(needLogin);
         }
      }


   }

   public void setSubscriberCallback(Context context, ISubscriberCallback subscriberCallback) {
      this.mCallback = subscriberCallback;
      this.mContext = context;
   }
}
