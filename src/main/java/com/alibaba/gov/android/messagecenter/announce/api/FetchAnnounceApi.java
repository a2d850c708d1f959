/*
 * Builds the GET request for one page of announcements. It appends pageNo and pageSize to the
 * configured baseHost and sends the user token in the "guc-gsid" header.
 */
package com.alibaba.gov.android.messagecenter.announce.api;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.messagecenter.tools.UserHelper;

import java.util.HashMap;

public class FetchAnnounceApi extends ZWBaseApi<String> {

    private int pageId;

    private int pageSize;

    public FetchAnnounceApi(int pageId, int pageSize){
        this.pageId = pageId;
        this.pageSize = pageSize;
    }

    @Override
    public ZWRequest request() {
        String baseHost = AppConfig.getString("baseHost");
        // cityCode is fixed; for example, pageId 2 and pageSize 10 give
        // "/announcement/selectAnnouncement?cityCode=339900&pageNo=2&pageSize=10" after baseHost.
        String url = baseHost + "/announcement/selectAnnouncement?cityCode=339900&pageNo=" + pageId + "&pageSize=" + pageSize;
        HashMap<String, String> header = new HashMap<>();
        // The token is read each time a request is built.
        header.put("guc-gsid", UserHelper.getToken());
        return new ZWRequest.Builder(url).header(header).get().build();
    }
}
