/*
 * Shows a map page whose configuration comes from the MapParam and page-status listener read back
 * through MapParamHelper. initViews relies on findViews having already filled mMapView, aMap and
 * the two containers. It then places the caller's cover and tip views, applies the bottom-sheet
 * settings and markers, sets the my-location style, and moves the camera to the start position.
 * Later changes arrive as a sticky ZWMapEvent on the main thread, and the handler reapplies the
 * views and markers and can zoom to fit them. Location changes, bottom-sheet movement and back
 * presses are forwarded to listeners looked up in MapParamHelper at the moment each one happens.
 */
package com.alibaba.gov.android.location.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.api.location.MapParam;
import com.alibaba.gov.android.foundation.base.activity.ZWBaseActivity;
import com.alibaba.gov.android.foundation.utils.ScreenUtil;
import com.alibaba.gov.android.location.R;
import com.alibaba.gov.android.location.event.ZWMapEvent;
import com.alibaba.gov.android.location.helper.MapParamHelper;
import com.amap.api.maps.MapView;
import com.amap.api.maps.g_2;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.a0;
import com.amap.api.maps.model.k;
import com.autonavi.amap.mapcore.Inner_3dMap_location;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZWMapActivity extends ZWBaseActivity {

    /**
     * Assigned in findViews. The lifecycle methods below dereference it without a null check, so
     * findViews must have run before any of them.
     */
    private MapView mMapView;

    /**
     * Behavior of mCoverContainerWithBottomSheet. parseMapParam sets its peek height and hideable
     * flag, and setListeners adds the callback that forwards its state changes.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    private com.amap.api.maps.a_2 aMap;
    /**
     * Markers added by the last non-empty addMarker call. They are dropped when the next non-empty
     * list arrives, and zoomToSpan reads their positions. The list is created in initData.
     */
    private List<a0> mAddedMarkerList;
    /**
     * 包含了Popup的层
     */
    private ViewGroup mCoverContainerWithBottomSheet;
    /**
     * 浮在顶部的弹窗提醒
     */
    private ViewGroup mTipViewContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView must already be assigned at this point, because it is used here without a null
        // check.
        mMapView.a(savedInstanceState);
        // loaded(this) reaches the listener only when one was registered through MapParamHelper.
        notifyPageCreated();
    }

    private void notifyPageCreated() {
        if (MapParamHelper.getMapPageStatusListener() != null) {
            MapParamHelper.getMapPageStatusListener().loaded(this);
        }
    }

    @Override
    protected String pageTitle() {
        // Stays null when MapParamHelper holds no MapParam.
        String title = null;
        if (MapParamHelper.getMapParam() != null) {
            title = MapParamHelper.getMapParam().getPageTitle();
        }
        return title;
    }

    @Override
    protected void initData(Intent params) {
        super.initData(params);
        // addMarker and zoomToSpan iterate this list without a null check, so initData must run
        // before either of them.
        mAddedMarkerList = new ArrayList<>();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.gov_location_map_with_cover;
    }

    @Override
    protected void findViews() {
        mMapView = findViewById(R.id.location_map);
        aMap = mMapView.a();
        mTipViewContainer = findViewById(R.id.location_map_tip_cover_view);
        mCoverContainerWithBottomSheet = findViewById(R.id.zw_map_cover_with_bottom_sheet_container);
        // BottomSheetBehavior.from throws IllegalArgumentException unless the container is a
        // CoordinatorLayout child whose behavior is a BottomSheetBehavior, so the layout file must
        // provide that.
        mBottomSheetBehavior = BottomSheetBehavior.from(mCoverContainerWithBottomSheet);
    }

    @Override
    protected void initViews() {
        // Only the back text is hidden; the back image keeps the click handler added in
        // setListeners.
        getTitleBar().getBackTextView().setVisibility(View.GONE);
        initViewsInternal(MapParamHelper.getMapParam());
    }

    private void initViewsInternal(MapParam mapParam) {
        // With no MapParam the page shows the bare map, with no markers, no location style and no
        // camera move.
        if (mapParam != null) {
            // Views go in first, then the sheet and marker settings. The start-position camera
            // update runs last, after any zoom update that initLocationStyle may issue.
            initBottomSheetContainer(mapParam);
            parseMapParam(mapParam);
            initLocationStyle(mapParam);
            moveToInitPosition(mapParam);
        }
    }

    private void moveToInitPosition(MapParam mapParam) {
        // Expects at least two entries, with [0] passed as latitude and [1] as longitude to
        // LatLng. A null array or one shorter than two throws.
        double[] latLng = mapParam.getCameraPosition();
        aMap.a(g_2.a(new LatLng(latLng[0], latLng[1])));
    }

    private void parseMapParam(@NonNull MapParam mapParam) {
        // A peek height of 0 leaves the behavior's current peek height and state untouched. The
        // hideable flag below is applied on every call.
        if (mapParam.getPeekHeight() != 0) {
            mBottomSheetBehavior.setPeekHeight(mapParam.getPeekHeight());
            // 折叠状态
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        mBottomSheetBehavior.setHideable(mapParam.getHideable());
        addMarker(mapParam.getMarkerParams());
    }

    /**
     * 清理之前标注的Marker，这里会把之前全部的marker都会清理
     *
     * @param markerParams
     */
    private void addMarker(List<MapParam.MarkerParam> markerParams) {
        // A null or empty list keeps the markers already shown rather than clearing them, so an
        // update that carries no markers leaves the earlier ones on the map.
        if (markerParams != null && !markerParams.isEmpty()) {
            for (a0 marker : mAddedMarkerList) {
                marker.i();
            }
            mAddedMarkerList.clear();
            for (MapParam.MarkerParam markerParam : markerParams) {
                MarkerOptions markerOptions = new MarkerOptions();
                // A null or empty title sets no title on the options.
                if (!TextUtils.isEmpty(markerParam.title)) {
                    markerOptions.b(markerParam.title);
                }
                Bitmap icon = markerParam.icon;
                if (icon != null) {
                    markerOptions.a(k.a(icon));
                }
                markerOptions.a(new LatLng(markerParam.latitude, markerParam.longitude));
                markerOptions.c(true);
                // The returned marker is kept so the next non-empty list can clear it and
                // zoomToSpan can read its position.
                mAddedMarkerList.add(aMap.a(markerOptions));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.e();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.d();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.b(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The status listener receives destroy(this) only when one is registered, and only after
        // the map view call.
        mMapView.c();
        if (MapParamHelper.getMapPageStatusListener() != null) {
            MapParamHelper.getMapPageStatusListener().destroy(this);
        }
    }

    private void initLocationStyle(@NonNull MapParam mapParam) {
        // The style is built here and applied to the map after the optional zoom step.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 设置定位模式
        myLocationStyle.a(2);
        // 设置定位间隔
        myLocationStyle.a(2592000L);
        myLocationStyle.a(true);
        // 设为透明色
        myLocationStyle.c(Color.argb(0, 0, 0, 0));
        // 设为透明色
        myLocationStyle.b(Color.argb(0, 0, 0, 0));
        // When there is no location icon, no icon is set on the style.
        if (mapParam.getLocationIcon() != null) {
            myLocationStyle.a(k.a(mapParam.getLocationIcon()));
        }
        // Only a positive minimum zoom level is applied; 0 or a negative value skips this camera
        // update.
        if (mapParam.getMinZoomLevel() > 0) {
            aMap.a(g_2.a(mapParam.getMinZoomLevel()));
        }
        aMap.a(myLocationStyle);
        aMap.a(true);
        aMap.a().b(true);
    }

    private void moveCameraAfterAddMarkers(MapParam mapParam) {
        // Called only from updateMap, so the first opening of the page never zooms to fit the
        // markers.
        if (mapParam.needMoveCameraForShowMarkers()) {
            zoomToSpan(mapParam);
        }
    }

    /**
     * Collects the positions of the current markers, builds bounds around them and moves the
     * camera to fit them with padding.
     */
    public void zoomToSpan(MapParam mapParam) {
        List<LatLng> pointList = new ArrayList<>();
        for (a0 marker : mAddedMarkerList) {
            if (marker != null) {
                LatLng position = marker.a();
                //LatLng里面的经纬度需要是正值
                if (position.b > 0 && position.c > 0) {
                    // Only positions whose two coordinates read here are both above zero are kept.
                    // A coordinate of exactly 0 or below drops the marker from the fit.
                    pointList.add(position);
                }
            }
        }
        // If there are no markers, or none pass the check above, the camera is left where it is.
        if (pointList.isEmpty()) {
            return;
        }
        LatLngBounds bounds = getLatLngBounds(pointList);
        //第二个参数为四周留空宽度(像素值)
        aMap.a(g_2.a(bounds, ScreenUtil.dp2px(50)));
    }

    private LatLngBounds getLatLngBounds(List<LatLng> pointList) {
        // Every point in the list goes into the builder. Callers pass a non-empty list; zoomToSpan
        // returns early before reaching here when there are no points.
        LatLngBounds.a_2 b = LatLngBounds.b();
        for (int i = 0; i < pointList.size(); i++) {
            LatLng p = pointList.get(i);
            b.a(p);
        }
        return b.a();
    }

    private void initBottomSheetContainer(@NonNull MapParam mapParam) {
        // Either view may be null; a null view leaves its container's current content as it is.
        View mapCoverView = mapParam.getMapCoverView();
        View topTipView = mapParam.getTopTipView();
        if (mapCoverView != null) {
            // The container is emptied first, so each update replaces the earlier view instead of
            // stacking on it. If the same view is already inside, this also detaches it.
            mCoverContainerWithBottomSheet.removeAllViews();
            //先从原父布局中移除，再添加到面板中
            if (mapCoverView.getParent() != null) {
                ((ViewGroup)(mapCoverView.getParent())).removeView(mapCoverView);
            }
            // addView throws IllegalStateException for a view that still has a parent, which is
            // why it is detached above.
            mCoverContainerWithBottomSheet.addView(mapCoverView);
        }
        if (topTipView != null) {
            mTipViewContainer.removeAllViews();
            if (topTipView.getParent() != null) {
                ((ViewGroup)(topTipView.getParent())).removeView(topTipView);
            }
            // Same detach-then-add order as the cover view, for the same reason.
            mTipViewContainer.addView(topTipView);
        }
    }


    @Override
    protected void setListeners() {
        //监听定位位置的变化
        aMap.a(new com.amap.api.maps.a_2.p() {
            @Override
            public void onMyLocationChange(Location location) {
                // Location objects of any other type are ignored. The fastjson round trip turns
                // the location's bean properties into a plain Map for the listener.
                if (location instanceof Inner_3dMap_location) {
                    Inner_3dMap_location aMapLocation = (Inner_3dMap_location) location;
                    String jsonStr = JSON.toJSONString(aMapLocation);
                    // The MapParam is read again on each change, so a param swapped in by a later
                    // open receives the updates.
                    MapParam mapParam = MapParamHelper.getMapParam();
                    if (mapParam == null || mapParam.getLocationListener() == null) {
                        return;
                    }
                    mapParam.getLocationListener().onLocationChanged(JSON.parseObject(jsonStr, Map.class));
                }
            }
        });
        getTitleBar().getBackImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page finishes unless a registered listener returns true from onBackPressed
                // to say it handled the tap.
                if (MapParamHelper.getMapPageStatusListener() == null || !MapParamHelper.getMapPageStatusListener().onBackPressed(ZWMapActivity.this)) {
                    finish();
                }
            }
        });
        mBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Both the param and its callback are looked up on every event, so either one may
                // be null or change between events.
                if (MapParamHelper.getMapParam() != null && MapParamHelper.getMapParam().getBottomSheetCallback() != null) {
                    MapParamHelper.getMapParam().getBottomSheetCallback().onStateChanged(bottomSheet, newState);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (MapParamHelper.getMapParam() != null && MapParamHelper.getMapParam().getBottomSheetCallback() != null) {
                    MapParamHelper.getMapParam().getBottomSheetCallback().onSlide(bottomSheet, slideOffset);
                }
            }
        });
    }

    /**
     * Unlike initViewsInternal, this skips the location style and the start-position move, and
     * instead may zoom to fit the new markers.
     */
    private void updateMap(MapParam mapParam) {
        if (mapParam != null) {
            initBottomSheetContainer(mapParam);
            parseMapParam(mapParam);
            moveCameraAfterAddMarkers(mapParam);
        }
    }

    /**
     * Being sticky, an update posted before this activity registered is still delivered when it
     * does register.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMapInfoChanged(ZWMapEvent event) {
        if (event != null) {
            // The sticky event is removed once consumed, so a map page opened later does not
            // replay it.
            org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(event);
            updateMap(event.mapParam);
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Without a listener the default back behavior runs. With one, the default runs only when
        // its onBackPressed returns false.
        if(MapParamHelper.getMapPageStatusListener() == null) {
            super.onBackPressed();
            return;
        }
        if(!MapParamHelper.getMapPageStatusListener().onBackPressed(this)) {
            super.onBackPressed();
        }
    }
}
