/*
 * Starts an AMap location request with high-accuracy options set here and passes each location
 * update to the caller's listener. The helper is a single instance created through a holder class.
 * Each startLocation call creates a new a_2 from the application context, and the helper keeps no
 * reference to it.
 */
package com.alibaba.gov.android.sitemid.helper;

import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.a_2;
import com.amap.api.location.b_2;

/**
 * 封装高德定位
 */
public class SiteLocationHelper {

    private SiteLocationHelper() {

    }

    public static SiteLocationHelper getInstance() {
        return SiteLocationHelper.SiteLocationHolder.INSTANCE;
    }

    public void startLocation(final b_2 listener) {
        a_2 locationClient = new a_2(ApplicationAgent.getApplication());
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.a(AMapLocationClientOption.b_2.Hight_Accuracy);
        locationOption.c(true);
        locationOption.b(true);
        locationClient.a(locationOption);
        locationClient.b();
        // The caller's listener is wrapped, so a null listener is skipped rather than invoked.
        locationClient.a(new b_2() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                b_2 temp = listener;
                if (temp != null) {
                    temp.onLocationChanged(aMapLocation);
                }

            }
        });
    }

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    private static class SiteLocationHolder {
        public static SiteLocationHelper INSTANCE = new SiteLocationHelper();
    }
}
