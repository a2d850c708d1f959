/*
 * Shows the recorded track of one move on a Baidu map and keeps it current while the move is
 * ongoing. onViewCreated issues the first request; onComplete passes the result to onLocsLoaded,
 * which merges it into trackHistory, simplifies it, refreshes the panels, redraws the map and
 * hands the history to an embedded TrackEventFragment. Message 2 on the handler re-runs the
 * request, either 60 s after a load or at once when a matching broadcast arrives. lastPosTime
 * limits each request to newer points, and read/seen times for the move are kept in
 * TrackHistoryDb.
 */
package com.pelnora.ningbo110.fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.MoveInfo;
import com.pelnora.ningbo110.model.TrackHistory;
import com.pelnora.ningbo110.model.TrackPosPoint;
import com.pelnora.ningbo110.model.User;
import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.CommonUtil;
import com.pelnora.util.LocationService;
import com.pelnora.util.MapBounds;
import com.pelnora.util.PhoneUtil;
import com.pelnora.util.ScreenUtils;
import com.pelnora.util.StringUtils;
import com.pelnora.util.TimeUtils;
import com.pelnora.util.ToastUtils;

import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask2;
import app.base.task.AsyncTask3;
import app.storage.TrackHistoryDb;
import app.api2.AskRecordRequest;
import app.api2.BaseRequestTask;
import app.api2.GenericRequest;
import app.api2.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on its own views and on map markers, the map itself and the location request
 * callbacks. Most state is read and written only on the main thread, through view, map, request
 * and handler callbacks.
 */
