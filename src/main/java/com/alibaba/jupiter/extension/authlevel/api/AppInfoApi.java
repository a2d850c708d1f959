/*
 * Builds a GET request that looks up app records by integer id. The ids given to the constructor
 * are joined with commas into the appIdList query parameter of a URL built from the configured
 * "baseHost".
 */
package com.alibaba.jupiter.extension.authlevel.api;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.jupiter.extension.tool.HeaderTools;

public class AppInfoApi extends ZWBaseApi<String> {
    static final String PARAM_GOTO = "?appIdList=%s";
    int[] idArray;

    public AppInfoApi(int[] ids) {
       this.idArray = ids;
    }

    @Override
    public ZWRequest request() {
        String requestUrl = AppConfig.getString("baseHost") + "/portal/app/queryListByAppIds";
        // With ids {12, 34} this gives "?appIdList=12,34". A null or empty array gives
        // "?appIdList=" with no value.
        String paramappIdList = String.format(PARAM_GOTO, getIdParam());
        requestUrl += paramappIdList;
        return new ZWRequest.Builder(requestUrl)
                .header(HeaderTools.getCommonHeader())
                .get()
                .build();
    }

    private String getIdParam() {
         if (idArray==null||idArray.length==0) return "";
         StringBuilder stringBuilder = new StringBuilder();
         for (int i = 0; i < idArray.length; i++) {
            if(i != 0){
                stringBuilder.append(",");
            }
            stringBuilder.append(idArray[i]);
         }
         return stringBuilder.toString();
    }
}
