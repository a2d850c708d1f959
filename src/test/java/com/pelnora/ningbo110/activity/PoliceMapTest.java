package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Await;
import backend.BackendRule;
import backend.Call;

/** The police stations around the user's fix. */
@RunWith(RobolectricTestRunner.class)
public class PoliceMapTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void thePoliceMapAsksForTheStationsAroundTheFix() {
        // without a fix there is nothing to ask for
        PoliceNavActivity activity = Robolectric.buildActivity(PoliceNavActivity.class).setup().get();
        assertEquals(activity.getString(R.string.location_fail), ShadowToast.getTextOfLatestToast());

        // a fix comes to the device; the locating the first screen started picks it up at its next scan
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.87);
        fix.setLongitude(121.55);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        PoliceNavActivity map = Robolectric.buildActivity(PoliceNavActivity.class).setup().get();
        Call stations = Await.call(backend.server, "jw/locations", c -> true);
        assertEquals(29.87, Double.parseDouble(stations.param("lat")), 1e-6);
        assertEquals(121.55, Double.parseDouble(stations.param("lng")), 1e-6);
        Await.until("the stations", () -> !map.findViewById(R.id.loading).isShown());
        assertFalse(map.findViewById(R.id.nav_bottom).isShown());
    }
}
