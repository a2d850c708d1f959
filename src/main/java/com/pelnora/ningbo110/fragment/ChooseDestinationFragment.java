/*
 * Lets the user pick a walk or car destination on a Baidu map and hands it, with the latest
 * location fix, to the host activity. A destination is set in one of three ways. The user can tap
 * a map POI. The user can long-press a point and confirm its info window, after which a reverse
 * geocode refines the name. Or SearchActivity can return a result. Each path stores the shared
 * destination field, writes its name to the search bar, draws the labelled marker and slides up
 * the button bar. A LocationHelper listener centres the map and records currentLocation, and the
 * start button passes both to a DestinationChooseListener activity.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.AlarmTimerActivity;
import com.pelnora.ningbo110.activity.SearchActivity;
import com.pelnora.ningbo110.model.User;
import com.pelnora.ningbo110.model.WalkCarDestination;
import com.pelnora.ningbo110.widget.ObserverDialog;
import com.pelnora.util.AppSettings;
import com.pelnora.util.LocationHelper;
import com.pelnora.util.LocationService;
import com.pelnora.util.ScreenUtils;
import com.pelnora.util.StringUtils;
import com.pelnora.util.ToastUtils;

import app.user.UserManager;

/**
 * The two factories set the zoom, the POI radius and historyMode through arguments. historyMode 1
 * means car, and any other value is treated as walk for the button text and the search type.
 */
public class ChooseDestinationFragment extends BaseEventFragment implements LocationService.LocationListener, View.OnClickListener {

    private MapView mapView;

    private TextView searchBar;

    private ImageButton locationButton;

    private View btnLayout;

    private Button startButton;

    private View longClickTip;

    private BaiduMap baiduMap;

    /**
     * The host activity implements this to receive the start tap. location is null when no fix has
     * arrived yet.
     */
    public interface DestinationChooseListener {
        void chooseComplete(BDLocation location, WalkCarDestination destination);
    }

    /**
     * Zoom used when centring on the user's location: 17 by default, 15 for car.
     */
    private int mapLevel = 17;

    /**
     * Largest distance, in metres, between the reverse-geocoded point and a POI whose name may be
     * used: 100 by default, 200 for car.
     */
    private int geoRadius = 100;

    private int historyMode = 0;

    private BitmapDescriptor myLocationIcon;
    /**
     * Reused for every location fix; only its position changes before each addOverlay.
     */
    private MarkerOptions myLocationOptions;

    /**
     * Marker for the latest fix. It is removed before the next one is added, so only one is shown.
     */
    private Overlay myLocationOverlay;

    private LocationHelper locator;

    /**
     * Kept so onDestroyView can cancel a dialog that is still showing.
     */
    private ObserverDialog observerDialog;