public class TrackHistoryFragment extends BaseEventFragment implements View.OnClickListener, BaiduMap.OnMarkerClickListener,
        RequestCallback, BaiduMap.OnMapClickListener {
    private MapView mapView;
    private BaiduMap baiduMap;

    /**
     * Created once for each fragment instance. nameIcon starts null and is built lazily by
     * buildDestinationIcon; onDestroy recycles all four.
     */
    private BitmapDescriptor destinationIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker_bg_destination),
            startIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker_bg_start),
            alarmIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_track_alarm_point), nameIcon;
    /**
     * pos_track holds the raw points gathered over every poll. pos_track_simple is rebuilt from
     * them by mergeTrack and ends with an added destination entry.
     */
    private TrackHistory trackHistory;
    /**
     * Markers in the order drawTrack added them. Each marker's bundle stores its own index in this
     * list, and clearMap empties the list together with the map.
     */
    private List<Marker> markers = new ArrayList<>();
    private View infoLayout;
    private FrameLayout eventContainer;
    private TrackEventFragment eventFragment;
    private TextView startLocView, endLocView;
    private ImageView moveTypeIcon;
    private ImageView pointSelectView; // bg for info window
    private View loadingView;
    private View toolbarView;

    /**
     * Set by mergeTrack to the time of the last raw point. It is sent as from_time so the server
     * returns only later points, and it is saved as the line and info times.
     */
    private long lastPosTime = 0; // time of the latest point

    private String moveId;
    /**
     * Statuses 100 and 110 end polling (see onLocsLoaded). Status 101 selects the alarm styling
     * elsewhere, but that check reads move_info directly.
     */
    private int moveStatus; // move status from trackHistory.move_info

    private boolean isOngoing = true; // whether user moves
    private boolean infoShown = false;
    /**
     * Zoom level used on the first load and for the initial centering. It comes from the
     * "map_level" argument, default 17.
     */
    private int mapLevel;
    private boolean mapLoaded = false;
    /**
     * Holds a bounds fit computed before the map finished loading. mapLoadedCallback applies it.
     */
    private MapStatusUpdate pendingMapStatus = null;
    private AnimatorSet animatorSet;
    /**
     * True from onViewCreated until the first non-empty result has been drawn. While it is true,
     * drawTrack fits the bounds and moveMapTo applies mapLevel.
     */
    private boolean firstLoad = false;

    /**
     * Loaded in the background from onCreate, so it stays null until that finishes or when nothing
     * is stored for this move. Null makes updateNewMsgTip treat every message point as new.
     */
    private TrackHistoryDb.TrackHistoryTime lastTrackTime;

    /**
     * What = 2 is the only message, meaning "reload the track". It is posted with a 60 s delay by
     * onLocsLoaded and immediately by msgReceiver, and removed in onDestroyView. The handler uses
     * the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                requestLocs();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The fragment needs arguments: getArguments() is dereferenced here. key_move_id is used
        // both in the request path and as the receiver of equals in msgReceiver.
        mapLevel = bundle.getInt("map_level", 17);
        moveId = bundle.getString("key_move_id");
        // Starts before any view exists, so the first updateNewMsgTip may still see lastTrackTime
        // as null.
        loadTrackTime();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent and reused as the content of every info window that showPosPoint
        // opens.
        pointSelectView = (ImageView) inflater.inflate(R.layout.map_track_point_select_view, null);
        return inflater.inflate(R.layout.fragment_history_track, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView = (MapView) view.findViewById(R.id.track_map);
        // Kept hidden until onLocsLoaded gets a usable result, which makes it visible whether or
        // not the result has points.
        mapView.setVisibility(View.INVISIBLE);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        loadingView = view.findViewById(R.id.loading);

        initViews(view);
        // Set before the first request so that the first result fits the map to the track bounds.
        firstLoad = true;
        requestLocs();
        registerMsgReceiver();

    }

    @SuppressWarnings("deprecation")
    private void initViews(View view) {
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);

        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false); // do not support rotation
        // gesture;
        uiSettings.setOverlookingGesturesEnabled(false); // do not support
        // overlook gestures
        uiSettings.setCompassEnabled(false); // don't show compass icon
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMapLoadedCallback(mapLoadedCallback);
        // Centres on the device's last known location at mapLevel, if there is one, until a track
        // is drawn. Otherwise the map keeps its default position.
        BDLocation location = LocationService.getInstance().getLastLocation();
        if (location != null) {
            MapStatus.Builder builder = new MapStatus.Builder().target(new LatLng(location.getLatitude(),
                    location.getLongitude())).zoom(mapLevel); // set map
            // center
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }

        infoLayout = view.findViewById(R.id.track_current_info_layout);
        eventContainer = (FrameLayout) view.findViewById(R.id.track_event_container);
        startLocView = (TextView) view.findViewById(R.id.txt_start_loc_name);
        endLocView = (TextView) view.findViewById(R.id.txt_end_loc_name);
        moveTypeIcon = (ImageView) view.findViewById(R.id.info_move_type);

        startLocView.setOnClickListener(this);
        endLocView.setOnClickListener(this);
        toolbarView = view.findViewById(R.id.track_toolbar);
        // Hidden until updateInfoPanel has real move data to put in the buttons' tags.
        toolbarView.setVisibility(View.GONE);

        // The click handlers read the phone numbers and user id from tags that updateInfoPanel
        // sets later.
        view.findViewById(R.id.track_call_110).setOnClickListener(this);
        view.findViewById(R.id.track_call).setOnClickListener(this);
        view.findViewById(R.id.track_ask_rec).setOnClickListener(this);
        view.findViewById(R.id.track_baby_pos).setOnClickListener(this);
    }

    private void loadTrackTime() {
        // Reads the stored read/seen times for moveId off the main thread. result() then stores
        // them in lastTrackTime.
        AsyncExecutor2.execute(new AsyncTask2<TrackHistoryDb.TrackHistoryTime>() {

            @Override
            public TrackHistoryDb.TrackHistoryTime run() {
                TrackHistoryDb.TrackHistoryTime trackDBTime = TrackHistoryDb.getInstance().loadTrackTime(moveId);
                return trackDBTime;
            }

            @Override
            public void result(TrackHistoryDb.TrackHistoryTime trackHistoryDBTime) {
                lastTrackTime = trackHistoryDBTime;
            }
        });
    }

    private void saveTrackTime(final TrackHistoryDb.TrackHistoryTime time) {
        // Writes in the background with no callback. The object passed in is the shared
        // lastTrackTime instance.
        AsyncExecutor2.execute(new AsyncTask3() {

            @Override
            public Object run(Object param) {
                TrackHistoryDb.getInstance().saveTrackTime(moveId, time);
                return null;
            }
        });
    }


    /**
     * Static, so it is computed once when the class is initialised.
     */
    private static final int LINE_WIDTH = ScreenUtils.dpToPx(3f);

    /**
     * Static, so all instances of this fragment share it. requestLocs cancels whichever request is
     * stored before issuing a new one.
     */
    private static GenericRequest locsRequest = null;

    private void requestLocs() {
        loadingView.setVisibility(View.VISIBLE);
        if (locsRequest != null) {
            locsRequest.cancel();
        }
        // The first request sends from_time 0; later ones send the last merged point time. The
        // response is parsed as TrackHistory and delivered to onComplete or onError.
        locsRequest = new GenericRequest(getActivity(), String.format("move/%s/locs?from_time=%s",
                moveId, lastPosTime), this, TrackHistory.class);
        locsRequest.execute();
    }

    private void onLocsLoaded(Object data) {
        loadingView.setVisibility(View.GONE);
        // Fails when the data is null, or on the first load when it is not a TrackHistory. A
        // failure returns before scheduling the next poll, so polling pauses until a broadcast
        // triggers a reload.
        if ((firstLoad && !(data instanceof TrackHistory)) || data == null) {
            ToastUtils.getInstance().showToastWithDuration(getString(R.string.request_locs_fail), false);
            return;
        }
        TrackHistory history = (TrackHistory) data;
        // An empty response only reveals the map. While the move is ongoing it still schedules
        // the next 60 s poll.
        if (history.pos_track.length == 0) {
            mapView.setVisibility(View.VISIBLE);
            if (isOngoing) {
                handler.sendEmptyMessageDelayed(2, 60 * 1000);
            }
            return;
        }
        // Must run first: every step below reads the trackHistory and moveStatus that it sets.
        mergeTrack(history);
        // Once this is false no further poll is scheduled. The broadcast receiver can still force
        // a reload.
        isOngoing = moveStatus != 100 && moveStatus != 110;
        updateInfoPanel();
        updateNewMsgTip();
        if (!firstLoad) {
            // Later loads clear every overlay and marker and then redraw the whole merged track,
            // not only the new points.
            clearMap();
        } else {
            // now we can show the map
            mapView.setVisibility(View.VISIBLE);
        }

        drawTrack();

        // Created only on the first non-empty result; later results just update its history.
        // commitAllowingStateLoss avoids an exception when state has already been saved.
        if (eventFragment == null) {
            eventFragment = TrackEventFragment.newInstance();
            getFragmentManager().beginTransaction()
                    .replace(R.id.track_event_container, eventFragment)
                    .commitAllowingStateLoss();
            eventFragment.setListener(eventListener);
        }
        eventFragment.setHistory(trackHistory);
        // Cleared only after the first drawn load. Later redraws keep the user's zoom and skip the
        // bounds fit.
        firstLoad = false;

        if (isOngoing) {
            handler.sendEmptyMessageDelayed(2, 60 * 1000);
        }
    }

    private void updateNewMsgTip() {
        // -1 means no stored info time, so any point carrying a message counts as new.
        long hiT = lastTrackTime != null ? lastTrackTime.infoTime : -1;

        // Shows the new-message dot when any simplified point with a non-zero file_type is newer
        // than the stored info time. For example, infoTime 1000 and a point with file_type 2 at
        // time 1200 shows the dot. This method never hides it; markMsgRead does.
        for (TrackPosPoint pointInfo : trackHistory.pos_track_simple) {
            if (pointInfo.file_type == 0) continue;
            UserLocInfo userLocInfo = pointInfo.pos;
            if (userLocInfo == null ) continue;
            if (userLocInfo.time > hiT) {
                View layout = infoLayout;
                if(layout != null)
                    layout.findViewById(R.id.track_current_new_msg_tip).setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Called at the end of each drawTrack. It moves only lineTime forward, so unread-message
     * detection is unaffected.
     */
    private void saveCurrentTime() {
        if (lastTrackTime == null)
            lastTrackTime = new TrackHistoryDb.TrackHistoryTime();

        lastTrackTime.lineTime = lastPosTime;
        saveTrackTime(lastTrackTime);
    }

    private void markMsgRead() {
        View layout = infoLayout;
        if(layout != null)
            layout.findViewById(R.id.track_current_new_msg_tip).setVisibility(View.GONE);
        if (lastTrackTime == null)
            lastTrackTime = new TrackHistoryDb.TrackHistoryTime();

        // Setting infoTime to lastPosTime means later checks flag only message points newer than
        // what the user has now opened.
        lastTrackTime.lineTime = lastTrackTime.infoTime = lastPosTime;
        saveTrackTime(lastTrackTime);
    }

    private void buildDestinationIcon() {
        // The icon is cached for the fragment's lifetime, so the first draw decides it even if
        // later data would change the name or gender.
        if (nameIcon != null) return;
        User target = null;
        if (trackHistory != null && trackHistory.move_info != null && trackHistory.move_info.target_user != null) {
            target = trackHistory.move_info.target_user;
        }
        // With a target name, the name layout is rendered to a bitmap, using the boy background
        // when gender is 1 and the layout's own background otherwise. With no name, the girl
        // marker resource is used.
        if (target != null && !StringUtils.isNullString(target.user_name)) {
            View nameView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.map_choose_destionation_location, null);
            TextView textView = (TextView) nameView.findViewById(R.id.text);
            textView.setText(target.user_name);
            if (1 == target.gender) {
                nameView.setBackgroundResource(R.drawable.map_marker_bg_boy);
            }
            nameIcon = BitmapDescriptorFactory.fromView(nameView);
        } else {
            nameIcon = BitmapDescriptorFactory
                    .fromResource(R.drawable.map_marker_bg_girl);
        }
    }

    private void drawTrack() {
        // Each simplified point can get at most one marker. Index 0 is the start, the last index
        // is the destination, event_type 101 gives an alarm, and the second-to-last index shows
        // the target's name. The first matching branch wins, so a size-2 track gets only start and
        // destination markers.
        buildDestinationIcon();
        ArrayList<LatLng> llsPolyLine = new ArrayList<>();
        int trackSize = trackHistory.pos_track_simple.size();

        MapBounds.BoundsPoint leftBottomPoint = null, rightTopPoint = null;

        // The bounds also include the added destination entry. A null position is left out of the
        // bounds, but the marker and line steps still run for it.
        for (int i = 0; i < trackSize; i++) {
            TrackPosPoint posInfo = trackHistory.pos_track_simple.get(i);
            LatLng latLng = posInfo.pos.getBDLatLng();
            if (latLng != null) {
                if (leftBottomPoint == null) {
                    leftBottomPoint = new MapBounds.BoundsPoint(latLng.latitude, latLng.longitude);
                } else {
                    leftBottomPoint.lat = Math.min(leftBottomPoint.lat, latLng.latitude);
                    leftBottomPoint.lng = Math.min(leftBottomPoint.lng, latLng.longitude);
                }
                if (rightTopPoint == null) {
                    rightTopPoint = new MapBounds.BoundsPoint(latLng.latitude, latLng.longitude);
                } else {
                    rightTopPoint.lat = Math.max(rightTopPoint.lat, latLng.latitude);
                    rightTopPoint.lng = Math.max(rightTopPoint.lng, latLng.longitude);
                }
            }

            Bundle bundle = new Bundle();
            BitmapDescriptor bitmapDescriptor = null;
            MarkerOptions markerOptions = null;
            // Marker kind stored as key_type: 1 for start, destination and name markers, 3 for
            // alarm markers.
            int poType = 1;
            if (i == 0) {// start point
                bitmapDescriptor = startIcon;
                markerOptions = new MarkerOptions().position(latLng).zIndex(9);
            } else if (i == trackSize - 1) {// destination
                bitmapDescriptor = destinationIcon;
                markerOptions = new MarkerOptions().position(latLng).zIndex(9);
            } else if (posInfo.event_type == 101) {
                bitmapDescriptor = alarmIcon;
                // Z order: alarm 11 above name 10 above start and destination 9, all above the
                // polyline at 7.
                markerOptions = new MarkerOptions().position(latLng).anchor(0.5f, 0.5f).zIndex(11);
                poType = 3;
            } else if (i == trackSize - 2) {// name
                bitmapDescriptor = nameIcon;
                markerOptions = new MarkerOptions().position(latLng).zIndex(10);
            }
            if (bitmapDescriptor != null && markerOptions != null) {
                bundle.putInt("key_type", poType);
                // The index is taken before the add, so it equals the marker's position in
                // markers.
                bundle.putInt("index", markers.size());
                bundle.putSerializable("key_data", posInfo);
                markerOptions.icon(bitmapDescriptor).extraInfo(bundle);
                markers.add((Marker) baiduMap.addOverlay(markerOptions));
            }
            // The polyline leaves out the destination entry, so the line stops at the last tracked
            // point rather than the planned target.
            if (i != trackSize - 1)
                llsPolyLine.add(latLng);
        }

        // A polyline needs at least two points; a single tracked point draws markers only.
        if (llsPolyLine.size() > 1) {
            OverlayOptions trackLine = new PolylineOptions()
                    .points(llsPolyLine)
                    .color(getResources().getColor(R.color.current_move_track_old_line))
                    .width(LINE_WIDTH)
                    .zIndex(7);
            baiduMap.addOverlay(trackLine);
        }

        // move to latest valid point, should not show alarm point
        LatLng targetLatLng = null;
        // Takes the marker added just before the destination marker and shows its point in the
        // info panel. For example, with markers [start, alarm, name, destination] that is the name
        // marker.
        if (markers.size() >= 2) {
            Marker marker = markers.get(markers.size() - 2);
            targetLatLng = marker.getPosition();
            Bundle bundle = marker.getExtraInfo();
            updateCurrentInfo((TrackPosPoint) bundle.getSerializable("key_data"));
        }

        if (targetLatLng != null) {
            MapStatusUpdate statusUpdate;
            // A bounds fit is used only on the first load and only when the points span some area.
            // A single distinct location falls back to centring on targetLatLng at mapLevel.
            if (firstLoad && rightTopPoint != null && leftBottomPoint != null
                    && !(rightTopPoint.lat == leftBottomPoint.lat && rightTopPoint.lng == leftBottomPoint.lng)) {

                LatLngBounds mBounds = new LatLngBounds.Builder()
                        .include(new LatLng(rightTopPoint.lat, rightTopPoint.lng))
                        .include(new LatLng(leftBottomPoint.lat, leftBottomPoint.lng))
                        .build();
                statusUpdate = MapStatusUpdateFactory.newLatLngBounds(mBounds);
                // animateMapStatus is deferred until onMapLoaded. Before that, the bounds fit
                // would be computed against a map with no size.
                if (mapLoaded)
                    baiduMap.animateMapStatus(statusUpdate);
                else
                    pendingMapStatus = statusUpdate;
            } else {
                MapStatus.Builder builder = new MapStatus.Builder().target(targetLatLng);
                if (firstLoad) {
                    builder.zoom(mapLevel);
                }
                statusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
                if (statusUpdate != null) {
                    baiduMap.animateMapStatus(statusUpdate);
                }
            }
        }

        // Runs after every draw, including the first, so lineTime always follows lastPosTime.
        saveCurrentTime();
    }

    private BaiduMap.OnMapLoadedCallback mapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {

        @Override
        public void onMapLoaded() {
            // can now call MapView.animate
            mapLoaded = true;
            if (pendingMapStatus != null)
                baiduMap.animateMapStatus(pendingMapStatus);
        }
    };

    /**
     * get track Info that gets from server into trackHistory, include history
     * data and current data; nearby points are merged
     */
    private void mergeTrack(TrackHistory history) {
        // Earlier raw points are kept only when a previous load has set lastPosTime. Otherwise the
        // new history fully replaces the old one.
        TrackPosPoint[] lastPosTrack = (trackHistory == null || lastPosTime <= 0) ? null : trackHistory.pos_track;
        trackHistory = history;
        if (lastPosTrack != null && lastPosTrack.length > 0) {
            // Concatenates all old points, then only the new points later than the last old
            // point's time. The local lastPosTime shadows the field. Skipped slots stay null: old
            // times [10,20,30] and new [30,40] give [10,20,30,40,null].
            TrackPosPoint[] pos_track = trackHistory.pos_track;
            trackHistory.pos_track = new TrackPosPoint[lastPosTrack.length + pos_track.length];
            int currIndex = 0;
            long lastPosTime = 0;
            for (int i = 0; i < lastPosTrack.length; i++) {
                trackHistory.pos_track[currIndex++] = lastPosTrack[i];
                lastPosTime = lastPosTrack[i].pos.time;
            }
            for (int i = 0; i < pos_track.length; i++) {
                if (pos_track[i].pos.time > lastPosTime)
                    trackHistory.pos_track[currIndex++] = pos_track[i];
            }
        }
        TrackPosPoint lastPosInfo = null;
        // Rebuilt from scratch on every load. Merging writes leave_time and ele into the kept
        // TrackPosPoint objects, and those objects stay in pos_track for later polls.
        trackHistory.pos_track_simple.clear();
        for (int i = 0; i < trackHistory.pos_track.length; i++) {
            TrackPosPoint posInfo = trackHistory.pos_track[i];
            if (posInfo == null) continue;
            // A point is kept when it is the first one, carries an event, is the last raw point,
            // or lies 50 or more units from the last kept point on either axis. Otherwise it is
            // folded into that kept point: the kept point's leave_time becomes its time and its
            // battery level is copied.
            if (lastPosInfo == null || posInfo.event_type != 0 || i == trackHistory.pos_track.length - 1 || !isNearby(lastPosInfo, posInfo)) {
                trackHistory.pos_track_simple.add(posInfo);
                lastPosInfo = posInfo;
            } else { // merge, time + info
                lastPosInfo.pos.leave_time = posInfo.pos.time;
                lastPosInfo.pos.ele = posInfo.pos.ele;
            }
            // Ends as the time of the last non-null raw point, which the next request sends as
            // from_time.
            lastPosTime = posInfo.pos.time;
        }
        moveStatus = trackHistory.move_info.status;
        // Adds the move's planned destination as a final entry, so the simplified list always ends
        // with it. The entry takes the battery level of the last kept point; it shares the to_pos
        // object, so that object's ele field is overwritten.
        TrackPosPoint endPosPoint = new TrackPosPoint();
        endPosPoint.pos = trackHistory.move_info.to_pos;
        if (trackHistory.pos_track_simple.size() > 0) {
            endPosPoint.pos.ele = trackHistory.pos_track_simple.get(trackHistory.pos_track_simple.size() - 1).pos.ele;
        }
        trackHistory.pos_track_simple.add(endPosPoint);
    }

    private void clearMap() {
        baiduMap.clear();
        markers.clear();

    }

    private boolean isNearby(TrackPosPoint lastPosInfo, TrackPosPoint posInfo) {
        // Compares the raw lat and lng values of the model as longs. The test is strict, so a
        // difference of exactly 50 on either axis counts as not nearby.
        long lDistance = Math.abs(lastPosInfo.pos.lat - posInfo.pos.lat);
        long rDistance = Math.abs(lastPosInfo.pos.lng - posInfo.pos.lng);
        return lDistance < 50 && rDistance < 50;
    }

    private void updateInfoPanel() {
        // Returns when the fragment has no view, for example after the view was destroyed while a
        // request was still running.
        View view = getView();
        if (view == null) return;
        view.findViewById(R.id.layout_info).setVisibility(View.VISIBLE);
        view.findViewById(R.id.track_baby_pos).setVisibility(View.VISIBLE);
        TextView txtInfoArriveTime = (TextView) view.findViewById(R.id.txt_info_time);
        ImageView txtInfoTip = (ImageView) view.findViewById(R.id.txt_info_tip);
        txtInfoTip.setVisibility(View.GONE);

        MoveInfo info = trackHistory.move_info;
        User target = info.target_user;
        // Falls back to the current time in seconds per CommonUtil.longOrDefault, so an ongoing
        // move with no arrival estimate shows the current time.
        long arriveTime = CommonUtil.longOrDefault(info.arrive_time, System.currentTimeMillis() / 1000);

        // set tip and text in info panel
        if (isOngoing) {
            // The delay tip appears from three delays up, while the "delayed" suffix appears from
            // one.
            if (info.delay_times >= 3) {
                txtInfoTip.setImageResource(R.drawable.track_event_list_item_tip_delay);
                txtInfoTip.setVisibility(View.VISIBLE);
            }

            String txtTime = String.format("预计%s到达",
                    CommonUtil.formatTime(arriveTime, "HH:mm"));
            if (info.delay_times > 0)
                txtTime += " 已延迟";
            txtInfoArriveTime.setText(txtTime);
        } else {
            txtInfoTip.setImageResource(R.drawable.track_event_list_item_tip_finish);
            txtInfoTip.setVisibility(View.VISIBLE);

            // The start and end formats get shorter when they fall on the current day or year:
            // HH:mm, MM/dd HH:mm, or yy/MM/dd HH:mm. Times here are in seconds.
            int curD = TimeUtils.getDayOfMonth(System.currentTimeMillis() / 1000);
            String curDay = CommonUtil.formatTime(System.currentTimeMillis() / 1000, "yy/MM/dd");
            int curY = TimeUtils.getYear(System.currentTimeMillis() / 1000);
            int startD = TimeUtils.getDayOfMonth(info.start_time);
            int startY = TimeUtils.getYear(info.start_time);
            int endD = TimeUtils.getDayOfMonth(info.arrive_time);
            int endY = TimeUtils.getYear(info.arrive_time);
            String start = CommonUtil.formatTime(info.start_time, curD == startD && curDay.equals(CommonUtil.formatTime(info.start_time, "yy/MM/dd")) ? "HH:mm" : (curY == startY ? "MM/dd HH:mm" : "yy/MM/dd HH:mm"));
            String end = CommonUtil.formatTime(info.arrive_time, curD == endD && curDay.equals(CommonUtil.formatTime(info.arrive_time, "yy/MM/dd")) ? "HH:mm" : (curY == endY ? "MM/dd HH:mm" : "yy/MM/dd HH:mm"));
            long time = info.arrive_time - info.start_time;
            // A negative duration is clamped to 0, and durations under an hour show at least 1
            // minute. For example 3660 s gives 1 h 1 min, 7200 s gives 2 h 0 min, and 20 s gives
            // 1 min.
            time = time < 0 ? 0 : time;
            int hours = (int) (time / 3600);
            int minutes = (int) (time % 3600) / 60;
            minutes = minutes == 0 && hours == 0 ? 1 : minutes;
            String txtTime;
            if (hours > 0)
                txtTime = String.format("轨迹时间:%s - %s, 用时%d时%d分钟", start, end, hours, minutes);
            else
                txtTime = String.format("轨迹时间:%s - %s, 用时%d分钟", start, end, minutes);
            txtInfoArriveTime.setText(txtTime);
        }
        // This local shadows the field but reads the same move_info.status. It runs after both
        // branches, so the alarm (101) and out-of-time (-100) icons replace any tip set above.
        int moveStatus = info.status;
        if (moveStatus == 101) {
            txtInfoTip.setImageResource(R.drawable.track_event_list_item_tip_alarm);
            txtInfoTip.setVisibility(View.VISIBLE);
        } else if (moveStatus == -100) {
            txtInfoTip.setImageResource(R.drawable.track_event_list_item_tip_out_time);
            txtInfoTip.setVisibility(View.VISIBLE);
        }
        startLocView.setText(CommonUtil.stringOrDefault(info.from_pos.loc_name, getString(R.string.custom_pos_in_map)));
        endLocView.setText(CommonUtil.stringOrDefault(info.to_pos.loc_name, getString(R.string.custom_pos_in_map)));
        moveTypeIcon.setImageResource(info.move_type == 2
                ? R.drawable.track_history_move_type_car : R.drawable.track_history_move_type_walk);

        toolbarView.setVisibility(View.VISIBLE);
        // Asking for a record makes sense only while the move is ongoing, so the button is hidden
        // afterwards.
        toolbarView.findViewById(R.id.track_ask_rec).setVisibility(isOngoing ? View.VISIBLE : View.GONE);

        String cityCode = CommonUtil.stringOrDefault(info.target_citycode, "");
        // The 110 button dials the city code followed by "110". With no city code the tag is just
        // "110".
        view.findViewById(R.id.track_call_110).setTag(String.format("%s%s", cityCode, "110"));
        View btnCall = view.findViewById(R.id.track_call);
        btnCall.setTag(target.user_phone);
        if(StringUtils.isNullString(target.user_phone)){
            // The call button is only marked selected when there is no phone; onClick still shows
            // a toast for the empty tag.
            btnCall.setSelected(true);
        }

        view.findViewById(R.id.track_ask_rec).setTag(target.user_id);
    }

    @Override
    public void onClick(View view) {
        // The start and end name taps need at least two markers. They open the first marker and
        // the last one, which is the destination.
        switch (view.getId()) {
            case R.id.txt_start_loc_name:
                if(markers.size() > 1) {
                    onMarkerClick(markers.get(0));
                }
                break;
            case R.id.txt_end_loc_name:
                if(markers.size() > 1) {
                    onMarkerClick(markers.get(markers.size() - 1));
                }
                break;
            case R.id.track_current_btn_msg:
                // isTrackEmpty is false while trackHistory is null, so this check only blocks a
                // loaded track with no points.
                if(!isTrackEmpty()){
                    toggleInfoPanel(true);
                    markMsgRead();
                }
                break;
            case R.id.track_baby_pos:
                if(isTrackEmpty() || trackHistory.pos_track_simple.size() < 2) break;
                List<TrackPosPoint> list = trackHistory.pos_track_simple;
                // The second-to-last simplified entry is the last tracked point, because the last
                // entry is always the added destination.
                TrackPosPoint posPoint = list.get(list.size() - 2);
                showPosPoint(posPoint);
                break;
            case R.id.track_call_110:
                String phone_110 = (String) view.getTag();
                PhoneUtil.dialNumber(getActivity(), phone_110);
                break;
            case R.id.track_call:
                String phone = (String) view.getTag();
                if (TextUtils.isEmpty(phone)) {
                    CommonUtil.showToast(R.string.target_no_phone_number);
                    break;
                }
                PhoneUtil.dialNumber(getActivity(), phone);
                break;
            case R.id.track_ask_rec:
                String babyId = (String) view.getTag();
                askVolunteer(babyId);
                break;
        }
    }

    private void toggleInfoPanel(boolean infoShow) {
        // Does nothing before the views exist or when the panel is already in the requested state.
        // Closing also stops audio playing in the event fragment.
        if (eventContainer == null) return;
        if(infoShown == infoShow) return;
        if(!infoShow && eventFragment != null) {
            eventFragment.stopAudio();
        }
        infoShown = infoShow;
        // Cancelling the running set lets each new animation start from the views' current
        // translations, so quick toggles don't jump.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        // Opening moves the info layout up 80dp at once, then after 200 ms slides the event list
        // to 0 and the toolbar up 190dp. Closing reverses this: the list drops 267dp and the
        // toolbar returns first, and the info layout follows after 200 ms.
        if (infoShow) {
            ObjectAnimator infoAlphaAnim = ObjectAnimator.ofFloat(
                    infoLayout, "translationY", infoLayout.getTranslationY(), -ScreenUtils.dpToPx(80f)).setDuration(300);
            ObjectAnimator eventAlphaAnim = ObjectAnimator.ofFloat(
                    eventContainer, "translationY", eventContainer.getTranslationY(), 0).setDuration(300);
            ObjectAnimator tabAnim = ObjectAnimator.ofFloat(
                    toolbarView, "translationY", toolbarView.getTranslationY(), -ScreenUtils.dpToPx(190f)).setDuration(300);
            eventAlphaAnim.setStartDelay(200);
            tabAnim.setStartDelay(200);
            eventAlphaAnim.setInterpolator(new AnticipateOvershootInterpolator(0.5f));
            tabAnim.setInterpolator(new AnticipateOvershootInterpolator(0.5f));
            animatorSet.playTogether(infoAlphaAnim, eventAlphaAnim, tabAnim);
        } else {
            ObjectAnimator infoAlphaAnim = ObjectAnimator.ofFloat(
                    infoLayout, "translationY", infoLayout.getTranslationY(), 0).setDuration(300);
            ObjectAnimator tabAnim = ObjectAnimator.ofFloat(
                    toolbarView, "translationY", toolbarView.getTranslationY(), 0).setDuration(300);
            tabAnim.setInterpolator(new AnticipateOvershootInterpolator(0.5f));
            infoAlphaAnim.setInterpolator(new AnticipateOvershootInterpolator(0.5f));
            infoAlphaAnim.setStartDelay(200);
            ObjectAnimator eventAlphaAnim = ObjectAnimator.ofFloat(
                    eventContainer, "translationY", eventContainer.getTranslationY(), ScreenUtils.dpToPx(267f)).setDuration(300);
            animatorSet.playTogether(
                    eventAlphaAnim,
                    tabAnim,
                    infoAlphaAnim);
        }
        animatorSet.start();
    }

    /**
     * Blocks repeated record requests. It is cleared on send and set again 15 s after success or
     * at once on failure.
     */
    private boolean canAskVol = true;

    private void askVolunteer(String userId) {
        if (!canAskVol) {
            ToastUtils.getInstance().showToastRes(R.string.track_can_not_ask_vol);
            return;
        }
        canAskVol = false;

        AskRecordRequest mAskBabyVolPostRequest = new AskRecordRequest(getActivity(),
                userId, moveId);
        mAskBabyVolPostRequest.addListener(askVolListener);
        mAskBabyVolPostRequest.executePost();
    }

    private BaseRequestTask.DataStatusListener askVolListener = new BaseRequestTask.DataStatusListener() {

        @Override
        public void DataStatusChanged(final BaseRequestTask.RequestThread requestTask,
                                      final int requestType, final int errCode) {
            // Ignores replies after the fragment is detached from its activity.
            if (getActivity() == null) {
                return;
            }
            // requestType 0 is treated as success. The 15 s delay runs on the same handler that
            // carries the reload messages.
            if (requestType == 0) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        canAskVol = true;
                    }
                }, 15000);
                ToastUtils.getInstance().showToastRes(R.string.track_ask_vol_success);
            } else {
                canAskVol = true;
                ToastUtils.getInstance().getErrorMessage(requestTask, errCode,
                        getString(R.string.track_ask_vol_fail));
            }
        }

    };

    private boolean isTrackEmpty(){
        // True only when the simplified list exists and is empty. A history that was never loaded
        // counts as not empty.
        return trackHistory != null && trackHistory.pos_track_simple != null
                && trackHistory.pos_track_simple.size() == 0;
    }

    private void updateCurrentInfo(TrackPosPoint posInfo) {
        // Fills the floating info layout for one point: battery, address, and either a time or the
        // destination label.
        if (infoLayout == null || posInfo == null || isTrackEmpty()) return;
        infoLayout.setVisibility(View.VISIBLE);
        ImageView imgEle = (ImageView) infoLayout.findViewById(R.id.track_ele_level_process);
        TextView txtEle = (TextView) infoLayout.findViewById(R.id.track_ele_level_num);
        TextView txtAddress = (TextView) infoLayout.findViewById(R.id.track_current_address);
        TextView txtTime = (TextView) infoLayout.findViewById(R.id.track_current_time_degree);

        ImageButton btnEvent = (ImageButton) infoLayout.findViewById(R.id.track_current_btn_msg);

        int eventType = posInfo.event_type;

        // Selected state gives the layout its alarm styling when the move status is 101.
        infoLayout.setSelected(trackHistory.move_info.status == 101);

        // Only the added destination entry matches by identity. When its event_type is 0 it shows
        // the destination label, and the battery views keep whatever visibility they already had.
        if (posInfo == trackHistory.pos_track_simple.get(trackHistory.pos_track_simple.size() - 1)  && eventType == 0) {
            txtTime.setText(R.string.history_track_destination);
        } else {
            imgEle.setVisibility(View.VISIBLE);
            txtEle.setVisibility(View.VISIBLE);
            // A merged point shows its stay as a range, such as "08:10-08:25"; a single point
            // shows one time.
            String time = posInfo.pos.leave_time > 0
                    ? String.format("%s-%s",
                    CommonUtil.formatTime(posInfo.pos.time, "HH:mm"),
                    CommonUtil.formatTime(posInfo.pos.leave_time, "HH:mm"))
                    : CommonUtil.formatTime(posInfo.pos.time, "HH:mm");
            txtTime.setText(String.format("%s 精度%s米", time, posInfo.pos.degree));
        }

        // battery percentage rounded to a level of 0 to 10
        int eleLevel = (posInfo.pos.ele + 5) / 10;
        // For example, 84% gives (84 + 5) / 10 = 8 and 85% gives 9. Status 101 forces the white
        // icon whatever the level.
        setEleLevel(imgEle, eleLevel, trackHistory.move_info.status == 101);
        txtEle.setText(String.format("%s%%", posInfo.pos.ele));

        if (!StringUtils.isNullString(posInfo.pos.loc_name)) {
            txtAddress.setText(posInfo.pos.loc_name);
        } else {
            txtAddress.setText(R.string.unknow_place);
        }
        btnEvent.setVisibility(View.VISIBLE);
        btnEvent.setOnClickListener(this);
    }

    /**
     * Draws the battery as a fixed image cropped by right padding. Lower levels get more padding,
     * so less of the image shows.
     */
    private void setEleLevel(ImageView imgEle, int eleLevel, boolean isAlarm) {
        if(isAlarm) {
            imgEle.setImageResource(R.drawable.history_track_cur_ele_level_white);
        }else {
            // Levels 0 to 2, that is about 0 to 24%, use red.
            if (eleLevel <= 2) { // red
                imgEle.setImageResource(R.drawable.history_track_cur_ele_level_red);
            } else {
                imgEle.setImageResource(R.drawable.history_track_cur_ele_level_green);
            }
        }
        int pL = ScreenUtils.dpToPx(3f);
        int pT = ScreenUtils.dpToPx(3f);
        int pB = ScreenUtils.dpToPx(3f);
        // For example, level 10 gives 6dp, level 5 gives 6 + 14 = 20dp, and level 0 gives 34dp.
        int pR = ScreenUtils.dpToPx(6 + 2.8f * (10 - eleLevel));
        imgEle.setPadding(pL, pT, pR, pB);
    }

    @Override
    public void onResume() {
        // The MapView needs its host's lifecycle calls; onPause below and onDestroyView do the
        // same.
        if (mapView != null)
            mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mapView != null)
            mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // nameIcon can still be null here if no track was ever drawn, hence the null check.
        BitmapDescriptor[] bds = new BitmapDescriptor[]{destinationIcon, startIcon, alarmIcon, nameIcon};
        for (int i = 0; i < bds.length; i++) {
            if (bds[i] != null) {
                bds[i].recycle();
            }
        }
        // Pairs with the registration done in onViewCreated.
        unregisterMsgReceiver();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Drops any queued reload before the map is destroyed, so requestLocs does not run against
        // a view that is gone.
        handler.removeMessages(2);
        if (mapView != null) {
            try {
                mapView.onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroyView();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers without extra info or point data return false and leave the map's default
        // handling.
        Bundle bundle = marker.getExtraInfo();
        if (bundle == null) {
            return false;
        }
        TrackPosPoint info = (TrackPosPoint) bundle.getSerializable("key_data");
        if (info == null) {
            return false;
        }
        showPosPoint(info);

        return true;
    }

    private void showPosPoint(TrackPosPoint info) {
        // The highlight image depends on whether the point is an alarm.
        if (info.event_type == 101)
            pointSelectView.setImageResource(R.drawable.map_track_alarm_point_select_icon);
        else
            pointSelectView.setImageResource(R.drawable.map_track_old_point_select_icon);
        LatLng ll = info.pos.getBDLatLng();
        // Also refreshes the info panel through updateCurrentInfo before the info window opens.
        moveMapTo(info);
        // The value 19 is passed to InfoWindow as the window's y offset from the point.
        InfoWindow infoWindow = new InfoWindow(pointSelectView, ll, 19);
        baiduMap.showInfoWindow(infoWindow);
    }

    /**
     * move map to this point
     */
    private void moveMapTo(TrackPosPoint posInfo) {
        // Keeps the current zoom and changes only the centre, except during the first load when
        // mapLevel is applied too.
        if (posInfo == null || posInfo.pos == null)
            return;

        LatLng latLng = posInfo.pos.getBDLatLng();
        updateCurrentInfo(posInfo);
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        if (firstLoad) {
            statusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, mapLevel);
        }
        baiduMap.animateMapStatus(statusUpdate);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mappoi) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latlng) {
        // Tapping empty map closes the selected-point window.
        baiduMap.hideInfoWindow();
    }

    /**
     * Receives callbacks from TrackEventFragment: a point tapped in the list is shown on the map,
     * and the close button collapses the panel.
     */
    private TrackEventFragment.TrackEventListener eventListener = new TrackEventFragment.TrackEventListener() {

        @Override
        public void onPointClick(TrackPosPoint posPoint) {
            showPosPoint(posPoint);
        }

        @Override
        public void onCloseClick() {
            toggleInfoPanel(false);
        }
    };

    @Override
    public void onComplete(Context context, Object requestReturn) {
        // Ignores results that arrive after the fragment has left its activity.
        if (getActivity() == null) {
            return;
        }
        onLocsLoaded(requestReturn);

    }

    @Override
    public void onError(Context context) {
        if (getActivity() == null) {
            return;
        }
        // Like a failed load, this schedules no next poll.
        loadingView.setVisibility(View.GONE);
        ToastUtils.getInstance().showToastWithDuration(getString(R.string.request_locs_fail), false);
    }

    private void registerMsgReceiver() {
        // Listens for local "action_target_msg" broadcasts that name a move and message type.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(msgReceiver,
                new IntentFilter("action_target_msg"));
    }

    private void unregisterMsgReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(msgReceiver);
    }

    private BroadcastReceiver msgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reloads only for broadcasts of the listed message types about this move; msg_type 0
            // and other move ids are ignored.
            if (!"action_target_msg".equals(action))
                return;
            final int msg_type = intent.getIntExtra("msg_type", 0);
            if (msg_type == 0)
                return;
            String moveId = intent.getStringExtra("move_id");
            if (!TrackHistoryFragment.this.moveId.equals(moveId))
                return;
            // only these message types trigger a reload of the track
            switch (msg_type) {
                case -100:
                case -5:
                case -3:
                case -1:
                case 110:
                case -8:
                case -7:
                case 1:
                case 2:
                case 3:
                case 100:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                    break;
                default:
                    return;
            }
            // Removing first leaves a single immediate reload queued in place of the delayed one.
            // onLocsLoaded then schedules the next poll if the move is still ongoing.
            handler.removeMessages(2);
            handler.sendEmptyMessage(2);
        }
    };

    /**
     * Closes the event panel when back is pressed while it is shown.
     *
     * @return true if the key was handled
     */
    public boolean onBackKey(int keyCode, KeyEvent event) {
        // Only the open event panel consumes back.
        if (keyCode == KeyEvent.KEYCODE_BACK && infoShown) {
            toggleInfoPanel(false);
            return true;
        }
        return false;
    }
}
