/*
 * Lets the user pick a nearby address: it waits for a location fix, reverse-geocodes it into a
 * list of nearby points of interest, and returns the row the user taps. onCreate registers with
 * LocationService, and onLocationListener handles the first good fix. That fix is stored in
 * mLocation and sent to a GeoCoder. A timeout is then posted that makes mTimeOutRunnable send a
 * second lookup with a fresh GeoCoder. Either lookup's answer fills mListView through
 * PoiAddressAdapter. A tapped row, or an OK result from RequestNearSearchActivity, is passed back
 * to the caller as this screen's result.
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
import com.pelnora.util.LogUtil2;

import app.net.NetClient;

import java.util.List;

public class RequestNearAddressActivity extends BaseActivity implements View.OnClickListener, LocationService.LocationListener, AdapterView.OnItemClickListener {

    /**
     * Extra key under which onItemClick stores the chosen UserLocInfo in the result Intent.
     */
    public static final String DATA_KEY = "data_key";

    /**
     * Both startForResult overloads launch this screen with the caller's request code. The
     * caller's onActivityResult then gets either a picked row or the search screen's forwarded
     * result.
     */
    public static void startForResult(Activity activity, int rec) {
        activity.startActivityForResult(new Intent().setClass(activity, RequestNearAddressActivity.class), rec);
    }

    public static void startForResult(Fragment fa, int rec) {
        fa.startActivityForResult(new Intent().setClass(fa.getActivity(), RequestNearAddressActivity.class), rec);
    }

    /**
     * Request code for RequestNearSearchActivity; onActivityResult forwards only results carrying
     * this code.
     */
    private static final int REQUEST_CODE = 101;
    private ListView mListView;
    private View mLoading;
    private Handler mHandler = new Handler();
    /**
     * First successful fix, kept so mTimeOutRunnable can resend the lookup for the same
     * coordinates.
     */
    private BDLocation mLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_near_address);
        mListView = (ListView) findViewById(R.id.list_view);
        mLoading = findViewById(R.id.loading);
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        // Registering here makes onLocationListener the entry point of the whole lookup; the list
        // stays empty until a fix arrives.
        LocationService.getInstance().addListener(this);
        LocationService.getInstance().startClient();
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Teardown order: unregister so no late fix starts a lookup, then cancel the pending retry
        // so mTimeOutRunnable cannot create a GeoCoder after this point, then release the current
        // GeoCoder.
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

    /**
     * GeoCoder of the lookup in flight; mTimeOutRunnable replaces it on a retry and onDestroy
     * releases it.
     */
    private GeoCoder mGeoCoder;

    @Override
    public void onLocationListener(LocationService.LocationStatus resultCode, BDLocation location) {
        // Fixes can still arrive after finish(); they are ignored then, so no lookup starts for a
        // closing screen.
        if (isFinishing()) {
            return;
        }
        if (resultCode == LocationService.LocationStatus.Succeed && location != null) {
            mLocation = location;
            // Unregistering after the first good fix keeps later fixes from starting more lookups
            // and overwriting mGeoCoder.
            LocationService.getInstance().removeListener(this);
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // Hiding the spinner and cancelling the pending retry here means a timely
                    // answer stops the second lookup. A null result or any error code only shows a
                    // toast and leaves the list as it was.
                    mLoading.setVisibility(View.GONE);
                    mHandler.removeCallbacks(mTimeOutRunnable);
                    if (reverseGeoCodeResult != null) {
                        if (reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                            List<PoiInfo> list = reverseGeoCodeResult.getPoiList();
                            mListView.setAdapter(new PoiAddressAdapter(RequestNearAddressActivity.this, list));
                        } else {
                            showToast(R.string.toast_can_not_get_near_address);
                        }
                    } else {
                        showToast(R.string.toast_can_not_get_near_address);
                    }
                    // The GeoCoder is released after every answer, whether it succeeded or not.
                    if (mGeoCoder != null) {
                        mGeoCoder.destroy();
                    }
                }
            });

            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // reverseGeoCode returns whether the request was sent. If it returns false, or the
            // device is offline, the else branch shows the failure toast and schedules no retry.
            boolean re = mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            LogUtil2.log("re:" + re);
            if (re && NetClient.isOnline()) {
                // retry the lookup after a timeout that depends on the network type
                int del = 20 * 1000;
                // Delay example: "wifi" or "4g" gives 8000 ms, "3g" gives 15000 ms, and any other
                // value, null included, keeps 20000 ms. Calling equals on the literal keeps a null
                // net type from throwing.
                String netT = AppInfoUtils.getNetType();
                if ("wifi".equals(netT) || "4g".equals(netT)) {
                    del = 8 * 1000;
                } else if ("3g".equals(netT)) {
                    del = 15 * 1000;
                }
                mHandler.postDelayed(mTimeOutRunnable, del);
            } else {
                LogUtil2.log("333333333");

                showToast(R.string.toast_can_not_get_near_address);
                mLoading.setVisibility(View.GONE);
            }
        } else {
            // A failed status or a null location makes no lookup; the user gets the
            // location-failure toast instead.
            showToast(R.string.location_fail);
            mLoading.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the search screen is forwarded, with its Intent unchanged, so
        // callers read both paths the same way. A cancelled search leaves this screen open.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are matched by their view tag, not by position; a row whose tag is not a
        // PoiAddressAdapter.ViewHolder2 is ignored.
        Object tag = view.getTag();
        if (tag != null && tag instanceof PoiAddressAdapter.ViewHolder2) {
            PoiAddressAdapter.ViewHolder2 holder = (PoiAddressAdapter.ViewHolder2) tag;
            Intent intent = new Intent();
            // The result bundles the row's PoiInfo with the pick time in epoch milliseconds and
            // AppInfoUtils.getAppInfo().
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
     * Retry: drops the first lookup's GeoCoder and sends a new reverse geocode for mLocation.
     * run() posts no further timeout, so a fix gets at most one retry.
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

            // Without a stored fix there are no coordinates to resend.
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
                    // Unlike the first listener, this one removes no callbacks; the only posted
                    // timeout is the one already running.
                    mLoading.setVisibility(View.GONE);
                    if (reverseGeoCodeResult != null) {
                        if (reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                            List<PoiInfo> list = reverseGeoCodeResult.getPoiList();
                            mListView.setAdapter(new PoiAddressAdapter(RequestNearAddressActivity.this, list));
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

}
