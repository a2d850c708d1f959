// Stand-in for the mini-program kernel (closed, not served): an app's package record; here its info model.
package com.alibaba.ariver.resource.api.models;

public class AppModel {
    private AppInfoModel appInfoModel;

    public AppInfoModel getAppInfoModel() {
        return appInfoModel;
    }

    public void setAppInfoModel(AppInfoModel appInfoModel) {
        this.appInfoModel = appInfoModel;
    }
}
