/*
 * Lets the user pick a destination in an embedded ChooseDestinationFragment, plans a Baidu walking
 * route from the reported start location, and turns the planned durations into an expected trip
 * time. That time goes into a MoveContext, which MoveStartRequest posts to the server. On success
 * the bound Mobile110Service starts the local walk and WalkStatusActivity opens. Control runs
 * chooseComplete, routePlan, the route listener, queryMoveStartPost, moveStartPost, the request
 * listener, checkNightWalkStart and then startNightWalk. The service binding lasts from onStart to
 * onStop, and mMobile110Service stays null until the connection arrives.
 */
package com.pelnora.ningbo110.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.fragment.ChooseDestinationFragment;
import com.pelnora.ningbo110.model.MoveContext;
import com.pelnora.ningbo110.model.UserBaiduLocInfo;
import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.ningbo110.model.WalkCarDestination;
import com.pelnora.ningbo110.service.Mobile110Service;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.CommonUtil;
import com.pelnora.util.DebugLog;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.ToastUtils;

import app.user.UserManager;
import app.api2.BaseRequestTask;
import app.api2.MoveStartRequest;

import java.util.List;

/**
 * 开始走路
 */
public class WalkStartActivity extends BaseActivity implements View.OnClickListener, ChooseDestinationFragment.DestinationChooseListener {
    private static final String TAG = WalkStartActivity.class.getSimpleName();
    private ChooseDestinationFragment mFragment;
    /**
     * Only the latest search is kept; routePlan destroys the previous one before creating a new
     * one, and onDestroy destroys the last.
     */
    private RoutePlanSearch mRouteSearch;
    /**
     * Holds the latest request; the request listener reads its move, location and id back from
     * this field.
     */
    private MoveStartRequest mMoveStartPostData;
    private UserBaiduLocInfo mStartLocInfo;
    private UserBaiduLocInfo mDestLocInfo;
    private View mLoading;
    private Mobile110Service mMobile110Service;
    /**
     * Set when the binding made in onStart connects, and cleared if the service disconnects.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Mobile110Service.LocalBinder binder = (Mobile110Service.LocalBinder) service;
            mMobile110Service = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mMobile110Service = null;
        }
    };

    private OnGetRoutePlanResultListener mGetRoutePlanListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            // A null result, a search error or an empty route list all hide the loading view and
            // show the same failure toast.
            if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                showLoading(false);
                showToast(R.string.walk_car_prepare_route_fail);
                return;
            }
            List<WalkingRouteLine> routeLines = walkingRouteResult.getRouteLines();
            if (routeLines == null || routeLines.size() <= 0) {
                showLoading(false);
                showToast(R.string.walk_car_prepare_route_fail);
                return;
            }
            // weighted average of the first three routes, the first one weighing most
            int size = 3;
            int time = 0;
            int total = 0;
            // With route durations 600, 660 and 720 the weights are 3, 2 and 1, giving
            // (1800+1320+720)/6 = 640, plus 120 = 760. A single route gets weight 3 alone, so the
            // average equals its own duration.
            for (int index = 0; index < routeLines.size() && index < size; index++) {
                WalkingRouteLine line = routeLines.get(index);
                int mul = size - index;
                time += line.getDuration() * mul;
                total += mul;
            }
            // total is always positive here because at least one route passed the check above.
            if (total > 0) {
                time = time / total;
                time = time + 120;
                queryMoveStartPost(time);
            }

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        }
    };

    public static void start(Context context) {
        Intent intent = new Intent().setClass(context, WalkStartActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_car_start);

        mLoading = findViewById(R.id.loading);
        mLoading.setVisibility(View.GONE);
        mFragment = ChooseDestinationFragment.newWalkInstance();
        FragmentManager manager = getFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.replace(R.id.walk_car_container, mFragment);
        // commitAllowingStateLoss commits even after state has been saved, and the transaction is
        // then not kept in the saved state.
        trans.commitAllowingStateLoss();
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        Intent intent = new Intent().setClass(this, Mobile110Service.class);
        // Binding in onStart and unbinding in onStop pairs each bind with exactly one unbind.
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
        super.onStart();
    }

    @Override
    protected void onStop() {
        unbindService(mServiceConnection);
        super.onStop();
    }

    private void showLoading(boolean show) {
        if (mLoading == null) {
            return;
        }
        mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (mRouteSearch != null) {
            mRouteSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void chooseComplete(BDLocation startL, WalkCarDestination des) {
        // Without a network nothing happens. The destination is stored before the start is
        // checked, so a null start location keeps it but starts no route search.
        if (!ToastUtils.getInstance().isNetworkConnected()) {
            return;
        }
        mDestLocInfo = new UserBaiduLocInfo(des);
        if (startL != null) {
            showLoading(true);
            mStartLocInfo = new UserBaiduLocInfo(startL, System.currentTimeMillis(), AppInfoUtils.getAppInfo());
            mStartLocInfo.loc_name = CommonUtil.getAddress(startL);
            routePlan();
        }
    }

    private void routePlan() {
        if (mRouteSearch != null) {
            mRouteSearch.destroy();
        }
        mRouteSearch = RoutePlanSearch.newInstance();
        mRouteSearch.setOnGetRoutePlanResultListener(mGetRoutePlanListener);
        PlanNode startNode = PlanNode.withLocation(new LatLng(mStartLocInfo.getLatitude(), mStartLocInfo.getLongitude()));
        PlanNode endNode = PlanNode.withLocation(new LatLng(mDestLocInfo.getLatitude(), mDestLocInfo.getLongitude()));
        mRouteSearch.walkingSearch(new WalkingRoutePlanOption().from(startNode).to(endNode));
    }

    private void moveStartPost(int time) {
        // Unhooking the previous request keeps its late result from reaching the shared listener,
        // which reads mMoveStartPostData and would see the new request.
        if (mMoveStartPostData != null) {
            mMoveStartPostData.removeListener(mMoveStartPostListener);
        }
        MoveContext move = new MoveContext();
        move.to_pos = mDestLocInfo.toUserLocInfo();
        move.delay_times = 0;
        move.expect = time;
        move.latest_expect = time;
        move.time_used = 0;
        // One instant in seconds feeds both start_time and the start location's time, so the two
        // agree.
        long timeMill = System.currentTimeMillis();
        move.start_time = timeMill / 1000;
        move.move_type = 1;
        mStartLocInfo.time = timeMill / 1000;
        mStartLocInfo.ele = AppInfoUtils.getAppInfo();
        mMoveStartPostData = new MoveStartRequest(this, move, mStartLocInfo.toUserLocInfo());
        mMoveStartPostData.addListener(mMoveStartPostListener);
        mMoveStartPostData.executePost();
    }

    private void queryMoveStartPost(final int time) {
        int stateValue = UserManager.getLoginState();
        // State 0 posts at once. States 1 and 2 first ask in a non-cancelable dialog, posting on
        // OK and closing this screen on cancel. Any other value does nothing.
        switch (stateValue) {
            case 0:
                moveStartPost(time);
                break;
            case 1:
            case 2:
                String info = "您将开启走夜路模式，是否确认退出搭夜车？";
                DialogUtils.showNonCancelableDialog(this, info, getString(R.string.ok), getString(R.string.cancel),
                        (dialogInterface, i) -> {
                            moveStartPost(time);
                        }, (dialogInterface, i) -> {
                            finish();
                        });
                break;
            default:
                break;
        }
    }

    private void checkNightWalkStart(MoveContext move, UserLocInfo user, String mid) {
        int stateValue = UserManager.getLoginState();
        switch (stateValue) {
            case 0:
                startNightWalk(move, user, mid);
                break;
            case 1:
            case 2:
                // In states 1 and 2 the walk starts only if the service is bound, right after
                // reportNotArrived; otherwise nothing happens and the screen stays open.
                if (mMobile110Service != null) {
                    mMobile110Service.reportNotArrived();
                    startNightWalk(move, user, mid);
                }
                break;
            default:
                break;
        }
    }

    private void startNightWalk(MoveContext move, UserLocInfo user, String mid) {
        // Returns silently if the service has not connected yet, so no walk starts and no toast
        // appears.
        if (mMobile110Service == null) {
            return;
        }
        //开启本地走夜路
        mMobile110Service.startWalkMove(move, user, mid, mStartLocInfo);
        showToast(R.string.toast_walk_car_start_success);
        Intent intent = new Intent().setClass(WalkStartActivity.this, WalkStatusActivity.class);
        startActivity(intent);
        finish();
    }

    private BaseRequestTask.DataStatusListener mMoveStartPostListener = new BaseRequestTask.DataStatusListener() {
        @Override
        public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int current) {
            // The loading view is hidden for every status. Status 0 is the success case and hands
            // the request's stored move, location and id on.
            showLoading(false);
            if (status == 0) {
                MoveContext move = mMoveStartPostData.getMoveContext();
                UserLocInfo user = mMoveStartPostData.getLocInfo();
                String mid = mMoveStartPostData.getMoveId();
                checkNightWalkStart(move, user, mid);
                DebugLog.logDebug(TAG, "upload info success");
            } else {
                showToast(R.string.toast_walk_car_start_fail);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the fragment also sees the results of activities it started.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
