package com.ali.zw.jupiter.page;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareController;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;

/**
 * Prepares a mini-app's start: its app info must be known to the host's app-info manager.
 */
public class MainPrepareController implements PrepareController {
    private final PrepareContext mContext;
    private final PrepareCallback mCallback;

    public MainPrepareController(PrepareContext context, PrepareCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    public void start() {
        RVAppInfoManager appInfoManager = RVProxy.get(RVAppInfoManager.class);
        AppModel appModel = appInfoManager == null ? null : appInfoManager.getAppModel(AppInfoQuery.make(mContext.getAppId()));
        if (appModel != null) {
            mCallback.prepareFinish(appModel);
        } else {
            mCallback.prepareFail("APP_NOT_FOUND", "no app info for " + mContext.getAppId());
        }
    }
}
