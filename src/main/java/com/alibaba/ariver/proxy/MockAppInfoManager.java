/*
 * Serves app metadata from JSON files bundled in the assets and caches each parsed model by app
 * id. getAppInfoModel goes through getAppModel, so both methods share one cache. Saving lists, URL
 * mapping and update-time tracking do nothing, and getLastUpdateTime always reports zero.
 */
package com.alibaba.ariver.proxy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MockAppInfoManager implements RVAppInfoManager {

    /**
     * Filled lazily on the first lookup of each app id. When an asset is missing nothing is
     * stored, so the read is tried again on every later call.
     */
    private final Map<String, AppModel> mMockedModels = new ConcurrentHashMap<>();

    @Override
    public void saveAppModelList(@NonNull List<AppModel> list) {

    }

    @Override
    public AppModel getAppModel(@NonNull AppInfoQuery query) {
        if (mMockedModels.containsKey(query.getAppId())) {
            return mMockedModels.get(query.getAppId());
        }
        // read and mock from assets
        String appinfoJson = IOUtils.readAsset(RVProxy.get(RVEnvironmentService.class).getResources(null),
                "packages/"+query.getAppId()+".appinfo.json");
        if (appinfoJson == null) {
            return null;
        }
        AppModel mockedModel = JSONUtils.parseObject(appinfoJson.getBytes(), AppModel.class);
        mMockedModels.put(query.getAppId(), mockedModel);
        return mockedModel;
    }

    @Nullable
    @Override
    public String findUrlMappedAppId(String url) {
        return null;
    }

    @Override
    public AppInfoModel getAppInfoModel(@NonNull AppInfoQuery query) {
        // A cache hit returns the stored model's AppInfoModel; on a miss, getAppModel loads and
        // caches the model, and a missing asset gives null.
        if (mMockedModels.containsKey(query.getAppId())) {
            return mMockedModels.get(query.getAppId()).getAppInfoModel();
        }
        AppModel mockedModel = getAppModel(query);
        if (mockedModel != null) {
            return mockedModel.getAppInfoModel();
        } else {
            return null;
        }
    }

    @Override
    public long getLastUpdateTime(String appId) {
        return 0;
    }

    @Override
    public void refreshUpdateTime(String appId, long timestamp) {

    }

}
