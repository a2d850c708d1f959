package com.pelnora.ningbo110.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import com.baidu.mapapi.utils.DistanceUtil;
import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.CarStatusActivity;
import com.pelnora.ningbo110.activity.MoveDialogActivity;
import com.pelnora.ningbo110.activity.WalkStatusActivity;
import com.pelnora.ningbo110.model.MoveContext;
import com.pelnora.ningbo110.model.MoveStatusInfo;
import com.pelnora.ningbo110.model.UploadFileDBModel;
import com.pelnora.ningbo110.model.UploadFileParameter;
import com.pelnora.ningbo110.model.User;
import com.pelnora.ningbo110.model.UserBaiduLocInfo;
import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.ningbo110.widget.RecordVolButton;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.DebugLog;
import com.pelnora.util.LocationHelper;
import com.pelnora.util.LocationService;
import com.pelnora.util.NotificationUtils;
import com.pelnora.util.StringUtils;
import com.pelnora.util.ToastUtils;

import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask2;
import app.base.task.AsyncTask3;
import app.net.NetClient;
import app.storage.UploadFileDao;
import app.storage.WalkCarHistoryDb;
import lib.app.module.user.NetworkStateManager;
import lib.app.module.user.RecordVoiceManager;
import app.user.UploadQueue;
import app.user.UserManager;
import lib.app.module.user.VibrateManager;
import lib.app.module.user.VolRequestSender;
import app.link.ReminderIntents;
import app.api2.BaseRequestTask;
import app.api2.LocationReportRequest;
import app.api2.MoveDelayRequest;
import app.api2.MoveEndRequest;
import app.api2.MoveRescheduleRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Mobile110Service extends Service implements LocationService.LocationListener
{
    /**
     * No-op defaults; subclasses override only the events they need.
     */
    public static class MoveListener {
        public void onEndTimeSet(long endtime) {
        }
        public void onEndTimeExtended(long newEndTime){

        }
        public void onEvent(String line){

        }
        public void onMoveTypeChanged(int type){

        }

        public void onLocation(BDLocation location) {
        }
    }

    private static final String TAG = Mobile110Service.class.getSimpleName();

    public void stopMoveService(){
        stopSelf();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        locationHelper = new LocationService();
        registerReceivers();
        restoreMoveState();
        // The first idle wakeup is armed 5 s after creation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rescheduleIdleCheck();
            }
        }, 5000);
        DebugLog.logDebug(TAG, "service on create............");

        startLocationReport();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        DebugLog.logDebug(TAG, "service onStartCommand............");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        DebugLog.logDebug(TAG, "service onDestroy............");
        if (routeSearch != null)
            routeSearch.destroy();

        stopForeground(true);

        if (locationHelper != null) {
            locationHelper.removeListener(this);
        }
        if (periodicLocator != null) {
            periodicLocator.removeListener(locationListener);
        }
        unregisterReceivers();

        stopLocationReport();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return new LocalBinder(this);
    }

    private LocationService locationHelper;
    private LocationHelper periodicLocator;
    private RoutePlanSearch routeSearch;
    private boolean connected = true;

    @Override
    public void onLocationListener(LocationService.LocationStatus resultCode,
                                   BDLocation location)
    {
        // Any idle fix, failed or not, re-arms the 15-minute (900000 ms) idle wakeup (message
        // 110). The listener then detaches, so each wakeup yields at most one fix.
        handler.removeMessages(110);
        handler.sendEmptyMessageDelayed(110, 900000L);
        if (resultCode == LocationService.LocationStatus.Succeed && location != null)
        {
            handler.sendMessage(handler.obtainMessage(111, location));
        }
        locationHelper.removeListener(this);
    }

    private void tryStartLocating() {

        // Idle locating runs only outside a move. During a move, periodicLocator supplies fixes.
        if (UserManager.getLoginState() != 0)
        {
            return;
        }

        // When offline, no fix is attempted; the next try is in 15 minutes.
        if (!NetClient.isOnline())
        {
            handler.removeMessages(110);
            handler.sendEmptyMessageDelayed(110, 900000L);
            return;
        }
        locationHelper.addListener(this);
        locationHelper.startClient();
    }

    private void rescheduleIdleCheck()
    {
        if (handler == null) {
            return;
        }
        handler.removeMessages(110);
        handler.sendEmptyMessageDelayed(110, 900000L);
    }

    private ConnectionReceiver connectionReceiver = new ConnectionReceiver();
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 110:
                    tryStartLocating();
                    break;
                case MSG_MOVE_LOCATION:
                    BDLocation location = (BDLocation) msg.obj;
                    // Fixes with an accuracy radius above 1000 m are dropped before arrival checks
                    // and reporting.
                    if (location != null && location.getRadius() <= 1000)
                    {
                        handleMoveLocation((BDLocation) msg.obj);
                        postLocation((BDLocation) msg.obj);
                    }
                    break;
                case MSG_MOVE_END:
                    stopMove(true, true);
                    break;
            }
        }
    };

    private static final int MSG_MOVE_LOCATION = 111;
    private static final int MSG_MOVE_END = 112;

    private Timer reportTimer;
    private TimerTask reportTask;

    private class ConnectionReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if ("pelnora.network.connected".equals(intent.getAction()))
            {
                // `connected` throttles pending-file uploads to at most once per 10 minutes
                // (600000 ms), started 5 s after the broadcast. NetworkStateManager is told about
                // every broadcast.
                if (connected)
                {
                    connected = false;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connected = true;
                        }
                    }, 600000L);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uploadPendingFiles();
                        }
                    }, 5000);
                }
                NetworkStateManager.getInstance().onNetworkConnected();
            }
            else if ("action.observer.request.vol".equals(intent.getAction()))
            {
                String msg_id = intent.getStringExtra("msg_id");
                // Voice requests are handled only during a move. An active recording answers
                // directly. Otherwise a new request is started unless the record button is already
                // recording.
                if (moveStatus != null)
                {
                    RecordVoiceManager mRecorder = RecordVoiceManager.getInstance(PelnoRaApp.getAppContext());
                    if (mRecorder.isRecording())
                    {
                        mRecorder.sendVolResponse(msg_id);
                    } else if (!RecordVolButton.mIsRecording)
                    {
                        ToastUtils.getInstance().showToast(getString(R.string.toast_observer_request_vol));
                        VolRequestSender.create(Mobile110Service.this).sendRequest(msg_id, 10000, moveStatus.moveContext);
                    }
                }
            }
            else if ("action.force_stop_move".equals(intent.getAction()))
            {
                // A forced stop ends the move and notifies the backend. Arrival is judged from the
                // last known location.
                reportArrival();
            }
        }
    }

    private void registerReceivers()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("pelnora.network.connected");
        filter.addAction("action.observer.request.vol");
        filter.addAction("action.force_stop_move");
        LocalBroadcastManager.getInstance(this).registerReceiver(connectionReceiver,
                filter);
    }

    private void unregisterReceivers()
    {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionReceiver);
    }

    private void uploadPendingFiles()
    {
        AsyncExecutor2.execute(new AsyncTask3() {
            @Override
            public Object run(Object arg)
            {
                ArrayList<UploadFileDBModel> pendingFiles = UploadFileDao.getInstance()
                        .loadPendingUploads();
                if (pendingFiles != null && pendingFiles.size() > 0)
                {
                    UploadQueue manager = UploadQueue.getInstance();
                    for (UploadFileDBModel uploadFile : pendingFiles)
                    {
                        UploadFileParameter fileParameter = uploadFile.getFileParameter();
                        if (fileParameter != null)
                        {
                            manager.enqueueUpload(fileParameter);
                        }
                    }
                }
                return null;
            }
        });
    }

    private void saveMoveContext()
    {
        AsyncExecutor2.execute(new AsyncTask3() {
            @Override
            public Object run(Object params) {
                // With no move, an empty string is stored, overwriting any earlier saved move.
                String value = "";
                if (moveStatus != null) {
                    value = moveStatus.toJson();
                }
                WalkCarHistoryDb.getInstance().putString("KEY_SAVE_MOVE_CONTEXT", value);
                return null;
            }
        });
    }

    private void restoreMoveState() {
        AsyncExecutor2.execute(new AsyncTask2<MoveStatusInfo>() {
            @Override
            public MoveStatusInfo run() {
                return loadSavedMove();
            }

            @Override
            public void result(MoveStatusInfo result) {
                // Only a saved move with a nonzero move_type is resumed. Session and login state
                // are restored before tracking. false skips re-saving what was just loaded.
                if (result != null && result.moveContext != null && result.moveContext.move_type != 0) {
                    moveStatus = result;
                    UserManager.setSessionId(result.moveId);
                    UserManager.setLoginState(result.moveContext.move_type);
                    startMoveTracking(false);
                }
            }
        });
    }

    private MoveStatusInfo loadSavedMove() {
        String context = WalkCarHistoryDb.getInstance().getString("KEY_SAVE_MOVE_CONTEXT");
        if (!StringUtils.isNullString(context)) {
            return MoveStatusInfo.getInfo(context);
        }
        return null;
    }

    public void startWalkMove(MoveContext moveContext, UserLocInfo current_loc, String moveSession, UserBaiduLocInfo bdLoc) {
        // 1: 走夜路
        UserManager.setLoginState(1);
        UserManager.setSessionId(moveSession);
        // endTime is in seconds: start_time + expect.
        long endTime = moveContext.start_time + moveContext.expect;
        moveStatus = new MoveStatusInfo(moveContext, endTime, moveSession, bdLoc);
        startMoveTracking(true);

        User cur_user = UserManager.getCurrentUser(this);
        String receiver = "您关注的人";
        if (cur_user != null && !StringUtils.isNullString(cur_user.user_name)) {
            receiver = cur_user.user_name;
        }

        String message = getString(R.string.msg_night_move_start, receiver, "走夜路",
                AppInfoUtils.getAppInfo());
        showMessage(message);
    }

    public void startCarMove(MoveContext moveContext, UserLocInfo current_loc, String moveSession, UserBaiduLocInfo bdLoc) {
        // 2: 搭夜车
        UserManager.setLoginState(2);
        UserManager.setSessionId(moveSession);
        moveStatus = new MoveStatusInfo();
        moveStatus.moveContext = moveContext;
        moveStatus.moveId = moveSession;
        moveStatus.startPos = bdLoc;
        // Same end-time rule as a walking move.
        moveStatus.endTime = moveContext.start_time + moveContext.expect;
        startMoveTracking(true);

        String receiver = "您关注的人";
        User cur_user = UserManager.getCurrentUser(this);
        if (cur_user != null && !StringUtils.isNullString(cur_user.user_name)) {
            receiver = cur_user.user_name;
        }

        String message = getString(R.string.msg_night_move_start, receiver, "搭夜车",
                AppInfoUtils.getAppInfo());
        showMessage(message);
    }

    public void uploadMoveFile(String localfilename, String remote_filename, int file_type) {
        if (moveStatus == null)
            return;

        // Marking the voice reminder as done keeps the car-boarding reminder notification from
        // showing afterwards.
        moveStatus.hasRemindVol = true;
        UploadFileParameter ufp = new UploadFileParameter();
        ufp.move_id = UserManager.getSessionId();
        ufp.context = moveStatus.moveContext;
        ufp.file_type = file_type;
        ufp.filename = localfilename;
        ufp.raw_filename = remote_filename;
        ufp.pos = new UserLocInfo(LocationService.getInstance().getLastLocation(), System.currentTimeMillis(), AppInfoUtils.getAppInfo());
        UploadQueue.getInstance().enqueueUpload(ufp);
    }

    public void reportArrival()
    {
        BDLocation cLocation = LocationService.getInstance().getLastLocation();
        boolean arrive = isNearDestination(cLocation);

        stopMove(arrive, true);
    }

    public void reportNotArrived()
    {
        BDLocation cLocation = LocationService.getInstance().getLastLocation();
        boolean arrive = isNearDestination(cLocation);

        stopMove(arrive, false);
    }

    /**
     * 完成当前的旅程.
     *
     * @param isArrive    是否已到达目的地.
     * @param notifyBackend 是否通知后台
     */
    public void stopMove(boolean isArrive, boolean notifyBackend)
    {
        if (moveStatus == null)
            return;
        // Order matters here. The session id is read for the end request before it is cleared
        // below. The move type is read before the login state is reset, so listeners learn which
        // move ended.
        trackPoints.clear();
        stopForeground(true);
        stopPeriodicUpload();

        if (notifyBackend) {
            UserLocInfo se_loc = new UserLocInfo(LocationService.getInstance().getLastLocation(), System.currentTimeMillis(), AppInfoUtils.getAppInfo());
            // time_used is in seconds, since start_time is compared with milliseconds / 1000.
            moveStatus.moveContext.time_used = System.currentTimeMillis() / 1000 - moveStatus.moveContext.start_time;
            MoveEndRequest oRequst = new MoveEndRequest(this, UserManager.getSessionId(), moveStatus.moveContext, se_loc, isArrive);
            oRequst.executePost();
        }
        lastSpeedLocation = null;
        lastSpeedTime = 0;

        // Cleared before saveMoveContext so that an empty value is persisted and a restart does
        // not resume this move.
        moveStatus = null;
        saveMoveContext();
        // periodicLocator is non-null here, because moveStatus is only non-null after
        // startMoveTracking created it.
        periodicLocator.removeListener(locationListener);
        periodicLocator.stop();
        reachRangeMeters = 200;
        UserManager.setSessionId("");
        int moveType = UserManager.getLoginState();
        UserManager.setLoginState(0);

        handler.removeCallbacks(arrivalCheckTask);
        handler.removeMessages(MSG_MOVE_END);
        notifyMoveTypeChanged(moveType);
        handler.removeMessages(110);
        handler.sendEmptyMessageDelayed(110, 900000L);
    }

    public long getEndTime()
    {
        if (moveStatus == null)
            return 0;
        return moveStatus.endTime;
    }

    public MoveStatusInfo getMoveStatus() {
        return moveStatus;
    }

    public ArrayList<BDLocation> getTrackPoints() {
        return trackPoints;
    }

    public void delayMove()
    {
        if (UserManager.getLoginState() == 0)
            return;
        if (moveStatus == null)
            return;

        handler.removeMessages(MSG_MOVE_END);

        long delta = 600;//10分钟

        long now = System.currentTimeMillis() / 1000;
        // In both branches the new endTime equals the old endTime + delta. When overdue, the
        // overdue seconds are added to the delta sent to the backend. Example: end 1000, now 1300
        // gives delta 900 and a new end of 1900.
        if (now > moveStatus.endTime) {
            delta += now - moveStatus.endTime;
            moveStatus.endTime = now + 600;
        }
        else {
            moveStatus.endTime += delta;
        }

        moveStatus.moveContext.time_used = System.currentTimeMillis() / 1000 - moveStatus.moveContext.start_time;
        moveStatus.moveContext.delay_times++;
        UserLocInfo se_loc = new UserLocInfo(LocationService.getInstance().getLastLocation(), System.currentTimeMillis(), AppInfoUtils.getAppInfo());
        MoveDelayRequest oRequst = new MoveDelayRequest(this, UserManager.getSessionId(), moveStatus.moveContext, se_loc, delta);
        oRequst.executePost();
        // latest_expect is the seconds from start to the new end, narrowed to int.
        moveStatus.moveContext.latest_expect = (int) (moveStatus.endTime - moveStatus.moveContext.start_time);
        saveMoveContext();
        notifyEndTimeChanged(moveStatus.endTime);

        notifyEvent("延长10分钟");

        handler.removeCallbacks(arrivalCheckTask);
        // Re-arms the overdue check at the extended end.
        handler.postDelayed(arrivalCheckTask, moveStatus.endTime * 1000 - System.currentTimeMillis());
    }

    /**
     * 不再提醒到达.
     */
    public void suppressReachReminder() {
        if (moveStatus == null)
            return;
        // Cancels the pending automatic end as well, so the move stays open.
        handler.removeMessages(MSG_MOVE_END);
        moveStatus.shouldNotRemindReach = true;
    }

    /**
     * 取消逾期检测,并不再提醒到达.
     */
    public void cancelArrivalCheck() {
        if (moveStatus == null)
            return;
        // Only the overdue check is removed. A pending automatic end is left in place.
        handler.removeCallbacks(arrivalCheckTask);
        moveStatus.shouldNotRemindReach = true;
    }

    private void startMoveTracking(boolean postStart)
    {
        notifyListenersEndTime();
        // The delay is endTime in ms minus now. When the end has already passed, the delay is
        // negative and the check runs at once.
        handler.postDelayed(arrivalCheckTask, moveStatus.endTime * 1000 - System.currentTimeMillis());
        int move_type = moveStatus.moveContext.move_type;
        reachRangeMeters = 200;
        // The idle one-shot listener and idle wakeup are dropped. The move relies on
        // periodicLocator plus the 10-second request timer.
        locationHelper.removeListener(this);

        periodicLocator = LocationHelper.create(900000);
        periodicLocator.addListener(locationListener);
        periodicLocator.start();

        showForegroundNotification();

        startPeriodicUpload();

        handler.removeMessages(110);

        if (postStart) {
            saveMoveContext();
        }
    }

    private void showForegroundNotification() {
        // The notification depends on the login state (2 car, 1 walk). Both use foreground id 4.
        // Any other state leaves the service in the background.
        if (UserManager.getLoginState() == 2) {
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 100,
                    new Intent(this, CarStatusActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 0);
            Notification notification = NotificationUtils.buildNotification(this, "正在搭夜车中...", "安全出行", "您正在搭夜车中...", pendingIntent);
            startForeground(4, notification);
        }
        else if (UserManager.getLoginState() == 1) {
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 100,
                    new Intent(this, WalkStatusActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 0);
            Notification notification = NotificationUtils.buildNotification(this, "正在走夜路中...", "安全出行", "您正在走夜路中...", pendingIntent);
            startForeground(4, notification);
        }
    }

    private Timer refreshTimer;
    private TimerTask refreshTask;

    private void startPeriodicUpload()
    {
        // The previous timer is cancelled first so that repeated starts never leave two timers
        // running.
        if (refreshTimer != null)
            refreshTimer.cancel();
        if (refreshTask != null)
            refreshTask.cancel();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer thread. The work is posted to the handler's thread,
                // where the move state is used.
                handler.post(new Runnable() {
                    public void run() {
                        if (UserManager.getLoginState() != 0)
                            if (periodicLocator != null)
                                periodicLocator.requestLocation();
                    }
                });
            }
        };

        refreshTimer = new Timer();
        refreshTimer.schedule(refreshTask, 10 * 1000, 10 * 1000);
    }

    private void stopPeriodicUpload()
    {
        if (refreshTimer != null)
        {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null)
        {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    private void stopLocationReport(){
        if (reportTimer != null)
        {
            reportTimer.cancel();
            reportTimer = null;
        }
        if (reportTask != null)
        {
            reportTask.cancel();
            reportTask = null;
        }
    }

    private void startLocationReport(){
        if (reportTimer != null)
            reportTimer.cancel();
        if (reportTask != null)
            reportTask.cancel();
        reportTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String token = UserManager.readToken(getApplicationContext());
                        if (!TextUtils.isEmpty(token)) {
                            LocationService.getInstance().startClient();
                            UserLocInfo se_loc = new UserLocInfo(LocationService.getInstance().getLastLocation(), System.currentTimeMillis(), AppInfoUtils.getAppInfo());
                            LocationReportRequest locationRequest = new LocationReportRequest(Mobile110Service.this, se_loc);
                            locationRequest.executePost();
                        }
                    }
                });
            }
        };

        reportTimer = new Timer();
        // Reports the last location every 5 minutes for as long as a token exists, independent of
        // any move.
        reportTimer.schedule(reportTask, 300000L, 300000L);
    }

    private void showMessage(String msg)
    {
    }

    private final HashSet<MoveListener> listeners = new HashSet<MoveListener>();
    private MoveStatusInfo moveStatus;

    /**
     * Arrival radius in meters. Reset to 200 for each move.
     */
    private int reachRangeMeters = 200;

    private void handleMoveLocation(BDLocation bdLocation)
    {
        int loginState = UserManager.getLoginState();
        switch (loginState)
        {
            case 1: { // 走夜路
                break;
            }
            case 2: { // 搭夜车
                checkOnCar(bdLocation);
                break;
            }
            default:
                return;

        }

        // While an automatic end is pending, the arrival dialog is not shown again on every fix.
        if (handler.hasMessages(MSG_MOVE_END))
            return;

        if (moveStatus.shouldNotRemindReach) {
            return;
        }

        if (isNearDestination(bdLocation))
        {
            MoveDialogActivity.start(this, MoveDialogActivity.TYPE_REACH);
            VibrateManager.getInstance().vibrate(1000);
            // If nothing removes MSG_MOVE_END within 2 minutes, the move ends as arrived and the
            // backend is notified. The backend is told 120 s remain, matching that window.
            handler.sendEmptyMessageDelayed(MSG_MOVE_END, 2 * 60 * 1000);
            rescheduleArrival(120);
        }
    }

    private String lastAddress = "";//记忆地址

    private void postLocation(BDLocation bdLocation){
        DebugLog.logDebug(TAG, "handlePostLocal...");

        if (bdLocation != null) {
            // A fix without an address inherits the last known one.
            if (bdLocation.hasAddr() && !TextUtils.isEmpty(bdLocation.getAddrStr())) {
                lastAddress = bdLocation.getAddrStr();
            }
            else if (!TextUtils.isEmpty(lastAddress)) {
                bdLocation.setAddrStr(lastAddress);
            }
        }

        if (shouldPostLocation(bdLocation))
        {
            DebugLog.logDebug(TAG, "handlePostLocal...upload...");
            // lastAddress is either this fix's own address or the remembered one, so this never
            // loses an address.
            bdLocation.setAddrStr(lastAddress);
            recordTrack(bdLocation);
            lastLocation = bdLocation;
            lastPostTime = System.currentTimeMillis();
            UserLocInfo se_loc = new UserLocInfo(bdLocation, System.currentTimeMillis(), AppInfoUtils.getAppInfo());
            if (UserManager.isLoggedIn()) {
                LocationReportRequest locationRequest = new LocationReportRequest(this, se_loc);
                locationRequest.executePost();
            }

        }

    }

    // 上次发送位置
    private BDLocation lastLocation = null;
    private long lastPostTime = 0;

    /**
     * Post when there was no previous post, when the address first appears, when more than 3
     * minutes have passed, or after moving at least 10 m.
     */
    private boolean shouldPostLocation(BDLocation newLocation)
    {
        if (newLocation == null)
        {
            return false;
        }

        if (lastLocation == null)
        {
            return true;
        }

        if (TextUtils.isEmpty(lastLocation.getAddrStr())
                && !TextUtils.isEmpty(newLocation.getAddrStr()))
        {
            return true;
        }

        long cTime = System.currentTimeMillis();
        long cost = cTime - lastPostTime;
        if (cost > 3 * 60 * 1000)
        {
            return true;
        }

        double distance = DistanceUtil.getDistance(
                new LatLng(newLocation.getLatitude(), newLocation.getLongitude()),
                new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
        if (distance >= 10)
        {
            return true;
        }

        return false;
    }

    private final ArrayList<BDLocation> trackPoints = new ArrayList<BDLocation>();

    private void recordTrack(BDLocation location) {
        // Track points are kept only during a move.
        if (UserManager.getLoginState() == 0)
            return;
        trackPoints.add(location);
        notifyLocation(location);
    }

    /**
     * 根据速度判断是否已经上车,上车后重新规划到达时间.
     *
     * @param location 当前的位置,判断是否已经上车了.
     */
    private void checkOnCar(BDLocation location) {

        if (moveStatus == null) {
            return;
        }
        if (moveStatus.hasOnCarReschedule) {
            return;
        }

        float speed = calcSpeed(location);

        // The literal is the float 5.6 widened to double. Once it is exceeded, hasOnCarReschedule
        // makes boarding detection and route replanning happen only once per move.
        if (speed > 5.599999904632568) {
            moveStatus.hasOnCarReschedule = true;

            startRoutePlan(location);

            if (!moveStatus.hasRemindVol) {
                moveStatus.hasRemindVol = true;
                NotificationUtils.showNotification(this,
                        "已上车，把车牌号告诉您的家人吧",
                        getString(R.string.app_name),
                        "已上车，把车牌号告诉您的家人吧",
                        ReminderIntents.createMoveRemindIntent(moveStatus.moveId)
                );
            }
        }
    }

    private void startRoutePlan(BDLocation location) {
        routeSearch = RoutePlanSearch.newInstance();
        OnGetRoutePlanResultListener getRoutePlanListener = new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // Each search instance serves a single result. It is destroyed before the result
                // is examined.
                if (routeSearch != null) {
                    routeSearch.destroy();
                }

                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }

                List<DrivingRouteLine> routeLines = result.getRouteLines();
                if (routeLines == null || routeLines.size() <= 0) {
                    return;
                }

                //前三条路线按权重求平均时长
                int total_time = 0;
                int total_weight = 0;
                for (int i = 0; i < routeLines.size() && i < 3; ++i) {
                    total_time += (3 - i) * routeLines.get(i).getDuration();
                    total_weight += (3 - i);
                }
                if (total_weight > 0) {
                    // Weighted mean of the first three route durations, weights 3, 2 and 1. The
                    // integer division truncates before the 1.2 factor and the 120 s margin are
                    // applied. For durations 600, 900 and 1200: 4800 / 6 = 800, and 120 + 800 ×
                    // 1.2 = 1080.
                    float res = 120 + (total_time / total_weight) * 1.2f;

                    DebugLog.logDebug(TAG, "res get driving time" + res);
                    rescheduleArrival((int) res);
                }
            }
        };
        routeSearch.setOnGetRoutePlanResultListener(getRoutePlanListener);
        PlanNode fromNode = PlanNode.withLocation(new LatLng(location.getLatitude(), location.getLongitude()));
        PlanNode toNode = PlanNode.withLocation(moveStatus.moveContext.to_pos.getBDLatLng());
        routeSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(fromNode)
                .to(toNode)
        );

    }

    /**
     * 重新安排预计到达时间.
     *
     * @param extendTimes 预计还需要的时间.
     */
    private void rescheduleArrival(final int extendTimes)
    {
        if (moveStatus == null)
            return;

        long cTime = System.currentTimeMillis();
        UserLocInfo se_loc = new UserLocInfo(LocationService.getInstance().getLastLocation(), cTime, AppInfoUtils.getAppInfo());

        MoveStatusInfo oInfo = moveStatus;
        oInfo.moveContext.time_used = cTime / 1000 - oInfo.moveContext.start_time;
        MoveRescheduleRequest rescheduleRequestData = new MoveRescheduleRequest(this, se_loc, oInfo.moveContext, oInfo.moveId, extendTimes);
        rescheduleRequestData.addListener(new BaseRequestTask.DataStatusListener()
        {
            @Override
            public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int statusCode)
            {
                // One-shot: the listener detaches on its first status callback.
                rescheduleRequestData.removeListener(this);
                // 0: 请求成功
                if (status == 0 && moveStatus != null)
                {
                    // The new end is start_time + time_used + extendTimes. time_used was taken
                    // when the request was built, so this is roughly "then + extendTimes".
                    // Example: start 1000, used 1800, extend 1080 gives latest_expect 2880 and
                    // endTime 3880.
                    moveStatus.moveContext.latest_expect = (int) moveStatus.moveContext.time_used + extendTimes;
                    moveStatus.endTime = moveStatus.moveContext.start_time + moveStatus.moveContext.latest_expect;
                    notifyEndTimeChanged(moveStatus.endTime);
                    //更新到达时间.
                    handler.removeCallbacks(arrivalCheckTask);
                    handler.postDelayed(arrivalCheckTask, moveStatus.endTime * 1000 - System.currentTimeMillis());

                    DebugLog.logDebug(TAG, "rescheduleTimePost time :" + extendTimes);
                }
            }
        });

        rescheduleRequestData.execute();
    }

    private BDLocation lastSpeedLocation = null;
    private long lastSpeedTime = 0;

    private float calcSpeed(BDLocation location) {
        if (location == null) {
            return 0;
        }

        //优先使用百度定位给的值
        if (location.hasSpeed()) {
            return location.getSpeed();
        }

        // The first sample without a provider speed only seeds the reference point and reports 0.
        if (lastSpeedLocation == null || lastSpeedTime == 0) {
            lastSpeedTime = System.currentTimeMillis();
            lastSpeedLocation = location;
            return 0;
        }

        LatLng curPoint = new LatLng(location.getLatitude(), location.getLongitude());
        LatLng lastPoint = new LatLng(lastSpeedLocation.getLatitude(), lastSpeedLocation.getLongitude());
        // The reference point advances even when the delta later turns out to be zero, so the next
        // sample measures from this one.
        lastSpeedLocation = location;
        double distance = DistanceUtil.getDistance(curPoint, lastPoint);

        distance = Math.abs(distance);

        long now = System.currentTimeMillis();
        long delta = now - lastSpeedTime;
        lastSpeedTime = now;
        // The delta is truncated to whole seconds. For example, 30 m over 2900 ms counts as 2 s,
        // giving 15. Samples less than 1 s apart give 0 and are guarded below.
        delta /= 1000;

        if (delta == 0) {
            return 0;
        }

        return (float) (distance / delta);
    }

    private boolean isNearDestination(BDLocation location)
    {
        // A range of zero or less turns arrival detection off.
        if (reachRangeMeters <= 0)
            return false;

        if (location == null || moveStatus == null || moveStatus.moveContext == null
                || moveStatus.moveContext.to_pos == null)
        {
            return false;
        }
        LatLng cPoint = new LatLng(location.getLatitude(), location.getLongitude());
        UserBaiduLocInfo baiduLoc = UserBaiduLocInfo.fromUserLocInfo(moveStatus.moveContext.to_pos);
        LatLng ePoint = new LatLng(baiduLoc.getLatitude(), baiduLoc.getLongitude());
        double distance = DistanceUtil.getDistance(cPoint, ePoint);
        if (Math.abs(distance) <= this.reachRangeMeters)
            return true;
        return false;
    }

    private Runnable arrivalCheckTask = new Runnable() {
        @Override
        public void run() {
            if (moveStatus == null)
                return;
            // A pending automatic end also suppresses the overdue dialog.
            if (handler.hasMessages(MSG_MOVE_END))
                return;
            MoveDialogActivity.start(Mobile110Service.this, MoveDialogActivity.TYPE_TIME_END);//逾期
        }
    };

    private LocationService.LocationListener locationListener = new LocationService.LocationListener() {
        @Override
        public void onLocationListener(LocationService.LocationStatus resultCode, BDLocation location) {
            if (resultCode == LocationService.LocationStatus.Succeed && location != null) {
                DebugLog.logDebug(TAG, "mMoveLocationListener callback");
                if (location.getRadius() <= 1000) {
                    handleMoveLocation(location);
                    postLocation(location);
                }
            }
        }
    };

    /**
     * In-process binding; clients get the service instance directly.
     */
    public static class LocalBinder extends Binder
    {
        private Mobile110Service service;

        public LocalBinder(Mobile110Service service)
        {
            this.service = service;
        }

        public Mobile110Service getService()
        {
            return service;
        }
    }

    public void addListener(MoveListener callBack)
    {
        if (callBack == null)
            return;
        synchronized (listeners)
        {
            // Remove-then-add stores the given instance even when an equal one is already present.
            // It also keeps the set free of duplicates.
            listeners.remove(callBack);
            listeners.add(callBack);
        }
    }

    public void removeListener(MoveListener callBack)
    {
        if (callBack == null)
            return;
        synchronized (listeners)
        {
            listeners.remove(callBack);
        }
    }

    private void notifyEndTimeChanged(long mEndTime)
    {
        synchronized (listeners)
        {
            // Callbacks run while holding the lock on listeners. A callback that adds or removes a
            // listener modifies the set during iteration.
            for (MoveListener callback : listeners)
            {
                callback.onEndTimeExtended(mEndTime);
            }
        }
    }

    private void notifyEvent(String desc)
    {
        synchronized (listeners)
        {
            for (MoveListener callback : listeners) {
                callback.onEvent(desc);
            }
        }
    }

    private void notifyListenersEndTime()
    {
        synchronized (listeners)
        {
            for (MoveListener callBack : listeners)
            {
                // Requires moveStatus to be non-null.
                callBack.onEndTimeSet(moveStatus.endTime);
            }
        }
    }

    private void notifyMoveTypeChanged(int state)
    {
        synchronized (listeners)
        {
            for (MoveListener callBack : listeners)
            {
                callBack.onMoveTypeChanged(state);
            }
        }
    }

    private void notifyLocation(BDLocation location) {
        synchronized (listeners)
        {
            for (MoveListener callBack : listeners)
            {
                callBack.onLocation(location);
            }
        }
    }
}
