/*
 * Builds offline-mode start parameters from the app's AppModel, the inner-user role and the given
 * bundle copy as is. It needs no link group, so it has no early null return.
 */
package com.alibaba.ariver.tools;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.tools.core.RVToolsStartMode;
import com.alibaba.ariver.tools.core.RVToolsStartParam;
import com.alibaba.ariver.tools.core.permission.Role;

@Keep
class RVToolsOfflineModeInitializer {

    static RVToolsStartParam parseStartParam(App app, StartClientBundle startClientBundle) {
        AppModel appModel = app.getData(AppModel.class, false);

        return new RVToolsStartParam.Builder()
            .appModel(appModel)
            .role(Role.INNER_USER)
            .startMode(RVToolsStartMode.OFFLINE)
            .startClientBundle(startClientBundle)
            .build();
    }
}