    /**
     * Car setup: a wider view (zoom 15), a 200 m POI radius and historyMode 1.
     */
    public static ChooseDestinationFragment newCarInstance() {
        ChooseDestinationFragment fragment = new ChooseDestinationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("map_level", 15);
        bundle.putInt("geo_radius", 200);
        bundle.putInt("history_mode", 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ChooseDestinationFragment newWalkInstance() {
        ChooseDestinationFragment fragment = new ChooseDestinationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("map_level", 17);
        bundle.putInt("geo_radius", 100);
        bundle.putInt("history_mode", 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Arguments are read before super.onCreate. The defaults repeat the walk values, so a
        // fragment built without arguments behaves as a walk instance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mapLevel = bundle.getInt("map_level", 17);
            historyMode = bundle.getInt("history_mode", 0);
            geoRadius = bundle.getInt("geo_radius", 100);
        }

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map_choose_destination, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchBar = (TextView) view.findViewById(R.id.choose_search_bar);
        locationButton = (ImageButton) view.findViewById(R.id.choose_destination_location);
        mapView = (MapView) view.findViewById(R.id.choose_destination_map_view);
        btnLayout = view.findViewById(R.id.choose_destination_btn_layout);
        // The button bar starts pushed 70 dp down, out of view. setButtonsVisible(true) slides it
        // back once a destination exists.
        btnLayout.setTranslationY(ScreenUtils.dpToPx(70.0F));

        startButton = (Button) view.findViewById(R.id.choose_destination_start_btn);
        longClickTip = view.findViewById(R.id.choose_destination_long_click_tip);

        if(historyMode == 1) {
            startButton.setText(R.string.map_choose_destination_start_night_car);
        }else {
            startButton.setText(R.string.map_choose_destination_start_night_walk);
        }

        view.findViewById(R.id.choose_destination_add_observer).setOnClickListener(this);
        view.findViewById(R.id.choose_destination_fast_alarm).setOnClickListener(this);

        searchBar.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        startButton.setOnClickListener(this);

        // initMap also creates locator, so it must run before onStart calls locator.start().
        initMap();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The long-press tip appears only on the first run. The flag is saved before the tip is
        // shown, so the tip stays hidden next time even if the user never taps it away.
        boolean hasLongClick = AppSettings.getBoolean(getActivity(), "key_has_remind_long_click", false);
        if (!hasLongClick) {
            AppSettings.putBoolean(getActivity(), "key_has_remind_long_click", true);
            longClickTip.setVisibility(View.VISIBLE);
            longClickTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    longClickTip.setVisibility(View.GONE);
                }
            });
        }
    }



    @Override
    public void onStart() {
        // Starts fixes each time the fragment becomes visible. onLocationListener removes the
        // listener after its first callback, so later fixes are ignored until the location button
        // adds it again.
        locator.start();
        super.onStart();
    }

    @Override
    public void onResume() {
        // MapView needs the fragment's resume, pause and destroy forwarded to it.
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {

        // locator is created in initMap, so it is null only if onViewCreated never ran.
        if(locator != null) {
            locator.stop();
        }

        super.onStop();
    }

    @Override
    public void onDestroyView() {

        if (mapView != null) {
            // A failure while destroying the map is printed and ignored, so the remaining cleanup
            // still runs.
            try {
                mapView.onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(observerDialog != null) {
            observerDialog.cancel();
        }

        // Destroyed and set to null here; the next reverseGeocodeDestination call creates a fresh
        // coder.
        if(geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The bitmaps are released only when the fragment itself is destroyed, not when its view
        // is.
        if(destinationIcon != null) {
            destinationIcon.recycle();
        }
        if (poiIcon != null) {
            poiIcon.recycle();
        }
        if (myLocationIcon != null) {
            myLocationIcon.recycle();
        }
        if (locator != null) {
            locator.removeListener(this);
        }
        super.onDestroy();
    }

    private void initMap() {
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(false);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);

        User currentUser = UserManager.getCurrentUser(getActivity());
        // Gender 1 gets the boy marker. Any other value, or no signed-in user, gets the girl
        // marker.
        if (currentUser != null && currentUser.gender == 1) {
            myLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker_bg_boy_mine);
        } else {
            myLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker_bg_girl_mine);
        }

        myLocationOptions = new MarkerOptions().icon(myLocationIcon);

        // One helper serves the whole fragment. The listener added here is dropped after its first
        // callback.
        locator = LocationHelper.create(1000);
        locator.addListener(this);

        // If a last known fix exists, the map centres on it at once, before the helper's own first
        // fix arrives.
        BDLocation lastLocation = LocationService.getInstance().getLastLocation();

        if(lastLocation !=null){
            LatLng current = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(current, mapLevel);
            baiduMap.animateMapStatus(update);
        }

        baiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(final LatLng latLng) {

                // Only one long-press marker exists at a time; a new press replaces the old marker
                // and its info window.
                if(longClickOverlay != null) {
                    longClickOverlay.remove();
                }

                poiOptions.position(latLng);
                longClickOverlay = baiduMap.addOverlay(poiOptions);

                baiduMap.hideInfoWindow();
                // The destination is created only when the user taps the confirm window, not on
                // the press itself. It starts with the generic user-defined name and the current
                // city, and reverseGeocodeDestination may then replace both.
                InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {
                        destination = new WalkCarDestination();
                        destination.longitude = latLng.longitude;
                        destination.latitude = latLng.latitude;
                        destination.city_name = getCurrentCity();
                        destination.name = getString(R.string.map_choose_destination_user_definition);
                        // setSearchText must run before showDestinationMarker, which copies the
                        // search bar text into the marker label.
                        setSearchText(destination.name);
                        showDestinationMarker(destination);
                        setButtonsVisible(true);
                        reverseGeocodeDestination(destination);
                    }
                };

                ImageView ivInfoView = new ImageView(getActivity());
                ivInfoView.setBackgroundResource(R.drawable.map_choose_destination_ok_bg);
                // The confirm bubble is an image drawn from a plain ImageView and anchored at the
                // pressed point.
                InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(ivInfoView), latLng, -10, listener);
                baiduMap.showInfoWindow(infoWindow);
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
                baiduMap.animateMapStatus(update);
            }
        });

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // POI taps use the POI's own name, so no reverse geocode is run, unlike
                // destinations set by long-press.
                if(getActivity() == null || mapPoi==null) {
                    return false;
                }
                destination = new WalkCarDestination();
                destination.longitude = mapPoi.getPosition().longitude;
                destination.latitude = mapPoi.getPosition().latitude;
                destination.name = mapPoi.getName();
                destination.city_name = getCurrentCity();
                setSearchText(destination.name);
                showDestinationMarker(destination);
                setButtonsVisible(true);
                return false;
            }
        });

    }

    private GeoCoder geoCoder;

    /**
     * Each call replaces the previous coder, so only the latest request has a live listener. The
     * result is also dropped unless the destination it was started for is still the current one.
     * For example, long-press A, then tap POI B before A's answer arrives: A's answer is ignored
     * and B's name stays.
     */
    private void reverseGeocodeDestination(final WalkCarDestination destination) {

        if(geoCoder != null) {
            geoCoder.destroy();
        }

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

                if(getActivity() == null || reverseGeoCodeResult == null) {
                    return;
                }

                if(ChooseDestinationFragment.this.destination != destination) {
                    return;
                }

                // On any error code this block is skipped, and only the final setSearchText runs,
                // showing the name already held.
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    String name = null;
                    String city = null;
                    int minDistance = Integer.MAX_VALUE;

                    if (reverseGeoCodeResult.getPoiList() != null) {
                        // Name and city come from the first valid POI, in list order, that lies
                        // within geoRadius metres of the result location. Once set, later POIs do
                        // not replace them. With geoRadius 100, POIs at 150 m, 80 m and 40 m give
                        // the 80 m one.
                        for (PoiInfo poiInfo : reverseGeoCodeResult.getPoiList()) {

                            if (!LocationService.isValidPoi(poiInfo)) {
                                continue;
                            }

                            double dis = DistanceUtil.getDistance(poiInfo.location,
                                    reverseGeoCodeResult.getLocation());

                            if (dis > geoRadius) {
                                continue;
                            }

                            if (dis > minDistance) {
                                continue;
                            }

                            if (name == null) {
                                name = poiInfo.name;
                            }

                            if (city == null) {
                                city = poiInfo.city;
                            }
                        }
                    }


                    // With no usable POI, the full address is used, cut after the first occurrence
                    // of the destination's city name. For the address "Zhejiang Ningbo Haishu Road
                    // 1" and the city "Ningbo", indexOf gives 9, 9 + 6 = 15, and the name becomes
                    // " Haishu Road 1", leading space included.
                    if (name == null) {
                        name = reverseGeoCodeResult.getAddress();
                        if (!TextUtils.isEmpty(ChooseDestinationFragment.this.destination.city_name)) {
                            int idxCityName = name.indexOf(ChooseDestinationFragment.this.destination.city_name);
                            if (idxCityName > -1) {
                                name = name.substring(idxCityName + ChooseDestinationFragment.this.destination.city_name.length());
                            }
                        }
                    }

                    // Only non-null values overwrite, so when no POI supplies a city, the one from
                    // getCurrentCity stays.
                    if (name != null) {
                        ChooseDestinationFragment.this.destination.name = name;
                    }

                    if (city != null) {
                        ChooseDestinationFragment.this.destination.city_name = city;
                    }
                }

                setSearchText(ChooseDestinationFragment.this.destination.name);
            }
        });

        LatLng latLng = new LatLng(destination.latitude, destination.longitude);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }



    /**
     * Returns "" when there is no last fix or the fix has no city, so callers never get null.
     */
    private String getCurrentCity() {
        String city = "";
        BDLocation location = LocationService.getInstance().getLastLocation();
        if (location != null && location.getCity() != null) {
            city = location.getCity();
        }
        return city;
    }

    /**
     * The tag holds the text offered as keywords when the search bar is clicked. When
     * StringUtils.isNullString accepts the text, only the tag is cleared and the colour lightened;
     * the visible text is left as it was.
     */
    private void setSearchText(String text) {
        if (!StringUtils.isNullString(text)) {
            searchBar.setText(text);
            searchBar.setTag(text);
            searchBar.setTextColor(getResources().getColor(R.color.content_text_color_dark));
        } else {
            searchBar.setTextColor(getResources().getColor(R.color.content_text_color_light));
            searchBar.setTag("");
        }
    }

    /**
     * Current destination marker and the temporary long-press marker; showDestinationMarker
     * removes both.
     */
    private Overlay destinationOverlay;
    private Overlay longClickOverlay;

    BitmapDescriptor destinationIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.map_marker_bg_destination);

    /**
     * Shared options. Each showDestinationMarker call replaces the icon with a freshly drawn label
     * view and moves the position.
     */
    final MarkerOptions destinationOptions = new MarkerOptions().icon(destinationIcon);

    /**
     * Removes the old markers and the confirm window and destroys the current coder. It then draws
     * one marker labelled with the current search bar text and pans to it.
     */
    private void showDestinationMarker(WalkCarDestination destination) {

        if(destinationOverlay != null) {
            destinationOverlay.remove();
        }

        if(longClickOverlay != null) {
            longClickOverlay.remove();
        }

        if(geoCoder != null) {
            geoCoder.destroy();
        }

        baiduMap.hideInfoWindow();

        View dest = LayoutInflater.from(getActivity()).inflate(R.layout.baidu_dest_maker, null, false);
        TextView tv = dest.findViewById(R.id.baidu_dest_text);

        tv.setText(searchBar.getText());
        BitmapDescriptor bd = BitmapDescriptorFactory.fromView(dest);
        destinationOptions.icon(bd);

        LatLng latLng = new LatLng(destination.latitude, destination.longitude);
        destinationOptions.position(latLng);
        destinationOverlay = baiduMap.addOverlay(destinationOptions);
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(update);
    }

    BitmapDescriptor poiIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_poi);
    /**
     * Anchor 0.5, 0.5 centres the dot icon on the pressed point.
     */
    final MarkerOptions poiOptions = new MarkerOptions().icon(poiIcon).anchor(0.5f, 0.5f);

    final TextOptions textOptions = new TextOptions();

    /**
     * Shared by all three selection paths. It stays null until one of them runs, which the start
     * button checks.
     */
    private WalkCarDestination destination;

    private void setButtonsVisible(boolean visible) {
        if (btnLayout == null) {
            return;
        }
        if (visible) {
            // Animates over 500 ms between 0 and the 70 dp offset set in onViewCreated.
            btnLayout.animate().translationY(0).setDuration(500).start();
        } else {
            btnLayout.animate().translationY(ScreenUtils.dpToPx(70.0F)).setDuration(500).start();
        }
    }

    /**
     * Latest successful fix. It stays null until one arrives.
     */
    private BDLocation currentLocation;

    @Override
    public void onLocationListener(LocationService.LocationStatus resultCode, BDLocation location) {
        // Only a successful, non-null fix moves the marker and the camera. In every case the
        // listener is removed, so one callback ends tracking until the location button adds it
        // again.
        if (resultCode == LocationService.LocationStatus.Succeed && location != null) {
            final LatLng current = new LatLng(location.getLatitude(), location.getLongitude());

            if (myLocationOverlay != null) {
                myLocationOverlay.remove();
            }

            myLocationOptions.position(current);
            myLocationOverlay = baiduMap.addOverlay(myLocationOptions);

            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(current, mapLevel);
            baiduMap.animateMapStatus(update);

            currentLocation = location;
        }

        locator.removeListener(this);
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();

        Activity context = getActivity();

        if(context == null) {
            return;
        }

        switch (viewId) {
            case R.id.choose_search_bar: {

                // The search bar's tag, set by setSearchText, seeds the query. The request code is
                // 100, and the search type is 2 for car or 1 for walk.
                String keywords = "";
                if (v.getTag() != null && v.getTag() instanceof String) {
                    keywords = (String) v.getTag();
                }

                SearchActivity.startForResult(context, keywords, 100, historyMode == 1 ? 2 : 1);
                break;
            }
            case R.id.choose_destination_location: {
                // Adds back the listener that onLocationListener removed, then asks for a new fix.
                locator.addListener(this);
                locator.start();
                break;
            }
            case R.id.choose_destination_start_btn: {

                if(destination == null) {
                    ToastUtils.getInstance().showToastRes(R.string.map_choose_destination_empty);
                    break;
                }

                // Without a fix the user is told to wait, but the choice is still passed on.
                if(currentLocation == null) {
                    ToastUtils.getInstance().showToastRes(R.string.map_choose_start_waiting);
                }

                // currentLocation may still be null here; the listener receives it as it is.
                if (getActivity() instanceof DestinationChooseListener) {
                    DestinationChooseListener listener = (DestinationChooseListener) context;
                    listener.chooseComplete(currentLocation, destination);
                }

                break;
            }
            case R.id.choose_destination_add_observer:

                showObserverDialog();

                break;
            case R.id.choose_destination_fast_alarm:

                AlarmTimerActivity.start(context);

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result that carries a "data" destination replaces
        // the current one. The work is posted to run after this callback returns, and
        // getActivity() is checked again there because the fragment may be detached by then.
        if(getActivity()!=null&& resultCode == Activity.RESULT_OK) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    WalkCarDestination destination = (WalkCarDestination) data.getSerializableExtra("data");
                    if(destination != null && getActivity() != null) {
                        ChooseDestinationFragment.this.destination = destination;
                        setSearchText(ChooseDestinationFragment.this.destination.name);
                        showDestinationMarker(ChooseDestinationFragment.this.destination);
                        setButtonsVisible(true);
                    }
                }
            });
        }
    }

    private void showObserverDialog() {
        if(getActivity() == null) {
            return;
        }

        observerDialog = new ObserverDialog(getActivity());
        observerDialog.show();
    }

}
