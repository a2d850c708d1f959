package com.alibaba.gov.android.sitemid.api;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;

/**
 * The path of a region: the regions from the province down to it.
 */
public class EPSiteMidQueryDistrictPathByIdAPI extends ZWBaseApi<String> {
    private final String mDistrictId;

    public EPSiteMidQueryDistrictPathByIdAPI(String districtId) {
        mDistrictId = districtId;
    }

    @Override
    public ZWRequest request() {
        return new ZWRequest.Builder(AppConfig.getString("baseHost")
                + "/app_api/district/queryDistrictPathById?districtId=" + mDistrictId).get().build();
    }
}
