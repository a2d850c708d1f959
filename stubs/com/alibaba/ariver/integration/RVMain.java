// Stand-in for the mini-program kernel (closed, not served): starts an app: its package is prepared (when the host's starter asks for it), then
// the host's starter opens the screen that shows it, with the start parameters as extras.
package com.alibaba.ariver.integration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.integration.proxy.RVClientStarter;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RVMain {
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_START_TOKEN = "startToken";
    private static final Map<Long, RVAppRecord> sRecords = new ConcurrentHashMap<>();

    public static void startApp(final Context context, String appId, Bundle startParams, Bundle sceneParams) {
        final Bundle params = startParams == null ? new Bundle() : startParams;
        final RVAppRecord record = new RVAppRecord(appId, params);
        final RVClientStarter starter = RVProxy.get(RVClientStarter.class);
        PrepareController prepare = starter.createPrepareController(new PrepareContext(appId, params), new PrepareCallback() {
            @Override
            public void prepareFinish(AppModel appModel) {
                start(context, starter, record);
            }

            @Override
            public void prepareFail(String errorCode, String errorMessage) {
                RVLogger.e("RVMain", "prepare of " + record.getAppId() + " failed: " + errorCode + " " + errorMessage);
            }
        });
        if (prepare != null) {
            prepare.start();
        } else {
            start(context, starter, record);
        }
    }

    private static void start(Context context, RVClientStarter starter, RVAppRecord record) {
        sRecords.put(record.getStartToken(), record);
        Intent intent = new Intent();
        intent.putExtras(record.getStartParams());
        intent.putExtra(KEY_APP_ID, record.getAppId());
        intent.putExtra(KEY_START_TOKEN, record.getStartToken());
        starter.startClient(context, record, intent);
    }

    /** The record of a start, by the token its screen got as extra KEY_START_TOKEN. */
    public static RVAppRecord getAppRecord(long startToken) {
        return sRecords.get(startToken);
    }
}
