/*
 * Wraps two message-center requests: fetching a page of 10 personal messages and marking one
 * message read. Each runs on RxJava's io scheduler and maps the raw response string to a JSON
 * object. Both return error streams instead of throwing when a needed service is missing, so the
 * presenter's error consumers handle these failures.
 */
package com.alibaba.gov.android.messagecenter.personalmsg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.messagecenter.personalmsg.api.PersonalMessageApi;
import com.alibaba.gov.android.messagecenter.personalmsg.api.ReadMessageApi;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class PersonalMsgRemoteModel {

    public Observable<JSONObject> fetchPersonalMessage(int pageId) {
        ILoginService iLoginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
        // The login check applies only when a login service is registered; without one the request
        // is still sent. A registered service that reports no login gives an immediate "not login"
        // error and no network call.
        if (iLoginService != null) {
            if (!iLoginService.isLogin()){
                return Observable.error(new RuntimeException("not login"));
            }
        }
        IZWHttpService zwHttpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        if (zwHttpService == null) {
            return Observable.error(new RuntimeException("httpService is null"));
        }
        // Page size 10 matches the threshold the presenter uses to decide whether more pages
        // exist.
        return zwHttpService.execute(new PersonalMessageApi(pageId, 10)).subscribeOn(Schedulers.io())
                .map(new Function<ZWResponse<?>, JSONObject>() {
                    @Override
                    public JSONObject apply(ZWResponse<?> zwResponse) throws Exception {
                        String content = (String) zwResponse.getResult();
                        return JSON.parseObject(content);
                    }
                });
    }

    /**
     * Unlike fetchPersonalMessage, no login check is made before sending.
     */
    public Observable<JSONObject> markMessageRead(String messageId) {
        IZWHttpService zwHttpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        if (zwHttpService == null) {
            return Observable.error(new RuntimeException("httpService is null"));
        }
        // Nothing is sent until the presenter subscribes; the mapped result is read only for its
        // "success" flag.
        return zwHttpService.execute(new ReadMessageApi(messageId)).subscribeOn(Schedulers.io())
                .map(new Function<ZWResponse<?>, JSONObject>() {
                    @Override
                    public JSONObject apply(ZWResponse<?> zwResponse) throws Exception {
                        // Same mapping as the page fetch: the result is cast to the raw response
                        // string and parsed.
                        String content = (String) zwResponse.getResult();
                        return JSON.parseObject(content);
                    }
                });
    }
}
