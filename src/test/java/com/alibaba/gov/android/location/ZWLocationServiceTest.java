package com.alibaba.gov.android.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.gov.android.api.location.ILocationListener;
import com.alibaba.gov.android.api.location.ILocationService;
import com.alibaba.gov.android.api.location.IMapService;
import com.alibaba.gov.android.api.location.MapPageStatusListener;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.location.activity.ZWMapActivity;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The location service locates the device and names its place; the map service opens the map. */
@RunWith(RobolectricTestRunner.class)
public class ZWLocationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void launchedWithLocationAllowed() {
        GovLauncher.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void theDevicesFixIsReportedAndItsPlaceNamed() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.8600);
        fix.setLongitude(121.5500);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ILocationService location = ServiceManager.getInstance().getService(ILocationService.class.getName());
        List<Map<String, Object>> fixes = new ArrayList<>();

        location.startLocation(new ILocationListener() {
            @Override
            public void onLocationChanged(Map<String, Object> located) {
                fixes.add(located);
            }

            @Override
            public void onLocationServicesStatusChanged(boolean enabled) {
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(29.86, ((Number) fixes.get(0).get("latitude")).doubleValue(), 1e-6);
        assertEquals(121.55, ((Number) fixes.get(0).get("longitude")).doubleValue(), 1e-6);
        assertEquals("海曙区", fixes.get(0).get("district"));

        List<Map<String, String>> places = new ArrayList<>();
        location.getReGeocode(29.86, 121.55, 200, places::add);
        location.getGeocode("西湖区", "杭州市", places::add);
        ShadowLooper.idleMainLooper();
        assertEquals("海曙区", places.get(0).get("district"));
        assertEquals("330203", places.get(0).get("adCode"));
        assertEquals("330106", places.get(1).get("adcode"));
    }

    @Test
    public void theMapPageOpensAndTellsItsCallerWhenItLoadsAndCloses() {
        IMapService map = ServiceManager.getInstance().getService(IMapService.class.getName());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();

        map.openMap(page, null, new MapPageStatusListener() {
            @Override
            public void loaded(Activity activity) {
                events.add("loaded");
            }

            @Override
            public void destroy(Activity activity) {
                events.add("destroyed");
            }

            @Override
            public boolean onBackPressed(Activity activity) {
                events.add("back");
                return false;
            }
        });
        ActivityController<ZWMapActivity> mapPage = Robolectric.buildActivity(ZWMapActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        mapPage.get().onBackPressed();
        assertTrue(mapPage.get().isFinishing());
        mapPage.pause().stop().destroy();

        assertEquals(Arrays.asList("loaded", "back", "destroyed"), events);
    }
}
