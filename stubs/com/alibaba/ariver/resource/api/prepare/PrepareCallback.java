// Stand-in for the mini-program kernel (closed, not served): told when an app's package is ready (or not) before its start.
package com.alibaba.ariver.resource.api.prepare;

import com.alibaba.ariver.resource.api.models.AppModel;

public interface PrepareCallback {
    void prepareFinish(AppModel appModel);

    void prepareFail(String errorCode, String errorMessage);
}
