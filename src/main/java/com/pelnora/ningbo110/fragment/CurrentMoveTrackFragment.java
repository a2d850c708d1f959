/*
 * Shows the user's ongoing move on a Baidu map: a start marker, a labelled destination marker, the
 * recorded track as one polyline, and a marker for the current position joined to the previous
 * point by a short segment. Each onResume binds Mobile110Service. On connection the fragment
 * registers serviceCallback, rebuilds trackPoints from the service's locations and redraws the
 * whole map; after that, each location the service pushes extends the track through
 * showCurrentLocation. trackPoints is the shared state: drawTrack and showCurrentLocation both
 * read its last entry and append to it. If the host activity implements MoveTrackCallback, it
 * receives place changes, end-time updates, timed events and map clicks.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.MoveStatusInfo;
import com.pelnora.ningbo110.model.User;
import com.pelnora.ningbo110.model.UserBaiduLocInfo;
import com.pelnora.ningbo110.service.Mobile110Service;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.LocationService;
import com.pelnora.util.ScreenUtils;

import app.user.UserManager;

import java.util.ArrayList;

public class CurrentMoveTrackFragment extends BaseEventFragment
        implements  LocationService.LocationListener,
        BaiduMap.OnMarkerClickListener {
    /**
     * Host-activity callbacks; every call site checks that the activity implements this interface,
     * so a host that does not implement it gets no notifications.
     */
    public interface MoveTrackCallback{
        void onTimeEvent(String first);
        void onEndTimeInit(long endTime);
        void onEndTimeUpdate(long newEndTime);
        void onPlaceChange(UserBaiduLocInfo locInfo);
        void onMapClick();
    }
    /**
     * Track line width, converted once from 4dp to pixels when the class loads.
     */
    private static final int lineWidth = ScreenUtils.dpToPx(4f);
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Zoom used when the map is first centred on the last known location; onCreate replaces it
     * with the "map_level" argument, falling back to 17.
     */
    private int mapLevel = 17;
    /**
     * Inflated without a parent in onCreateView so it can be handed to an InfoWindow;
     * onMarkerClick swaps its image by point type.
     */
    private ImageView pointSelectIcon;
    BitmapDescriptor destinationIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker_bg_destination);
    private BitmapDescriptor selfMarkerIcon;
    BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker_bg_start);
    /**
     * Overlay of the current-position marker, kept so the next showCurrentLocation can remove it;
     * only one such marker exists at a time.
     */
    private Overlay currentOverlay;
    private MarkerOptions currentMarkerOptions;
    private PolylineOptions newLineOptions;

    LocationService locationHelper;
    /**
     * Points drawn so far, in order; the last element is the point the next location is joined to.
     * It is replaced with the service's track on each connection.
     */
    private ArrayList<UserBaiduLocInfo> trackPoints;
    private Mobile110Service service;
    /**
     * Set before bindService in onResume, so onPause unbinds only when a bind was requested.
     */
    private boolean isBound = false;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Mobile110Service.LocalBinder lb = (Mobile110Service.LocalBinder)binder;
            service = lb.getService();
            service.addListener(serviceCallback);
            ArrayList<BDLocation> locations = service.getTrackPoints();
            trackPoints = buildTrackPoints(locations);
            drawTrack();
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only drops the reference; reportPoint and the dialog actions then do nothing until
            // the next connection.
            service = null;
        }
    };
    private Mobile110Service.MoveListener serviceCallback = new Mobile110Service.MoveListener(){
        @Override
        public void onLocation(BDLocation location) {
            super.onLocation(location);
            // Fixes that arrive after the fragment is detached are dropped, because drawing and
            // host callbacks need the activity.
            if (location == null || getActivity() == null){
                return;
            }
            handleLocation(location);
        }

        @Override
        public void onEndTimeExtended(long newEndTime) {
            super.onEndTimeExtended(newEndTime);
            Activity act = getActivity();
            if (act != null && act instanceof  MoveTrackCallback){
                MoveTrackCallback callback = (MoveTrackCallback)act;
                callback.onEndTimeUpdate(newEndTime);
            }
        }

        @Override
        public void onMoveTypeChanged(int moveType) {
            super.onMoveTypeChanged(moveType);
            // A change of move type closes the whole screen instead of redrawing.
            if(getActivity() != null)
                getActivity().finish();
        }

        @Override
        public void onEvent(String tip) {
            super.onEvent(tip);
            Activity act = getActivity();
            if (act != null && act instanceof MoveTrackCallback){
                MoveTrackCallback callback = (MoveTrackCallback)act;
                callback.onTimeEvent(tip);
            }
        }

    };
    /**
     * Forwards to the service only while connected; otherwise the call does nothing.
     */
    public void reportPoint(String desc, String tag, int type){
        if (service != null){
            service.uploadMoveFile(desc, tag, type);
        }
    }
    /**
     * The zoom level travels in the arguments bundle under "map_level" so it survives fragment
     * recreation; onCreate reads it back.
     */
    public static CurrentMoveTrackFragment newInstance(int mapLevel) {
        CurrentMoveTrackFragment fragment = new CurrentMoveTrackFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("map_level", mapLevel);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Requests a one-shot fix from LocationService; onLocationListener unregisters after the first
     * result.
     */
    public void retryLocating(){
        startLocating();
    }
    public void showDelayTip() {
        showDelayTipDialog();
    }
    private void showDelayTipDialog() {
        DialogUtils.showDialogWithCancelButton(getActivity(),
                getString(R.string.move_track_delay_tip),
                getString(R.string.ok),
                (dialog, which) -> {
                    // The delay is requested only after the user confirms and only while the
                    // service is connected.
                    if (service != null) {
                        service.delayMove();
                    }
                });
    }
    public void confirmCancel() {
        DialogUtils.showDialogWithCancelButton(getActivity(),
                getString(R.string.move_track_cancel_dialog_tip),
                getString(R.string.ok),
                (dialog, which) -> {
                    // Without a connected service the confirmation does nothing and the screen
                    // stays open.
                    if(service != null) {
                        service.reportArrival();
                        getActivity().finish();
                    }
                });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The default of 17 matches the field initializer, so missing arguments or a missing
            // key leave the zoom unchanged.
            mapLevel = bundle.getInt("map_level", 17);
        }
        // Created before any view or service exists, so showCurrentLocation can append to it even
        // before the service connects.
        trackPoints = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pointSelectIcon = (ImageView)inflater.inflate(R.layout.map_track_point_select_view, null);
        return inflater.inflate(R.layout.frament_current_move_track, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView = view.findViewById(R.id.map_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initMap();
    }

    @Override
    public void onResume() {
        // The MapView lifecycle is forwarded here, in onPause and in onDestroyView.
        mapView.onResume();
        super.onResume();
        // A login state of 0 closes the screen before binding, so no service connection is made.
        if (getActivity() != null && UserManager.getLoginState(  )== 0){
            getActivity().finish();
            return;
        }
        // The bind happens on every resume and is undone in onPause, so the track is re-read from
        // the service each time the screen returns.
        isBound = true;
        getActivity().bindService(new Intent().setClass(getActivity(), Mobile110Service.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onPause() {
        // The listener is removed before unbinding so no callbacks arrive while paused; the
        // service field itself is left set.
        if(service != null) {
            service.removeListener(serviceCallback);
        }
        if(isBound){
            isBound = false;
            getActivity().unbindService(serviceConnection);
        }
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (mapView != null){
            mapView.onDestroy();
        }
        // Removed both here and in onDestroy; removal matters only if startLocating registered the
        // listener and no result has arrived yet.
        if (locationHelper != null){
            locationHelper.removeListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Resource descriptors are released when the fragment is destroyed; selfMarkerIcon is null
        // if initMap never ran.
        if (selfMarkerIcon != null) {
            selfMarkerIcon.recycle();
        }
        if (destinationIcon != null) {
            destinationIcon.recycle();
        }
        if (startIcon != null) {
            startIcon.recycle();
        }
        if (locationHelper != null){
            locationHelper.removeListener(this);
        }
        super.onDestroy();
    }

    /**
     * Called from onActivityCreated, after onViewCreated has found mapView. It must run before any
     * drawing, because every draw method uses baiduMap and selfMarkerIcon.
     */
    private void initMap() {
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(false);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);

        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        User user = UserManager.getCurrentUser(getActivity());
        // A gender of 1 picks the boy marker; any other value, or no user, picks the girl marker.
        if (user != null && user.gender == 1) {
            selfMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker_bg_boy_mine);
        } else {
            selfMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker_bg_girl_mine);
        }
        locationHelper = LocationService.getInstance();
        BDLocation location =  locationHelper.getLastLocation();
        // With no cached fix the map keeps its default position until the track is drawn.
        if (location != null){
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, mapLevel);
            baiduMap.animateMapStatus(u);
        }
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on the empty map hides any open point InfoWindow before notifying the
                // host.
                baiduMap.hideInfoWindow();
                if (getActivity() != null && getActivity() instanceof MoveTrackCallback){
                    MoveTrackCallback callBack = (MoveTrackCallback)getActivity();
                    callBack.onMapClick();
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    private void startLocating(){
        locationHelper.addListener(this);
        locationHelper.startClient();
    }

    @Override
    public void onLocationListener(LocationService.LocationStatus resultCode, BDLocation location) {
        // Only a successful, non-null fix is drawn, but the listener is removed in every case, so
        // each startLocating yields at most one draw.
        if (resultCode == LocationService.LocationStatus.Succeed && location != null) {
            showCurrentLocation(location);

        }
        locationHelper.removeListener(this);
    }

    /**
     * Collapses near-duplicate fixes by comparing each location with the last kept one, not the
     * previous raw one. Example with equal longitudes and latitudes 30.00000, 30.00003, 30.00006:
     * 30.00003 differs by 0.00003 and is dropped, while 30.00006 differs from the kept 30.00000 by
     * 0.00006 and is kept. The first element is added before the loop and then skipped inside it,
     * because it matches itself. Null input gives null; empty input gives an empty list.
     */
    private ArrayList<UserBaiduLocInfo> buildTrackPoints(ArrayList<BDLocation> locations){
        if (locations == null){
            return null;
        }
        if (locations.size() == 0){
            return new ArrayList<>();
        }
        ArrayList<UserBaiduLocInfo> ls = new ArrayList<>();
        BDLocation lastPoint = locations.get(0);
        ls.add(new UserBaiduLocInfo(lastPoint, 0, 0));
        for (BDLocation location : locations){
            if (!isSameLocation(lastPoint, location)){
                ls.add(new UserBaiduLocInfo(location, 0, 0));
                lastPoint = location;
            }
        }
        return ls;
    }
    /**
     * Rebuilds the whole map from service state: it clears all overlays, then adds the start
     * marker, the destination marker and one polyline through trackPoints, then places the current
     * marker at the last point. Needs initMap to have run and service to be set.
     */
    private void drawTrack(){
        MoveStatusInfo info = service.getMoveStatus();
        // The end time is passed to the host before drawing, on every connection.
        if(info != null && getActivity() instanceof MoveTrackCallback) {
            MoveTrackCallback callback = (MoveTrackCallback) getActivity();
            callback.onEndTimeInit(info.endTime);
        }
        baiduMap.clear();
        if (info != null && info.startPos != null) {
            LatLng latLng = new LatLng(info.startPos.getLatitude(), info.startPos.getLongitude());
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", info.startPos);
            bundle.putInt("key_type", 2);
            MarkerOptions mp = new MarkerOptions()
                    .icon(startIcon)
                    .position(latLng)
                    .extraInfo(bundle)
                    .zIndex(7);
            baiduMap.addOverlay(mp);

            // The start position is put first so the polyline begins at the start marker.
            trackPoints.add(0, info.startPos);
        }
        if (info != null && info.moveContext != null && info.moveContext.to_pos != null){
            UserBaiduLocInfo destinationInfo = UserBaiduLocInfo.fromUserLocInfo(info.moveContext.to_pos);
            LatLng latLng = new LatLng(destinationInfo.getLatitude(), destinationInfo.getLongitude());
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", destinationInfo);
            bundle.putInt("key_type", 2);
            // The destination icon is rendered from a view holding the location name, so the text
            // becomes part of the bitmap.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.baidu_dest_maker, null, false);
            TextView tv = view.findViewById(R.id.baidu_dest_text);
            tv.setText(info.moveContext.to_pos.loc_name);
            BitmapDescriptor bd = BitmapDescriptorFactory.fromView(view);
            MarkerOptions mp = new MarkerOptions()
                    .icon(bd)
                    .position(latLng)
                    .extraInfo(bundle)
                    .zIndex(9);
            baiduMap.addOverlay(mp);
        }

        ArrayList<LatLng> oldLinePoints = new ArrayList<>();
        for (UserBaiduLocInfo locInfo :trackPoints){
            LatLng latLng = new LatLng(locInfo.getLatitude(), locInfo.getLongitude());
            oldLinePoints.add(latLng);
        }
        if (oldLinePoints.size() > 1) {
            // Long tracks are trimmed for drawing: at 10000 or more points only the last 5000 are
            // kept, so 12000 points draw indices 7000 to 11999. trackPoints itself is not trimmed.
            if (oldLinePoints.size() >= 10000){
                oldLinePoints = new ArrayList<LatLng>(oldLinePoints.subList(oldLinePoints.size() - 5000, oldLinePoints.size()));
            }
            OverlayOptions oldLine = new PolylineOptions()
                    .points(oldLinePoints)
                    .color(getResources().getColor(R.color.current_move_track_old_line))
                    .width(lineWidth).zIndex(3);
            baiduMap.addOverlay(oldLine);
        }
        // showCurrentLocation then places the current marker at this last point and appends it to
        // trackPoints.
        if (trackPoints.size() > 0) {
            UserBaiduLocInfo cur = trackPoints.get(trackPoints.size() - 1);
            notifyPlaceChange(cur);
            showCurrentLocation(cur.convertToBdL());
        }
    }

    /**
     * Every pushed location is drawn without filtering; the isSameLocation check applies only when
     * rebuilding from the service.
     */
    private void handleLocation(BDLocation location){
        showCurrentLocation(location);
    }

    /**
     * Steps in order: remove the old current marker, add the new one, draw the segment to the
     * previous last point, then append. Appending after drawing is what joins the new point to the
     * previous one rather than to itself. The marker carries key_type 2 for onMarkerClick.
     */
    private void showCurrentLocation(BDLocation location){
        if(currentOverlay != null){
            currentOverlay.remove();
        }
        UserBaiduLocInfo userInfo = new UserBaiduLocInfo(location, 0, 0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", userInfo);
        bundle.putInt("key_type", 2);
        LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());

        addCurrentMarker(bundle, latlng);

        // 添加与上一个点的连接线
        if (trackPoints.size() > 0) {
            UserBaiduLocInfo latest = trackPoints.get(trackPoints.size() - 1);
            LatLng latestLL = new LatLng(latest.getLatitude(), latest.getLongitude());
            ArrayList<LatLng> linePoints = new ArrayList<>();
            linePoints.add(latlng);
            linePoints.add(latestLL);
            newLineOptions = new PolylineOptions()
                    .points(linePoints)
                    .color(getResources().getColor(R.color.current_move_track_new_line))
                    .width(lineWidth).zIndex(3);
            // Segment overlays are not kept in a field, so they stay until drawTrack clears the
            // map.
            baiduMap.addOverlay(newLineOptions);
        }

        trackPoints.add(userInfo);
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(new LatLng(latlng.latitude,latlng.longitude));
        baiduMap.animateMapStatus(u);


        notifyPlaceChange(userInfo);
    }
    /**
     * zIndex 10 keeps the current marker above the destination (9), the start (7) and the lines
     * (3).
     */
    private void addCurrentMarker(Bundle bundle, LatLng latLng){
        currentMarkerOptions = new MarkerOptions()
                .icon(selfMarkerIcon)
                .extraInfo(bundle)
                .position(latLng)
                .zIndex(10);
        currentOverlay = baiduMap.addOverlay(currentMarkerOptions);
    }

    /**
     * Two fixes count as the same when both latitude and longitude differ by less than 0.00005
     * degrees; a difference of exactly 0.00005 counts as different.
     */
    private boolean isSameLocation(BDLocation ol, BDLocation nl){
        double latDiff = Math.abs(ol.getLatitude() - nl.getLatitude());
        double lngDiff = Math.abs(ol.getLongitude() - nl.getLongitude());
        return latDiff < 0.00005 && lngDiff < 0.00005;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        if (bundle != null){
            UserBaiduLocInfo locInfo = (UserBaiduLocInfo) bundle.getSerializable("data");
            int pointType = bundle.getInt("key_type", 1);
            if (locInfo != null){
                LatLng latlng = new LatLng(locInfo.getLatitude(), locInfo.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latlng);
                baiduMap.animateMapStatus(u);
                notifyPlaceChange(locInfo);
                switch (pointType){
                    case 3:
                        pointSelectIcon.setImageResource(R.drawable.map_track_alarm_point_select_icon);
                        break;
                    case 1:
                        pointSelectIcon.setImageResource(R.drawable.map_track_old_point_select_icon);
                        break;
                    case 2:
                        pointSelectIcon.setImageResource(R.drawable.map_track_new_point_select_icon);
                        break;
                }
                InfoWindow infoWindow = new InfoWindow(pointSelectIcon, latlng, 19);
                baiduMap.showInfoWindow(infoWindow);
            }
        }
        return false;
    }

    /**
     * Shared null and interface check for drawTrack, showCurrentLocation and onMarkerClick; a null
     * locInfo is ignored.
     */
    private void notifyPlaceChange(UserBaiduLocInfo locInfo){
        if (locInfo != null && getActivity() != null && getActivity() instanceof MoveTrackCallback){
            MoveTrackCallback callback = (MoveTrackCallback)getActivity();
            callback.onPlaceChange(locInfo);
        }
    }
}
