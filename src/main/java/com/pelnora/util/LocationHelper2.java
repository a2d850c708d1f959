/*
 * Asks LocationService for a location and passes longitude, latitude, district and city as strings
 * to reportLocation. On Android M and later, requestLocation starts locating only if all four
 * listed permissions are granted. If any is missing nothing happens and no callback follows. The
 * field listener removes itself after its first callback, whether or not that callback carried a
 * location.
 */
package com.pelnora.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.entity.bean.common.LWBean;

import app.http.FailureListener;

public class LocationHelper2 {

    /**
     * Created lazily by getInstance; because the field is public, it can also be read or replaced
     * directly.
     */
    public static LocationHelper2 instance;

    LocationService.LocationListener locationListener = new LocationService.LocationListener() {
        @Override
        public void onLocationListener(LocationService.LocationStatus resultCode, BDLocation location) {
            // String concatenation turns a null district or city into the text "null".
            if (location != null) {
                String longi = "" + location.getLongitude();
                String lati = "" + location.getLatitude();
                String district = "" + location.getDistrict();
                String city = "" + location.getCity();
                reportLocation(longi, lati, district, city);
            }
            // After this removal, another requestLocation is needed to hear again. Because this
            // listener is one field, repeated calls before a callback register it only once.
            LocationService.getInstance().removeListener(this);
        }
    };

    public static LocationHelper2 getInstance() {
        if (instance == null) {
            instance = new LocationHelper2();
        }
        return instance;
    }

    public static void reportLocation(String longi, String lati, String district, String city) {
        FailureListener<LWBean<Object>> listener = new FailureListener<LWBean<Object>>() {
            @Override
            public void onFail(Throwable e) {
            }

            @Override
            public void onSuccess(LWBean<Object> data) {
            }
        };

    }


    public void requestLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(PelnoRaApp.getAppContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(PelnoRaApp.getAppContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(PelnoRaApp.getAppContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(PelnoRaApp.getAppContext(),
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                startLocating();

            }
        } else {
            startLocating();
        }
    }

    public void startLocating() {
        // The listener is added before the client starts so the first result is not missed. If the
        // client is already running, startClient does nothing and the listener waits for the next
        // result.
        LocationService.getInstance().addListener(locationListener);
        LocationService.getInstance().startClient();
    }
}
