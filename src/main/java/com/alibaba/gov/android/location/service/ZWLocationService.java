/*
 * Singleton that gives location fixes and forward and reverse geocoding through the AMap location
 * and geocoder SDKs. startLocation first asks for both location permissions through the
 * IPermissionService from ServiceManager and starts the client only once they are granted.
 * startLocationWithoutPermissionRequest starts it directly. Both store the caller's listener in
 * one shared field, so a later caller replaces the earlier one. Location updates reach that
 * listener as fastjson-converted maps, and geocode results reach the caller as String maps that
 * are empty when the search fails or finds nothing.
 */
package com.alibaba.gov.android.location.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.api.location.ILocationListener;
import com.alibaba.gov.android.api.location.ILocationService;
import com.alibaba.gov.android.api.location.OnResultListener;
import com.alibaba.gov.android.api.privacy.IPermissionCallback;
import com.alibaba.gov.android.api.privacy.IPermissionService;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.a_2;
import com.amap.api.location.b_2;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.c_2;
import com.amap.api.services.geocoder.d_2;
import com.amap.api.services.geocoder.e_2;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 地图SDK高德地图定位功能实现
 */
public class ZWLocationService implements ILocationService {
    private static final String TAG = "ZWLocationService";
    /**
     * Null until the first start. Each start replaces it with a new client built on the
     * application context.
     */
    private a_2 mLocationClient;
    /**
     * Shared by every caller; only the most recently passed listener receives updates.
     */
    private ILocationListener mLocationListener;

    /**
     * Private, so the one instance comes from the holder class through getInstance.
     */
    private ZWLocationService() {
    }

    public static ZWLocationService getInstance() {
        // JVM class initialization creates the holder's instance once, on the first call, without
        // explicit locking.
        return ZWLocationServiceHolder.sInstance;
    }

    @Override
    public void startLocation(ILocationListener locationListener) {
        this.mLocationListener = locationListener;
        // The listener is stored before the permission request, so if the request never succeeds
        // it stays set but nothing starts.
        requestPermission();
    }

    @Override
    public void startLocationWithoutPermissionRequest(ILocationListener locationListener) {
        this.mLocationListener = locationListener;
        startLocationInternal();
    }

    @Override
    public void stopLocation() {
        // Before any start there is no client, and this does nothing.
        if (mLocationClient != null) {
            mLocationClient.c();
        }
    }

    @Override
    public void getGeocode(String locationName, String city, OnResultListener resultListener) {
        getGeocodeInternal(locationName, city, resultListener);
    }

    @Override
    public void getReGeocode(double latitude, double longitude, float radius, OnResultListener resultListener) {
        getReGeocodeInternal(latitude, longitude, radius, resultListener);
    }

