/*
 * Fetches one page of 10 announcements and turns the response body into a JSON object. The request
 * runs on RxJava's io scheduler. Subscribers get either the parsed object or an error, and the
 * error comes at once when no HTTP service is registered.
 */
package com.alibaba.gov.android.messagecenter.announce;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.messagecenter.announce.api.FetchAnnounceApi;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class AnnounceMsgRemoteModel {

    public Observable<JSONObject> fetchAnnounceMsg(int pageId) {
        IZWHttpService zwHttpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        if (zwHttpService == null) {
            // Returned as an error stream instead of thrown, so the subscriber's error consumer
            // handles it.
            return Observable.error(new RuntimeException("httpService is null"));
        }
        return zwHttpService.execute(new FetchAnnounceApi(pageId, 10)).subscribeOn(Schedulers.io())
                .map(new Function<ZWResponse<?>, JSONObject>() {
                    @Override
                    public JSONObject apply(ZWResponse<?> zwResponse) throws Exception {
                        // The cast expects the result to be the raw response string; parsing it
                        // gives the map whose "success" and "data" keys the presenter reads.
                        String content = (String) zwResponse.getResult();
                        return JSON.parseObject(content);
                    }
                });
    }
}
