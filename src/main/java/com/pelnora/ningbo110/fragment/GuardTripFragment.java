/*
 * Shows a trip map with start and end markers. Once the activity is created it hides the map's
 * zoom and scale controls and requests a location. A single location callback centers the map on
 * the current position with the start icon, then unregisters itself. The locate button repeats
 * that request. Tapping the start or end row opens `GuardAddrActivity` with a "trip_start" flag,
 * and the address chosen there comes back as a `GuardChooseEvent` that is stored in the view model
 * and marked on the map. Views are looked up through a per-fragment cache that is emptied in
 * `onDestroyView`.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.GuardAddrActivity;
import com.pelnora.ningbo110.databinding.FragmentGuardTripBinding;
import com.pelnora.ningbo110.entity.event.GuardChooseEvent;
import com.pelnora.ningbo110.viewmodel.GuardTripViewModel;
import com.pelnora.util.LocationService;

import app.ui.base.BindingFragment;
import app.databinding.ResourceIds;

import ext.view.click.ClickBinder;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.anko.internals.AnkoInternals;

@LayoutId(R.layout.fragment_guard_trip)
public final class GuardTripFragment extends BindingFragment<GuardTripViewModel, FragmentGuardTripBinding> {
    /**
     * Maps view ids to found views. It is filled lazily by `findCachedView` and cleared in
     * `onDestroyView`.
     */
    private HashMap _$_findViewCache;
    /**
     * Both marker icons are created once in the constructor and reused for every marker.
     */
    private final BitmapDescriptor startIcon;
    private final BitmapDescriptor endIcon;
    /**
     * A single function instance is kept so that the same callback is passed on every add and
     * remove call.
     */
    private final Function2<LocationService.LocationStatus, BDLocation, Unit> locationCallback;

    public GuardTripFragment() {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.guard_loc_start);
        Intrinsics.checkExpressionValueIsNotNull(bitmapDescriptor, "BitmapDescriptorFactory.\u2026drawable.guard_loc_start)");
        this.startIcon = bitmapDescriptor;

        BitmapDescriptor endDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.guard_loc_end);
        Intrinsics.checkExpressionValueIsNotNull(endDescriptor, "BitmapDescriptorFactory.\u2026R.drawable.guard_loc_end)");
        this.endIcon = endDescriptor;

        // Handles one location update: centers the map on success, then stops listening
        final class LocationCallbackAction extends Lambda implements Function2 {
            @Override
            public Object invoke(Object status, Object location) {
                invoke((LocationService.LocationStatus) status, (BDLocation) location);
                return Unit.INSTANCE;
            }

            /**
             * The listener is removed after any status, including failure. A successful update
             * with a null location is ignored by `centerOnLocation`.
             */
            public final void invoke(LocationService.LocationStatus locationType, BDLocation bdLocation) {
                Intrinsics.checkParameterIsNotNull(locationType, "locationType");
                if (locationType == LocationService.LocationStatus.Succeed) {
                    GuardTripFragment.this.centerOnLocation(bdLocation);
                }
                GuardTripFragment.this.registerLocation(false);
            }

            LocationCallbackAction() {
                super(2);
            }
        }
        this.locationCallback = new LocationCallbackAction();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ((MapView) findCachedView(ResourceIds.guard_map)).showZoomControls(false);
        ((MapView) findCachedView(ResourceIds.guard_map)).showScaleControl(false);

        // Locating starts before the click handlers are bound, so the first update is requested
        // without any user action.
        this.startLocating();
        this.bindClicks();
    }

    private final void bindClicks() {
        ImageView locationView = (ImageView) findCachedView(ResourceIds.guard_location);
        Intrinsics.checkExpressionValueIsNotNull(locationView, "guard_location");
        final class LocationClickAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object view) {
                invoke((View) view);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                GuardTripFragment.this.startLocating();
            }

            LocationClickAction() {
                super(1);
            }
        }
        ClickBinder.onClick(locationView, new LocationClickAction());

        LinearLayout startLayout = (LinearLayout) findCachedView(ResourceIds.guard_trip_start);
        Intrinsics.checkExpressionValueIsNotNull(startLayout, "guard_trip_start");
        final class StartAddrClickAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object view) {
                invoke((View) view);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                Fragment $receiver$iv = GuardTripFragment.this;
                // A value of true marks the address screen as choosing the trip start; the end row
                // passes false.
                Pair[] params$iv = {TuplesKt.to("trip_start", true)};
                Activity activity = $receiver$iv.getActivity();
                // Throws if the fragment has no activity when the row is tapped.
                Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                AnkoInternals.internalStartActivity(activity, GuardAddrActivity.class, params$iv);
            }

            StartAddrClickAction() {
                super(1);
            }
        }
        ClickBinder.onClick(startLayout, new StartAddrClickAction());

        LinearLayout endLayout = (LinearLayout) findCachedView(ResourceIds.guard_trip_end);
        Intrinsics.checkExpressionValueIsNotNull(endLayout, "guard_trip_end");
        final class EndAddrClickAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object view) {
                invoke((View) view);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                Fragment $receiver$iv = GuardTripFragment.this;
                Pair[] params$iv = {TuplesKt.to("trip_start", false)};
                Activity activity = $receiver$iv.getActivity();
                Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                AnkoInternals.internalStartActivity(activity, GuardAddrActivity.class, params$iv);
            }

            EndAddrClickAction() {
                super(1);
            }
        }
        ClickBinder.onClick(endLayout, new EndAddrClickAction());
    }

    /**
     * Registers the listener before starting the client so that the first update it delivers is
     * caught.
     */
    public final void startLocating() {
        this.registerLocation(true);
        LocationService.getInstance().startClient();
    }

    /**
     * true adds the callback to LocationService and false removes it. Each call wraps the callback
     * in a new LocationCallbackWrapper.
     */
    public final void registerLocation(boolean location) {
        if (location) {
            LocationService service = LocationService.getInstance();
            Function2<LocationService.LocationStatus, BDLocation, Unit> callback = this.locationCallback;
            Object listener = callback;
            service.addListener((LocationService.LocationListener) (listener != null ? new LocationCallbackWrapper(callback) : listener));
        } else {
            LocationService service = LocationService.getInstance();
            Function2<LocationService.LocationStatus, BDLocation, Unit> callback = this.locationCallback;
            Object listener = callback;
            service.removeListener((LocationService.LocationListener) (listener != null ? new LocationCallbackWrapper(callback) : listener));
        }
    }

    private final void centerOnLocation(BDLocation location) {
        // Does nothing when the fragment is detached or no location came back; otherwise it always
        // uses the start icon.
        if (this.getActivity() != null && location != null) {
            BDLocation it = location;
            this.addMarker(it.getLatitude(), it.getLongitude(), true);
        }
    }

    /**
     * Animates the map to the point at zoom 17, then adds a marker with z-index 10 using the start
     * or end icon. Earlier overlays are not removed here, so each call adds one more marker.
     */
    private final void addMarker(double latitude, double longitude, boolean isStart) {
        LatLng latLng = new LatLng(latitude, longitude);
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latLng, 17.0F);
        BaiduMap map = this.getMap();
        if (map != null) {
            map.animateMapStatus(update);
        }

        BitmapDescriptor icon;
        if (isStart) {
            icon = this.startIcon;
        } else {
            icon = this.endIcon;
        }

        MarkerOptions mo = (new MarkerOptions()).icon(icon).position(latLng).zIndex(10);
        map = this.getMap();
        if (map != null) {
            map.addOverlay(mo);
        }
    }

    private final BaiduMap getMap() {
        MapView mapView = (MapView) findCachedView(ResourceIds.guard_map);
        // Null when the map view is not found, for example before the view exists; callers then
        // skip the map work.
        return mapView != null ? mapView.getMap() : null;
    }

    @Subscribe
    public final void onChooseAddr(GuardChooseEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");

        this.getViewModel().setAddr(event);
        this.addMarker(event.getAddr().getLatitude(), event.getAddr().getLongitude(), event.getFrom());
    }

    /**
     * Returns null without caching while the fragment has no view. A null lookup result is stored,
     * but a stored null is looked up again on the next call.
     */
    public View findCachedView(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }

        View view = (View) this._$_findViewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }

    public void clearViewCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed stops views from the old hierarchy being returned
        // once a new view is created.
        this.clearViewCache();
    }
}
