/*
 * Singleton that opens the map page. openMap asks for both location permissions through
 * PermissionHelper and opens the page only once they are granted. The WithoutPermissionRequest
 * variants open it directly. Opening stores the MapParam and status listener in MapParamHelper,
 * where ZWMapActivity reads them, and then starts the activity. updateMap posts a sticky
 * ZWMapEvent that the open page, or the next one to register, consumes.
 */
package com.alibaba.gov.android.location.service;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.alibaba.gov.android.api.location.IMapService;
import com.alibaba.gov.android.api.location.MapPageStatusListener;
import com.alibaba.gov.android.api.location.MapParam;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.permission.PermissionCallback;
import com.alibaba.gov.android.foundation.permission.PermissionHelper;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.location.activity.ZWMapActivity;
import com.alibaba.gov.android.location.event.ZWMapEvent;
import com.alibaba.gov.android.location.helper.MapParamHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 地图SDK高德地图功能实现
 */
public class ZWMapService implements IMapService{

    public static ZWMapService getInstance() {
        return ZWMapServiceHolder.sZWMapService;
    }

    @Override
    public void openMap(Activity activity, @Nullable MapParam mapParam) {
        // Opens with no page-status listener.
        openMap(activity, mapParam, null);
    }

    @Override
    public void openMap(Activity activity, @Nullable MapParam mapParam, MapPageStatusListener listener) {
        // Permission is requested on the application context; the activity is captured only to
        // start the page after the grant.
        PermissionHelper.with(ApplicationAgent.getApplication())
                .permission(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
                .callback(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        openMapInternal(activity, mapParam, listener);
                    }

                    @Override
                    public void shouldShowRational(String permission) {
                        // Shows the raw permission name and does not open the page.
                        ToastUtil.showToast(permission);
                    }

                    @Override
                    public void onPermissionReject(String permission) {
                        ToastUtil.showToast(permission);
                    }
                }).request();
    }

    @Override
    public void openMapWithoutPermissionRequest(Activity activity, @Nullable MapParam mapParam) {
        openMapWithoutPermissionRequest(activity, mapParam, null);
    }

    @Override
    public void openMapWithoutPermissionRequest(Activity activity, @Nullable MapParam mapParam,
                                                MapPageStatusListener listener) {
        openMapInternal(activity, mapParam, listener);
    }

    @Override
    public void updateMap(MapParam mapParam) {
        // mapParam is not checked; ZWMapActivity removes the event and ignores a null param.
        ZWMapEvent event = new ZWMapEvent();
        event.mapParam = mapParam;
        EventBus.getDefault().postSticky(event);
    }

    private void openMapInternal(Activity activity, @Nullable MapParam mapParam, MapPageStatusListener listener) {
        // Must run before the activity starts, because the activity reads its configuration back
        // through MapParamHelper. Each open replaces what the previous open stored, including with
        // null.
        MapParamHelper.setMapParam(mapParam);
        MapParamHelper.setMapPageStatusListener(listener);
        checkLocationStatus(activity);
    }

    private void checkLocationStatus(Activity activity) {
        openMapWithLocation(activity);
    }

    private void openMapWithLocation(Activity activity) {
        // With a null activity nothing opens, but the param and listener have already been stored.
        if(activity != null) {
            Intent intent = new Intent();
            intent.setClass(activity, ZWMapActivity.class);
            activity.startActivity(intent);
        }
    }
    private static class ZWMapServiceHolder {
        /**
         * Created when getInstance first touches the holder.
         */
        private static final ZWMapService sZWMapService = new ZWMapService();
    }
}