    private void startLocationInternal() {
        // Any earlier client gets the same call stopLocation makes before a new one replaces it,
        // so at most one client is held.
        if (mLocationClient != null) {
            mLocationClient.c();
        }
        mLocationClient = new a_2(ApplicationAgent.getApplication());
        //初始化定位参数
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.a(AMapLocationClientOption.b_2.Hight_Accuracy);
        locationOption.c(true);
        locationOption.b(true);

        //给定位客户端对象设置定位参数
        mLocationClient.a(locationOption);
        mLocationClient.b();
        //设置定位监听
        mLocationClient.a(new b_2() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The listener is checked on every callback, so a null listener simply drops the
                // fix. The JSON round trip turns the AMapLocation's properties into a Map.
                if (mLocationListener != null) {
                    String jsonStr = JSON.toJSONString(aMapLocation);
                    mLocationListener.onLocationChanged(JSON.parseObject(jsonStr, Map.class));
                }
            }
        });
    }

    /**
     * 申请定位权限，获得授权后开始定位
     */
    private void requestPermission() {
        IPermissionService permissionService = (IPermissionService) ServiceManager.getInstance().getService(IPermissionService.class.getName());
        // If no permission service is registered, nothing happens: no toast, no callback and no
        // location.
        if (permissionService != null) {
            permissionService.requestPermissions(ApplicationAgent.getApplication(), new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, new IPermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    startLocationInternal();
                }

                @Override
                public void shouldShowRational(String permission) {
                    // The toast text is the raw permission name, and location is not started.
                    ToastUtil.showToast(permission);
                }

                @Override
                public void onPermissionReject(String permission) {
                    ToastUtil.showToast(permission);
                }
            });
        }
    }

    private void getGeocodeInternal(String locationName, String city, OnResultListener resultListener) {
        // A new search object is made per call, and the result arrives later through the callback,
        // not as a return value.
        c_2 mGeocodeSearch = new c_2(ApplicationAgent.getApplication());
        mGeocodeSearch.a(new c_2.a_2() {
            @Override
            public void onRegeocodeSearched(e_2 geocodeResult, int rCode) {
                // Only the geocode branch below answers this request; this callback only logs.
                GLog.i(TAG, "regeocode searched");
            }

            @Override
            public void onGeocodeSearched(com.amap.api.services.geocoder.b_2 geocodeResult, int rCode) {
                Map<String, String> result = new HashMap();
                if (geocodeResult != null) {
                    try {
                        // Only the first returned address is used. For a query with three
                        // candidates, the listener gets the first one's latitude, longitude and
                        // adcode as strings.
                        if (geocodeResult.a() != null && geocodeResult.a().size() > 0) {
                            GeocodeAddress address = geocodeResult.a().get(0);
                            double latitude = address.b().a();
                            double longititude = address.b().b();
                            String adcode = address.a();
                            result.put("latitude", String.valueOf(latitude));
                            result.put("longitude", String.valueOf(longititude));
                            // String.valueOf on a null adcode yields the text "null" rather than a
                            // missing entry.
                            result.put("adcode", String.valueOf(adcode));
                            if (resultListener != null) {
                                resultListener.onResult(result);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        // Partial entries are cleared, so after an exception the listener receives
                        // an empty map below. rCode is never checked.
                        result.clear();
                        GLog.e(e.getLocalizedMessage());
                    }
                }
                // Reached with an empty map for a null result, an empty address list or an
                // exception.
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }
        });
        com.amap.api.services.geocoder.a_2 geocodeQuery = new com.amap.api.services.geocoder.a_2(locationName, city);
        mGeocodeSearch.a(geocodeQuery);
    }

    private void getReGeocodeInternal(double latitude, double longitude, float radius, OnResultListener resultListener) {
        c_2 mGeocodeSearch = new c_2(ApplicationAgent.getApplication());
        mGeocodeSearch.a(new c_2.a_2() {
            @Override
            public void onRegeocodeSearched(e_2 geocodeResult, int rCode) {
                // HashMap accepts null values, so any of the seven fields below may be stored as
                // null.
                Map<String, String> result = new HashMap<>();
                if (geocodeResult != null) {
                    try {
                        // rCode is not checked; only the presence of an address decides success.
                        if (geocodeResult.a() != null) {
                            RegeocodeAddress address = geocodeResult.a();
                            result.put("province", address.e());
                            result.put("adCode", address.a());
                            result.put("city", address.b());
                            result.put("cityCode", address.c());
                            result.put("district", address.d());
                            result.put("townCode", address.f());
                            result.put("townShip", address.g());
                            if (resultListener != null) {
                                resultListener.onResult(result);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        // Clears partial entries so the listener gets an empty map, not a
                        // half-filled one.
                        result.clear();
                        GLog.e(TAG, e.getLocalizedMessage());
                    }
                }
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }

            @Override
            public void onGeocodeSearched(com.amap.api.services.geocoder.b_2 geocodeResult, int rCode) {
                // Only the regeocode branch above answers this request; this callback only logs.
                GLog.i(TAG, "geocode searched");
            }
        });
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        d_2 query = new d_2(latLonPoint, radius, "autonavi");
        mGeocodeSearch.a(query);
    }

    /**
     * Holder idiom: sInstance is created when getInstance first touches this class.
     */
    private static class ZWLocationServiceHolder {
        private static final ZWLocationService sInstance = new ZWLocationService();
    }
}
