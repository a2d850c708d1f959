/*
 * Gets the device location for a JS caller in two asynchronous stages. It first requests
 * fine-location permission, and only when that is granted does it ask the registered location
 * service for a location. The location map's fields are read as strings, the coordinates go
 * through GPSUtil.gcj02_To_Gps84, and the result is returned as JSON. A denied permission, a
 * missing service, empty location data or a JSON error each end in a failure callback instead.
 */
package com.alibaba.jupiter.plugin.impl.device;

import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.location.ILocationListener;
import com.alibaba.gov.android.api.location.ILocationService;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.framework.permission.PermissionProposer;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.plugin.tools.GPSUtil;

import java.util.Map;

public class GetLocationPlugin extends EGApiPlugin {
    @Override
    public void execute(final JSONObject param, final IJSCallback callback) {
        try {
            // The permission task runs one of the two Runnables after the request is answered, and
            // requestLocation is reached only from the granted branch.
            PermissionProposer.buildPermissionTask(mContext, new String[]{"android.permission.ACCESS_FINE_LOCATION"})
                    .setTaskOnPermissionGranted(new Runnable() {
                        @Override
                        public void run() {
                            requestLocation(param, callback);
                        }
                    }).setTaskOnPermissionDenied(new Runnable() {
                        @Override
                        public void run() {
                            GLog.e("JupiterPlugin", "permissionDenied");
                            callback.onFailure(6, "应用权限不足 ACCESS_FINE_LOCATION");
                        }
                    }).execute();
        } catch (Exception e) {
            // Exceptions thrown while building or starting the permission task are logged and
            // passed to the callback with only their message, without a numeric code.
            GLog.e("JupiterPlugin", Log.getStackTraceString(e));
            callback.onFailure(e.getMessage());
        }
    }

    private void requestLocation(JSONObject param, IJSCallback callback) {
        //获取定位service
        ILocationService locationService = (ILocationService) ServiceManager.getInstance().getService(ILocationService.class.getName());
        // Code 5 marks a service that is not registered, the same code ScanPlugin uses for its
        // scan service.
        if (locationService == null) {
            GLog.e("JupiterPlugin", "locationService is null");
            callback.onFailure(5, "服务未初始化：locationService为空。");
            return;
        }
        locationService.startLocation(new ILocationListener() {
            @Override
            public void onLocationChanged(Map<String, Object> locationData) {
                //如果定位成功，回调成功。否则回调失败
                if (locationData == null || locationData.isEmpty()) {
                    //定位服务获取定位失败
                    callback.onFailure(1, "定位SDK获取定位失败");
                    // The return keeps an empty result from reaching the parsing below.
                    return;
                }
                //解析数据
                final String address = String.valueOf(locationData.get("address"));
                // String.valueOf turns a missing key into the text "null" rather than null, so an
                // absent city, district or adCode reaches the caller as that string.
                final String cityName = String.valueOf(locationData.get("city"));
                final String region = String.valueOf(locationData.get("district"));
                final String townCode = String.valueOf(locationData.get("adCode"));
                // parseDouble throws NumberFormatException when latitude or longitude is missing
                // or not numeric, and this listener does not catch it.
                final double latitude = Double.parseDouble(String.valueOf(locationData.get("latitude")));
                final double longitude = Double.parseDouble(String.valueOf(locationData.get("longitude")));
                //操作完成调用回调
                handleResult(latitude, longitude, address, cityName, region, townCode, callback);
            }

            // Changes in location service status are ignored, so only location results lead to a
            // callback.
            @Override
            public void onLocationServicesStatusChanged(boolean enabled) {

            }
        });
    }

    /**
     * Builds the success object. gps[0] and gps[1] from the converter are stored as latitude and
     * longitude, and the four address strings are stored under detailAddress, cityName, region and
     * townCode.
     */
    private void handleResult(double latitude, double longitude, String detailAddress,
                              String cityName, String region, String townCode, IJSCallback callback) {
        JSONObject json = new JSONObject();
        double[] gps = GPSUtil.gcj02_To_Gps84(latitude, longitude);
        try {
            json.put("latitude", gps[0]);
            json.put("longitude", gps[1]);
            json.put("detailAddress", detailAddress);
            json.put("cityName", cityName);
            json.put("region", region);
            json.put("townCode", townCode);
        } catch (JSONException e) {
            // A JSONException ends with failure code 1, and the return keeps onSuccess from also
            // being called.
            callback.onFailure(1, "未知错误");
            return;
        }
        callback.onSuccess(json);
    }

}
