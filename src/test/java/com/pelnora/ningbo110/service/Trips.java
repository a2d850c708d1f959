package com.pelnora.ningbo110.service;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the trip tests: the running service, bound as Android binds it; the device's position. */
public final class Trips {
    private Trips() {
    }

    /** The service the app started; Robolectric runs none for bindService, so it is created here and handed to the binding. */
    public static Mobile110Service boundService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Mobile110Service service = Robolectric.buildService(Mobile110Service.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Mobile110Service.class), service.onBind(null));
        return service;
    }

    /** The device's GPS reports a position (degrees, 10 m accurate), moving at speed m/s when speed > 0. */
    public static void feed(double latitude, double longitude, float speed) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        if (speed > 0) fix.setSpeed(speed);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
    }
}
