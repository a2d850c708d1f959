/*
 * First checks that the user is logged in with a non-empty token; if not, it reports true to the
 * callback and stops without navigating. Otherwise it reads the "handleUrlInfo" object from the
 * event's fields and picks one action from it. Nothing happens until setSubscriberCallback has
 * stored a non-null callback along with the context used for routing.
 */
package com.alibaba.gov.android.search.tevent;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.sdk.datamodel.imp.DMEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class DXSearchOpenOnlineServiceEventHandler implements ISubscriber {

   public static final String TAG = "openOnlineService";

   ISubscriberCallback mCallback;
   private Context mContext;

   @Override
   public void handleEvent(TesseractEvent tesseractEvent) {
      if (mCallback != null) {
         ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());

         IUserManagerService userSerivce = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());

         // The token check also catches a logged-in state whose user info lacks a token. Each gap
         // sends the same callback(true), and the callback is not called on the navigation path
         // below.
         if (!loginService.isLogin()|| userSerivce.getUserInfo()== null || TextUtils.isEmpty(userSerivce.getUserInfo().getToken()) ){
            if (mCallback!=null){
               mCallback.callback(true);
            }
            return ;
         }

         DMEvent dmEvent = (DMEvent) tesseractEvent.getEventParams();
         // 事项数据
         JSONObject appUrlInfo = dmEvent.getFields().getJSONObject("handleUrlInfo");
         String target = appUrlInfo.getString("target");
         String buttonFlag = appUrlInfo.getString("buttonFlag");

         String url = appUrlInfo.getString("url");
         String errorMsg = appUrlInfo.getString("errorMsg");

         // Order decides the action: a non-empty target wins, otherwise buttonFlag "true" routes
         // to url and "false" toasts errorMsg. Example: an empty target with buttonFlag "true"
         // goes to url; a null buttonFlag or any other text does nothing.
         if (target != null && !TextUtils.isEmpty(target)) {
            // 跳转地址
            IRouterService routerService = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
            routerService.goToUri(mContext, target);
         } else if (buttonFlag != null && "true".equals(buttonFlag)) {
            // 跳转地址
            IRouterService routerService = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
            routerService.goToUri(mContext, url);
         } else if (buttonFlag != null && "false".equals(buttonFlag)) {
            // 弹出弹框提示信息
            ToastUtil.showToast(errorMsg);
         }
      }


   }

   public void setSubscriberCallback(Context context, ISubscriberCallback subscriberCallback) {
      this.mCallback = subscriberCallback;
      this.mContext = context;
   }
}
