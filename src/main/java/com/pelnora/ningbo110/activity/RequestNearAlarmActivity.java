/*
 * Shows points of interest near the device so the user can pick one as the result of this screen.
 * The path starts with the first successful fix from LocationService, which onLocationListener
 * stores and sends to a GeoCoder for a reverse geocode. A network-dependent timeout is posted at
 * the same time, and if it fires, mTimeOutRunnable repeats the lookup once with a new GeoCoder.
 * Results fill mListView through PoiAddressAdapter. Tapping a row, or getting an OK result back
 * from RequestNearSearchActivity, sets this screen's result and finishes it.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.adpter.PoiAddressAdapter;
import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.LocationService;

import app.net.NetClient;

import java.util.List;

public class RequestNearAlarmActivity extends BaseActivity implements View.OnClickListener, LocationService.LocationListener, AdapterView.OnItemClickListener {

    /**
     * Extra key of the UserLocInfo placed in the result Intent by onItemClick.
     */
    public static final String DATA_KEY = "data_key";
    /**
     * Request code for RequestNearSearchActivity; only results with this code are forwarded.
     */
    private static final int REQUEST_CODE = 109;
    private Handler mHandler = new Handler();
    /**
     * Stored fix that the timeout retry reuses; it stays null until a successful fix arrives.
     */
    private BDLocation mLocation;
    private ListView mListView;
    private View mLoading;
    /**
     * GeoCoder of the current lookup, swapped by the retry and released in onDestroy.
     */
    private GeoCoder mGeoCoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_near_alarm);
        mListView = (ListView) findViewById(R.id.list_view);
        mLoading = findViewById(R.id.loading);
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        // Location updates drive the whole screen; no lookup happens until onLocationListener gets
        // a fix.
        LocationService.getInstance().addListener(this);
        LocationService.getInstance().startClient();
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregister first so no late fix begins a lookup, then cancel the pending retry so it
        // cannot create a GeoCoder, then release the current one.
        LocationService.getInstance().removeListener(this);
        mHandler.removeCallbacks(mTimeOutRunnable);
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
            mGeoCoder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.search_btn:
                RequestNearSearchActivity.startForResult(this, REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onLocationListener(LocationService.LocationStatus resultCode, BDLocation location) {
        // Fixes that arrive after finish() are dropped.
        if (isFinishing()) {
            return;
        }
        if (resultCode == LocationService.LocationStatus.Succeed && location != null) {
            mLocation = location;
            // Only the first good fix is used; removing the listener stops later fixes from
            // starting parallel lookups.
            LocationService.getInstance().removeListener(this);
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // An answer hides the spinner and cancels the pending retry. The list is
                    // filled only when the error is NO_ERROR; a null result or any other error
                    // shows a toast.
                    mLoading.setVisibility(View.GONE);
                    mHandler.removeCallbacks(mTimeOutRunnable);
                    if (reverseGeoCodeResult != null) {
                        if (reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                            List<PoiInfo> list = reverseGeoCodeResult.getPoiList();
                            mListView.setAdapter(new PoiAddressAdapter(RequestNearAlarmActivity.this, list));
                        } else {
                            showToast(R.string.toast_can_not_get_near_address);
                        }
                    } else {
                        showToast(R.string.toast_can_not_get_near_address);
                    }
                    // The GeoCoder is released after every answer.
                    if (mGeoCoder != null) {
                        mGeoCoder.destroy();
                    }
                }
            });

            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // A false return means the request was not sent. That, or being offline, leads to the
            // failure toast with no retry.
            boolean re = mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            if (re && NetClient.isOnline()) {
                // retry the lookup after a timeout that depends on the network type
                int del = 20 * 1000;
                // Example: "wifi" or "4g" sets 8000 ms, "3g" sets 15000 ms, and any other or null
                // net type keeps 20000 ms. The literal-first equals calls tolerate null.
                String netT = AppInfoUtils.getNetType();
                if ("wifi".equals(netT) || "4g".equals(netT)) {
                    del = 8 * 1000;
                } else if ("3g".equals(netT)) {
                    del = 15 * 1000;
                }
                mHandler.postDelayed(mTimeOutRunnable, del);
            } else {
                showToast(R.string.toast_can_not_get_near_address);
                mLoading.setVisibility(View.GONE);
            }
        } else {
            // Location failed or came back null, so no reverse geocode is tried.
            showToast(R.string.location_fail);
            mLoading.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the search screen becomes this screen's result unchanged; a cancelled
        // search keeps this screen open.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object tag = view.getTag();
        // Selection relies on the row's tag holding a PoiAddressAdapter.ViewHolder2; rows without
        // one do nothing.
        if (tag != null && tag instanceof PoiAddressAdapter.ViewHolder2) {
            PoiAddressAdapter.ViewHolder2 holder = (PoiAddressAdapter.ViewHolder2) tag;
            Intent intent = new Intent();
            // The returned UserLocInfo carries the chosen PoiInfo, the current epoch milliseconds
            // and AppInfoUtils.getAppInfo().
            intent.putExtra(DATA_KEY, new UserLocInfo(
                    holder.poiInfo,
                    System.currentTimeMillis(),
                    AppInfoUtils.getAppInfo()
            ));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Single retry: destroys the old GeoCoder and resends the lookup for mLocation. It schedules
     * nothing further, so there is no second retry.
     */
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            if (mGeoCoder != null) {
                mGeoCoder.destroy();
            }
            // No stored fix means nothing to resend.
            if (mLocation == null) {
                return;
            }
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // No callback removal is needed here, because the timeout that would be
                    // cancelled is the one now running.
                    mLoading.setVisibility(View.GONE);
                    if (reverseGeoCodeResult != null) {
                        if (reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                            List<PoiInfo> list = reverseGeoCodeResult.getPoiList();
                            mListView.setAdapter(new PoiAddressAdapter(RequestNearAlarmActivity.this, list));
                        } else {
                            showToast(R.string.toast_can_not_get_near_address);
                        }
                    } else {
                        showToast(R.string.toast_can_not_get_near_address);
                    }
                    if (mGeoCoder != null) {
                        mGeoCoder.destroy();
                    }
                }
            });

            LatLng latLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }
    };

    /**
     * Both startForResult overloads start this screen for a result under the caller's request
     * code.
     */
    public static void startForResult(Activity activity, int rec) {
        activity.startActivityForResult(new Intent().setClass(activity, RequestNearAlarmActivity.class), rec);
    }

    public static void startForResult(Fragment fa, int rec) {
        fa.startActivityForResult(new Intent().setClass(fa.getActivity(), RequestNearAlarmActivity.class), rec);
    }
}
