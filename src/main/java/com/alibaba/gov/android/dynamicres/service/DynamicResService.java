package com.alibaba.gov.android.dynamicres.service;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.dynamicres.Coordinate;
import com.alibaba.gov.android.api.dynamicres.IDynamicResourceService;
import com.alibaba.gov.android.dynamicres.helper.DynamicResourceHelper;

/**
 * A page's dynamic resources: the remote config's entries under the page's coordinate
 * ("moduleId.pageId.resId"), by resource id.
 */
public class DynamicResService implements IDynamicResourceService {
    @Override
    public JSONObject getDynamicResource(Coordinate coordinate) {
        return DynamicResourceHelper.getDynamicResource(coordinate);
    }
}
