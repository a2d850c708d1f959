package com.alibaba.gov.android.api.location;

public interface ILocationService {
    void startLocation(ILocationListener listener);

    void startLocationWithoutPermissionRequest(ILocationListener listener);

    void stopLocation();

    void getGeocode(String locationName, String city, OnResultListener listener);

    void getReGeocode(double latitude, double longitude, float radius, OnResultListener listener);
}
