/*
 * Exposes one shared share-factory instance that can either show the share dialog and pass the
 * chosen type to a listener, or build the share service for a given type. Each getShareService
 * call creates a new ShareFactoryHelper, and no service object is cached here.
 */
package com.alibaba.gov.android.share.common;

import android.app.Activity;

import com.alibaba.gov.android.api.share.IOnShareTypeSelectListener;
import com.alibaba.gov.android.api.share.IShareFactoryService;
import com.alibaba.gov.android.api.share.IShareService;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.share.common.helper.ShareFactoryHelper;
import com.alibaba.gov.android.share.uikit.ShareDialog;

public class ZWShareFactoryService implements IShareFactoryService {
    private ZWShareFactoryService() {
    }

    /**
     * The holder class delays creating the instance until getInstance first reads it, and JVM
     * class initialization creates it once.
     */
    private static class ZWShareFactoryServiceHolder {
        private static ZWShareFactoryService sInstance = new ZWShareFactoryService();
    }

    public static ZWShareFactoryService getInstance() {
        return ZWShareFactoryServiceHolder.sInstance;
    }

    @Override
    public void show(Activity activity, IOnShareTypeSelectListener listener) {
        ShareDialog.Builder builder = new ShareDialog.Builder(activity);
        builder.setOnDismissListener(new ShareDialog.OnDialogDismissListener() {
            @Override
            public void onDismiss(String type) {
                // The listener is optional; with null the dialog still shows and its dismissal is
                // ignored.
                if (listener != null) {
                    listener.onItemSelected(type);
                }
            }
        });

        ShareDialog shareDialog = builder.build();
        shareDialog.show();
    }

    /**
     * 根据类型获取分享服务实例
     * @param type 分享类型
     * @return IShareService
     */
    @Override
    public IShareService getShareService(String type) {
        // The type string is logged as given, so a null type appears in the log as "null".
        GLog.i("ZWShare", "shareFactoryService.getShareService("+type+")");

        ShareFactoryHelper shareFactory = new ShareFactoryHelper();
        return shareFactory.getShareService(type);
    }
}
