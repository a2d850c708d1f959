package com.alibaba.gov.android.sitemid.api;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;

/**
 * The regions directly under a region.
 */
public class EPSiteMidQueryChildDistrictByidAPI extends ZWBaseApi<String> {
    private final String mParentDistrictId;

    public EPSiteMidQueryChildDistrictByidAPI(String parentDistrictId) {
        mParentDistrictId = parentDistrictId;
    }

    @Override
    public ZWRequest request() {
        return new ZWRequest.Builder(AppConfig.getString("baseHost")
                + "/app_api/district/queryChildDistrictById?parentDistrictId=" + mParentDistrictId).get().build();
    }
}
