/*
 * Shows nearby police locations as markers on a Baidu map and lets the user start navigation to
 * one of them in an external app. onCreate reads the last known fix from the shared
 * LocationService singleton. With no latitude, it sets up an empty map and shows a
 * location-failure toast. Otherwise it asks PelnoRaApi for locations near that fix and waits for
 * onSuccess, which builds the map, centers it on the user and adds one marker per location,
 * storing each location's fields in the marker's extra bundle. A marker tap reads that bundle back
 * to fill the bottom panel and bind the go button, and a map tap hides the panel.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.databinding.ResourceIds;
import app.api.PelnoRaApi;
import app.http.SuccessListener;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.PoliceLocBean;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.pelnora.util.ExternalAppUtils;
import com.pelnora.util.LocationService;
import com.pelnora.util.ToastUtils;
import com.pelnora.util.ViewExtensionsKt;

import ext.view.click.ClickBinder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PoliceNavActivity extends TActivity implements SuccessListener<List<? extends PoliceLocBean>> {
    /**
     * Map taken from the map view in initMap. It is null until initMap runs, and the accessor
     * checks throw if it is read before then. onDestroy checks for null because initMap runs only
     * after the request returns or after the no-location branch.
     */
    private BaiduMap baiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_police_nav);
        IndeterminateLoadingView ilv_loading = findViewById(ResourceIds.loading);
        Intrinsics.checkExpressionValueIsNotNull(ilv_loading, "loading");
        // The loading view stays visible until the no-location branch or onSuccess hides it.
        ViewExtensionsKt.setVisible(ilv_loading, true);
        LocationService locationService = LocationService.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(locationService, "LocationService.getInstance()");
        BDLocation lastLocation = locationService.getLastLocation();
        // Latitude and longitude each come from their own getLastLocation call; a null location
        // gives null for the coordinate.
        Double locLatitude = lastLocation != null ? lastLocation.getLatitude() : null;
        LocationService instance = LocationService.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "LocationService.getInstance()");
        BDLocation lasLocation = instance.getLastLocation();
        Double currentLng = lasLocation != null ? lasLocation.getLongitude() : null;
        // Only latitude is tested. When it is null, no request is sent and initMap runs without
        // locate, so the map shows no markers and is not centered on the user.
        if (locLatitude == null) {
            IndeterminateLoadingView ilv_loading1 = findViewById(ResourceIds.loading);
            Intrinsics.checkExpressionValueIsNotNull(ilv_loading1, "loading");
            ViewExtensionsKt.setVisible(ilv_loading1, false);
            initMap();
            ToastUtils.getInstance().showToastRes(R.string.location_fail);
        } else {
            // The activity itself is the listener, so the result arrives in onSuccess and map
            // setup waits until then.
            PelnoRaApi.getInstance().getPoliceLocations(locLatitude, currentLng, (SuccessListener) this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MapView mapView = findViewById(ResourceIds.nav_map_view);
        // The Baidu MapView needs the activity lifecycle forwarded to it: it is resumed after the
        // activity here and paused before the activity in onPause.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        MapView mapView = findViewById(ResourceIds.nav_map_view);
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The my-location layer is switched off before the map view is destroyed; the null check
        // covers a request that never completed.
        if (this.baiduMap != null) {
            this.baiduMap.setMyLocationEnabled(false);
        }
        MapView mapView = findViewById(ResourceIds.nav_map_view);
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Centers the map on the last known fix at zoom 19 and feeds the same coordinates to the map's
     * my-location layer. It does nothing when either coordinate is null. It must run after
     * initMap, because the baiduMap checks throw before the field is set.
     */
    private final void locate() {
        LocationService instance = LocationService.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "LocationService.getInstance()");
        BDLocation lasLocation = instance.getLastLocation();
        Double currentLat = lasLocation != null ? lasLocation.getLatitude() : null;
        LocationService instance2 = LocationService.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance2, "LocationService.getInstance()");
        BDLocation lasLocation1 = instance2.getLastLocation();
        Double currentLng = lasLocation1 != null ? lasLocation1.getLongitude() : null;
        if (currentLat != null && currentLng != null) {
            LatLng ll = new LatLng(currentLat, currentLng);
            // Only latitude and longitude are set, so the location data carries no accuracy or
            // direction values.
            MyLocationData.Builder locDataBuilder = new MyLocationData.Builder();
            locDataBuilder.latitude(currentLat);
            locDataBuilder.longitude(currentLng);
            MyLocationData locData = locDataBuilder.build();
            BaiduMap baiduMap2 = this.baiduMap;
            if (baiduMap2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("baiduMap");
            }
            baiduMap2.setMyLocationData(locData);
            BaiduMap baiduMap3 = this.baiduMap;
            if (baiduMap3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("baiduMap");
            }
            // The camera animates to the user's position at zoom 19 instead of jumping there.
            MapStatusUpdate builder = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(19.0f)
                    .target(ll).build());
            baiduMap3.animateMapStatus(builder);
        }
    }

    @Override
    public void onSuccess(List<? extends PoliceLocBean> t) {
        IndeterminateLoadingView ilv_loading = findViewById(ResourceIds.loading);
        Intrinsics.checkExpressionValueIsNotNull(ilv_loading, "loading");
        ViewExtensionsKt.setVisible(ilv_loading, false);
        initMap();
        locate();
        if (t == null || t.isEmpty()) {
            return;
        }
        // Both icons are built once and shared by every marker. Locations whose isNew is true get
        // the second drawable, and all others get the first.
        BitmapDescriptor bitmapLight = BitmapDescriptorFactory.fromResource(R.drawable.map_police_maker);
        BitmapDescriptor bitmapDark = BitmapDescriptorFactory.fromResource(R.drawable.map_police_maker2);
        for (PoliceLocBean loc : t) {
            LatLng ll = new LatLng(loc.lat, loc.lng);
            MarkerOptions ooA = new MarkerOptions().position(ll).icon(loc.isNew() ? bitmapDark : bitmapLight);
            BaiduMap baiduMap2 = this.baiduMap;
            if (baiduMap2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("baiduMap");
            }
            // The extra bundle attached to the returned overlay is what onMarkerClick later reads
            // back through getExtraInfo.
            Overlay maker = baiduMap2.addOverlay(ooA);
            // The keys lat, lng, name, addr and desc must match those read in the marker click
            // listener. A mismatched key would read there as 0.0 for a double or null for a
            // string.
            Bundle bundle = new Bundle();
            bundle.putDouble("lat", loc.lat);
            bundle.putDouble("lng", loc.lng);
            bundle.putString("name", loc.name);
            bundle.putString("addr", loc.address);
            bundle.putString("desc", loc.desc);
            Intrinsics.checkExpressionValueIsNotNull(maker, "maker");
            maker.setExtraInfo(bundle);
        }
    }

    /**
     * Binds baiduMap to the view's map and configures it: normal map type, my-location layer on,
     * scale and zoom controls hidden, rotate and overlook gestures off, and the two tap listeners
     * registered. It runs from either branch of onCreate's flow and must come before locate or any
     * marker is added.
     */
    public final void initMap() {
        MapView nav_map_view = findViewById(ResourceIds.nav_map_view);
        Intrinsics.checkExpressionValueIsNotNull(nav_map_view, "nav_map_view");
        BaiduMap map = nav_map_view.getMap();
        Intrinsics.checkExpressionValueIsNotNull(map, "nav_map_view.map");
        this.baiduMap = map;
        BaiduMap baiduMap2 = this.baiduMap;
        if (baiduMap2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baiduMap");
        }
        baiduMap2.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        BaiduMap baiduMap3 = this.baiduMap;
        if (baiduMap3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baiduMap");
        }
        // Enabling the my-location layer lets the data set in locate draw the user's position on
        // the map.
        baiduMap3.setMyLocationEnabled(true);
        MapView mapView = findViewById(ResourceIds.nav_map_view);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        BaiduMap baiduMap4 = this.baiduMap;
        if (baiduMap4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baiduMap");
        }
        UiSettings uiSettings = baiduMap4.getUiSettings();
        Intrinsics.checkExpressionValueIsNotNull(uiSettings, "uiSettings");
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        BaiduMap baiduMap5 = this.baiduMap;
        if (baiduMap5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baiduMap");
        }
        // Tapping the map hides the detail panel of a selected marker
        baiduMap5.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                FrameLayout nav_bottom = PoliceNavActivity.this.findViewById(ResourceIds.nav_bottom);
                Intrinsics.checkExpressionValueIsNotNull(nav_bottom, "nav_bottom");
                ViewExtensionsKt.setVisible(nav_bottom, false);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // POI taps are not handled here and are reported as not consumed.
                return false;
            }
        });
        BaiduMap baiduMap6 = this.baiduMap;
        if (baiduMap6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baiduMap");
        }
        // Tapping a marker shows its details and binds the navigation button to it
        baiduMap6.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Intrinsics.checkExpressionValueIsNotNull(marker, "marker");
                // The fields come from the bundle attached in onSuccess, not from the marker's own
                // position.
                Bundle extraInfo = marker.getExtraInfo();
                double lat = extraInfo.getDouble("lat");
                double lng = extraInfo.getDouble("lng");
                String name = extraInfo.getString("name");
                String addr = extraInfo.getString("addr");
                String desc = extraInfo.getString("desc");
                FrameLayout nav_bottom = PoliceNavActivity.this.findViewById(ResourceIds.nav_bottom);
                Intrinsics.checkExpressionValueIsNotNull(nav_bottom, "nav_bottom");
                ViewExtensionsKt.setVisible(nav_bottom, true);
                TextView nav_name = PoliceNavActivity.this.findViewById(ResourceIds.nav_name);
                Intrinsics.checkExpressionValueIsNotNull(nav_name, "nav_name");
                nav_name.setText(name);
                TextView nav_addr = PoliceNavActivity.this.findViewById(ResourceIds.nav_addr);
                Intrinsics.checkExpressionValueIsNotNull(nav_addr, "nav_addr");
                nav_addr.setText(addr);
                // An empty or missing description hides its text view instead of leaving a blank
                // line. The view is shown again for the next tapped marker that has a description.
                if (desc == null || desc.length() == 0) {
                    TextView nav_desc = PoliceNavActivity.this.findViewById(ResourceIds.nav_desc);
                    Intrinsics.checkExpressionValueIsNotNull(nav_desc, "nav_desc");
                    ViewExtensionsKt.setVisible(nav_desc, false);
                } else {
                    TextView nav_desc = PoliceNavActivity.this.findViewById(ResourceIds.nav_desc);
                    Intrinsics.checkExpressionValueIsNotNull(nav_desc, "nav_desc");
                    ViewExtensionsKt.setVisible(nav_desc, true);
                    TextView nav_desc1 = PoliceNavActivity.this.findViewById(ResourceIds.nav_desc);
                    Intrinsics.checkExpressionValueIsNotNull(nav_desc1, "nav_desc");
                    nav_desc1.setText(desc);
                }
                ImageView nav_icon_go = PoliceNavActivity.this.findViewById(ResourceIds.nav_icon_go);
                Intrinsics.checkExpressionValueIsNotNull(nav_icon_go, "nav_icon_go");
                // Each tap binds a new listener carrying this marker's coordinates and name to the
                // go button.
                ClickBinder.onClick(nav_icon_go, new NavigateClickListener(lat, lng, name));
                return false;
            }
        });
    }

    /** Starts navigation to the location of the selected marker. */
    private static final class NavigateClickListener extends Lambda implements Function1 {
        /**
         * Destination values are captured when the marker is tapped, so the listener does not read
         * the map or the panel later.
         */
        private final double lat;
        private final double lng;
        private final String name;

        NavigateClickListener(double lat, double lng, String name) {
            // The argument 1 is the Kotlin function arity: a single parameter, the clicked view.
            super(1);
            this.lat = lat;
            this.lng = lng;
            this.name = name;
        }

        @Override
        public Object invoke(Object obj) {
            // The generic invoke casts its argument to View, delegates to the typed overload, and
            // returns Unit as Kotlin function types require.
            invoke((View) obj);
            return Unit.INSTANCE;
        }

        public final void invoke(View it) {
            // Passes the destination coordinates and name to ExternalAppUtils to start navigation.
            ExternalAppUtils.navigateToMap(lat, lng, name);
        }
    }
}
