/*
 * Lets the user start a car trip: the embedded destination fragment reports a start fix and a
 * destination, the activity asks the route search for driving routes between them, turns those
 * routes into an expected duration and posts a move-start request with it. On success it hands the
 * returned move context, location and move id to the bound service, opens the car status screen
 * and finishes. mStartLocInfo and mDestLocInfo are set in chooseComplete and read by every later
 * step. The service is bound in onStart and unbound in onStop, and the last hand-off happens only
 * while it is connected.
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
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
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

import app.api2.BaseRequestTask;
import app.api2.MoveStartRequest;
import app.user.UserManager;

import java.util.List;

public class CarStartActivity extends BaseActivity implements View.OnClickListener, ChooseDestinationFragment.DestinationChooseListener {

    private View mLoading;
    private static final String TAG = CarStartActivity.class.getSimpleName();
    private ChooseDestinationFragment mFragment;
    private UserBaiduLocInfo mStartLocInfo;
    private RoutePlanSearch mRouteSearch;
    private UserBaiduLocInfo mDestLocInfo;
    /**
     * Latest move-start request, kept so its listener can be detached before a new post and its
     * results read in the callback.
     */
    private MoveStartRequest mMoveStartPostData;
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected; the final start
     * steps check it before use.
     */
    private Mobile110Service mMobile110Service;

    public static void start(Context context){
        context.startActivity(new Intent().setClass(context, CarStartActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_car_start);
        // The loading overlay stays hidden until a route search begins in chooseComplete.
        mLoading = this.findViewById(R.id.loading);
        mLoading.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.car_title);
        // init fragment
        mFragment = ChooseDestinationFragment.newCarInstance();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.walk_car_container, mFragment);
        // Commits even if the activity state is already saved, accepting that the fragment change
        // may be lost on restore.
        transaction.commitAllowingStateLoss();
        // register listener
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    /**
     * Binding here pairs with the unbind in onStop; mMobile110Service is filled asynchronously, so
     * it is still null right after this call returns.
     */
    @Override
    protected void onStart() {
        // bind service
        bindService(new Intent().setClass(this, Mobile110Service.class), mServiceConnection, Context.BIND_AUTO_CREATE);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // unbind service
        unbindService(mServiceConnection);
        super.onStop();
    }

    private void showLoading(boolean show){
        // Guards calls made before onCreate has found the view.
        if (mLoading == null){
            return;
        }
        mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Releases the route search so it stops delivering results after the activity is gone.
        if (null != mRouteSearch){
            mRouteSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back){
            finish();
        }
    }

    @Override
    public void chooseComplete(BDLocation startL, WalkCarDestination data) {
        // Without a network the choice is dropped: no state changes and no search starts.
        if (!ToastUtils.getInstance().isNetworkConnected()) {
            return;
        }
        // The destination is stored even when startL is null, but then no route is planned and the
        // loading overlay is left as it was.
        mDestLocInfo = new UserBaiduLocInfo(data);
        if (null != startL){
            showLoading(true);
            // This timestamp is in milliseconds; moveStartPost later replaces it with the start
            // time in seconds.
            mStartLocInfo = new UserBaiduLocInfo(startL, System.currentTimeMillis(), AppInfoUtils.getAppInfo());
            mStartLocInfo.loc_name = CommonUtil.getAddress(startL);
            routePlan();
        }
    }

    private void routePlan() {
        // Destroying the previous search first keeps a repeated choice from leaving two searches
        // reporting to the same listener.
        if (null != mRouteSearch){
            mRouteSearch.destroy();
        }
        mRouteSearch = RoutePlanSearch.newInstance();
        mRouteSearch.setOnGetRoutePlanResultListener(mGetRoutePlanListener);
        PlanNode startNode = PlanNode.withLocation(new LatLng(mStartLocInfo.getLatitude(), mStartLocInfo.getLongitude()));
        PlanNode endNode = PlanNode.withLocation(new LatLng(mDestLocInfo.getLatitude(), mDestLocInfo.getLongitude()));
        mRouteSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).to(endNode));
    }

    private OnGetRoutePlanResultListener mGetRoutePlanListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // Any error code, a null result or an empty route list falls through to hiding the
            // loading and showing the failure toast.
            if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                List<DrivingRouteLine> routeLines = drivingRouteResult.getRouteLines();
                if (routeLines != null && routeLines.size() > 0) {
                    // weighted average of the first three routes, the first weighted highest
                    int duration = 0;
                    int factor = 0;
                    for (int i = 0; i < routeLines.size() && i < 3; i++) {
                        duration += (3 - i) * routeLines.get(i).getDuration();
                        factor += 3 - i;
                    }
                    if (factor > 0) {
                        // duration / factor is integer division, so it truncates before scaling:
                        // 800 * 1.2 + 120 = 1080. With two routes of 100 and 101, 502 / 5 gives
                        // 100, not 100.4.
                        float fDuration = duration / factor * 1.2f + 60*2;
                        queryMoveStartPost((int) fDuration);
                        return;
                    }
                }
            }
            showLoading(false);
            showToast(R.string.walk_car_prepare_route_fail);
        }
    };

    private void queryMoveStartPost(final int duration){
        final int loginState = UserManager.getLoginState();
        // Login state 0 posts at once. States 1 and 2 post only after the user confirms the
        // dialog, the loading hidden while it asks. Any other state posts nothing and hides it.
        if (loginState == 0){
            moveStartPost(duration);
        }else if (loginState == 1 || loginState == 2){
            showLoading(false);
            DialogUtils.showDialogWithCancelButton(this, "\u60a8\u5c06\u5f00\u542f\u642d\u591c\u8f66\u6a21\u5f0f\uff0c\u662f\u5426\u786e\u8ba4\u9000\u51fa\u8d70\u591c\u8def\uff1f",
                    getString(R.string.ok), (dialog, which) -> {
                        showLoading(true);
                        moveStartPost(duration);
                    });
        }else{
            showLoading(false);
        }
    }

    /**
     * Builds a fresh move context from the planned duration and the stored start and destination,
     * then posts it.
     */
    private void moveStartPost(int duration){
        if (mMoveStartPostData != null){
            // Detaching from the older request keeps its late response from running this callback
            // against the newer mMoveStartPostData.
            mMoveStartPostData.removeListener(mMoveStartPostListener);
        }
        MoveContext moveContext = new MoveContext();
        moveContext.to_pos = mDestLocInfo.toUserLocInfo();
        moveContext.delay_times = 0;
        // Both expect and latest_expect start at the same planned duration, with no delays and no
        // time used yet.
        moveContext.expect = duration;
        moveContext.latest_expect = duration;
        moveContext.time_used = 0L;
        // Start time in whole seconds, shared with mStartLocInfo below so the location and context
        // carry the same start.
        moveContext.start_time = System.currentTimeMillis() / 1000;
        moveContext.move_type = 2;
        mStartLocInfo.time = moveContext.start_time;
        mStartLocInfo.ele = AppInfoUtils.getAppInfo();
        mMoveStartPostData = new MoveStartRequest(this, moveContext, mStartLocInfo.toUserLocInfo());
        mMoveStartPostData.addListener(mMoveStartPostListener);
        mMoveStartPostData.executePost();
    }

    private BaseRequestTask.DataStatusListener mMoveStartPostListener = new BaseRequestTask.DataStatusListener() {
        @Override
        public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int newStatus, int hasChange) {
            // Status 0 means success and leads on to starting the trip; any other status only
            // shows the failure toast.
            showLoading(false);
            if (newStatus == 0){
                MoveContext startContext = mMoveStartPostData.getMoveContext();
                UserLocInfo userLocInfo = mMoveStartPostData.getLocInfo();
                checkNightCarStart(startContext, userLocInfo, mMoveStartPostData.getMoveId());
                DebugLog.logDebug(TAG, "upload info success");
            }else{
                showToast(R.string.toast_walk_car_start_fail);
            }
        }
    };

    /**
     * State 0 starts the trip directly. States 1 and 2 first call reportNotArrived and then start,
     * but only when the service is connected; otherwise, and for any other state, nothing happens
     * and no toast is shown.
     */
    private void checkNightCarStart(final MoveContext startContext, final UserLocInfo userLocInfo, final String moveId){
        int loginState = UserManager.getLoginState();
        if (loginState == 0){
            startNightCar(startContext, userLocInfo, moveId);
        }else if (loginState == 1 || loginState == 2) {
            if (mMobile110Service != null){
                mMobile110Service.reportNotArrived();
                startNightCar(startContext, userLocInfo, moveId);
            }
        }
    }

    /**
     * With no connected service it returns silently and the activity stays open; otherwise it
     * starts the move in the service, opens the status screen and finishes this one.
     */
    private void startNightCar(MoveContext startContext, UserLocInfo userLocInfo, String moveId){
        if (mMobile110Service == null){
            return;
        }
        // Also passes mStartLocInfo, whose time and ele were refreshed in moveStartPost.
        mMobile110Service.startCarMove(startContext, userLocInfo, moveId, mStartLocInfo);
        showToast(R.string.toast_walk_car_start_success);
        startActivity(new Intent().setClass(CarStartActivity.this, CarStatusActivity.class));
        finish();
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast requires the service to return its LocalBinder, which holds for a service
            // bound within the same process.
            Mobile110Service.LocalBinder b = (Mobile110Service.LocalBinder)iBinder;
            mMobile110Service = b.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mMobile110Service = null;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null){
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
