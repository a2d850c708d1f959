/*
 * Runs the app's main screen: a five-tab container that keeps one fragment per tab, shows one at a
 * time and hides the others, with an optional campaign overlay on top. On creation it builds the
 * tabs, opens the home tab, and starts startup work: replaying cached activation data, location, a
 * deep-link check, fetching the campaign and variable URLs, a runtime permission request and a
 * delayed stat post. While started it stays bound to Mobile110Service, whose reference in mService
 * is used when activation data arrives and when the app is force-closed. Activation data drives
 * the version badge and update dialog, while EventBus and MessageBus callbacks switch tabs and
 * toggle the unread badge.
 */
package com.pelnora.ningbo110.activity;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.application.Mobile110App;
import com.pelnora.application.VersionChecker;
import com.pelnora.config.Config;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityHomeBinding;
import com.pelnora.ningbo110.entity.bean.ActivityBean;
import com.pelnora.ningbo110.entity.bean.VarUrlBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.event.HomeEvent;
import com.pelnora.ningbo110.entity.event.LoginEvent;
import com.pelnora.ningbo110.entity.event.VersionEvent;
import com.pelnora.ningbo110.fragment.AdvertisingFragment;
import com.pelnora.ningbo110.fragment.DiscoveryFragment;
import com.pelnora.ningbo110.fragment.HomeFragment;
import com.pelnora.ningbo110.fragment.MessageGroupFragment;
import com.pelnora.ningbo110.fragment.ZlbH5Fragment;
import com.pelnora.ningbo110.model.AppActive;
import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.ningbo110.service.Mobile110Service;
import com.pelnora.ningbo110.viewmodel.HomeViewModel;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.AppSettings;
import com.pelnora.util.DebugLog;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.ExternalAppUtils;
import com.pelnora.util.LocationHelper2;
import com.pelnora.util.LocationService;
import com.pelnora.util.LuaUtils;
import com.pelnora.util.PermissionUtils;
import com.pelnora.util.StringUtils;

import app.http.SuccessListener;
import app.databinding.MessageBus;
import app.core.base.user.AppActiveManager;
import app.user.EmergencyAlarm;
import app.user.PushMessageManager;
import app.user.UserManager;
import app.api.PelnoRaApi;
import app.api.IconUrlStore;
import app.api2.MoveEndRequest;

import java.io.UnsupportedEncodingException;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements AppActiveListener to receive activation data and MessageCallback to receive
 * MessageBus messages; both registrations are made in onCreate and undone in onDestroy.
 */
@LayoutId(R.layout.activity_home)
public class HomeActivity extends BindingActivity<HomeViewModel, ActivityHomeBinding> implements AppActiveManager.AppActiveListener, MessageBus.MessageCallback {
    /**
     * These values are also indexes into fragments and fragmentTags, so they must match the order
     * initFragments uses; setPage reads fragments[page] directly, so a value outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int PAGE_HOME = 0;
    public static final int PAGE_DISCOVERY = 1;
    public static final int PAGE_ZLB = 2;
    public static final int PAGE_MESSAGE = 3;
    public static final int PAGE_PERSONAL = 4;
    private static final String TAG = "Home";


    private int pageType;
    /**
     * One instance per tab, created once and reused; setPage adds each to the fragment manager on
     * its first visit and afterwards only shows or hides it.
     */
    private Fragment[] fragments = new Fragment[5];
    /**
     * Tags parallel to fragments by index; setPage looks them up to learn which tabs are already
     * added.
     */
    private String[] fragmentTags = new String[5];

    /**
     * Set through the binder in mServiceConnection; it is null before onServiceConnected, after a
     * disconnect and after forceCloseApp, so each use here checks it first.
     */
    private Mobile110Service mService;
    /**
     * Kept so a later activation can dismiss the previous prompt before showing a new one.
     */
    private AlertDialog mUpdateDialog;

    /**
     * Set only when requestActivityInfo decides to show a new campaign; while it is null,
     * removeAdFragment does nothing.
     */
    private Fragment advertisingFragment;

    /**
     * CLEAR_TOP clears any activities above an existing HomeActivity in the task instead of
     * stacking more screens on top.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, HomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logInfo("SplashActivity", "home --- on create ");
        AppSettings.putBoolean(this, "home_key_animation", false);
        // The arrays must be filled before setPage, which indexes them.
        initFragments();
        setPage(PAGE_HOME);
        AppActiveManager manager = AppActiveManager.getInstance();
        AppActive appActive = manager.getAppActive();
        // Cached activation data is replayed through onAppActive. Posting the call runs it after
        // onCreate returns, when the rest of setup is done. Without cached data, only a location
        // request is made here.
        if (appActive != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    onAppActive(appActive);
                }
            });
        } else {
            LocationHelper2.getInstance().requestLocation();
        }
        manager.register(this);
        MessageBus.register(this);

        // The prompt is delayed by 200 ms and checkGPS tests again, so no dialog appears if GPS
        // was switched on in between.
        if (!AppInfoUtils.isGpsOpen(HomeActivity.this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkGPS();
                }
            }, 200);
        }
        // Handles a deep link that launched the activity; links sent to an existing instance
        // arrive through onNewIntent instead.
        checkScheme(getIntent());

        requestActivityInfo();

        LuaUtils.loadLuaLib(null);
        requestVaribleUrls();
        requestAppPermissions();
        commonStat();
        try {
            new String("aa".getBytes(),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        "aaa".getBytes();
    }

    /**
     * Asks for every entry of the permissions field at once under request code 100; PermissionGen
     * routes the outcome to the methods annotated with that code.
     */
    private void requestAppPermissions() {
        PermissionGen.with(this)
                .addRequestCode(100) // 设置requestCode便于在回调methodAnnotation里根据requestCode判断是哪个请求,非必填项
                .permissions(permissions) // 设置请求的权限 直接传入数组
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The super call hands a fragment's request (the "mine" tab's camera) its answer.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // Each denial is sorted: if no rationale can be shown any more, as after "don't ask
        // again", only the settings route remains; otherwise a plain re-request is still possible.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    isopenSetting = true;
                } else {
                    isopen = true;
                }
            }


        }
        // Example: location denied with a rationale and storage denied permanently sets both
        // flags; the settings dialog alone is shown, because the re-request dialog requires
        // isopenSetting to be false.
        if (isopen && !isopenSetting) {
            DialogUtils.showOkDialog(this, getNoPermission(), (dialog, which) -> {
                requestAppPermissions();
            });
        }

        if (isopenSetting) {
            DialogUtils.showConfirmDialog(this, getNoPermission() + getString(R.string.setting_open_permission), (dialog, which) -> {
                gotoPermisson();
            });
        }
        // The flags are fields, not locals, so they are cleared here to keep one result from
        // carrying into the next.
        isopen = false;
        isopenSetting = false;
    }

    /**
     * Opens this app's system details page, where the user can grant the permissions by hand.
     */
    private void gotoPermisson() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_SETTINT); // 打开系统设置界面
    }

    @PermissionFail(requestCode = 100)
    public void onPermissionFail() {

    }

    /**
     * Called by PermissionGen on success for request code 100; the cast relies on slot 0 holding
     * the HomeFragment, as initFragments sets it.
     */
    @PermissionSuccess(requestCode = 100)
    public void onPermissionSuccess() {
        HomeFragment fragment = (HomeFragment) fragments[0];
        fragment.refreshHomePage();
        LocationHelper2.getInstance().requestLocation();//启动定位
    }

    private void requestVaribleUrls() {
        PelnoRaApi.getInstance().getVarUrls(new SuccessListener<List<VarUrlBean>>() {
            @Override
            public void onSuccess(List<VarUrlBean> varUrlBeans) {
                IconUrlStore.Companion.dispatchUrlBeans(varUrlBeans);
            }
        });
    }

    /**
     * Shows a campaign at most once per activity_id. It stops on a null bean, on an id equal to
     * the stored one, or on an empty image URL, and saves the new id only after these checks, so a
     * campaign without an image can still appear later once it gains one. The equals call expects
     * AppSettings.getActivityId to return non-null.
     */
    private void requestActivityInfo() {
        PelnoRaApi.getInstance().getActivity(new SuccessListener<ActivityBean>() {
            @Override
            public void onSuccess(ActivityBean activityBean) {
                if (activityBean == null) {
                    return;
                }
                String id = AppSettings.getActivityId();
                if (id.equals(activityBean.activity_id)) {
                    return;
                }

                if (TextUtils.isEmpty(activityBean.image_url)) {
                    return;
                }
                AppSettings.setActivityId(activityBean.activity_id);
                advertisingFragment = new AdvertisingFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", activityBean.image_url);
                bundle.putParcelable("share", activityBean);
                advertisingFragment.setArguments(bundle);
                // commitAllowingStateLoss lets the overlay be added even when the callback arrives
                // after the activity state has been saved.
                getFragmentManager().beginTransaction().add(R.id.ad_container, advertisingFragment).commitAllowingStateLoss();
            }

        });
    }


    /**
     * Example: a VIEW intent whose data carries signal=X5 opens AskForObserverActivity with code
     * X5; other actions, a missing URI or an empty signal parameter do nothing.
     */
    private void checkScheme(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri == null) {
                return;
            }
            String inv = uri.getQueryParameter("signal");
            if (!TextUtils.isEmpty(inv)) {
                AskForObserverActivity.startWithCode(this, inv);
            }
        }
    }

    /**
     * Checks again because the call is delayed; the dialog's confirm button leads to the location
     * settings.
     */
    private void checkGPS() {
        if (AppInfoUtils.isGpsOpen(HomeActivity.this)) {
            return;
        }
        DialogUtils.showDialogWithCancelButton(this, getString(R.string.gps_open_ask_tip), getString(R.string.ok),
                (dialog, which) -> {
                gotoOpenGps();
        });
    }

    /**
     * Falls back from the location-source screen to the general settings screen when nothing
     * handles the first; if that also fails, the error is swallowed and nothing opens.
     */
    private void gotoOpenGps() {
        Intent intent = new Intent();
        String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        intent.setAction(action);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            action = Settings.ACTION_SETTINGS;
            intent.setAction(action);
            try {
                startActivity(intent);
            } catch (Exception e1) {
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkScheme(intent);
    }

    /**
     * Binding in onStart and unbinding in onStop keep the connection only while the screen is
     * visible; BIND_AUTO_CREATE creates the service if it is not running.
     */
    @Override
    protected void onStart() {
        super.onStart();

        Intent intent = new Intent();
        intent.setClass(this, Mobile110Service.class);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onResume() {
        Mobile110App.setShowFlag(false);
        super.onResume();
    }

    @Override
    protected void onStop() {
        unbindService(mServiceConnection);
        super.onStop();
    }

    /**
     * Applies one activation response; a null argument does nothing.
     */
    @Override
    public void onAppActive(final AppActive active) {
        if (active != null) {
            LocationHelper2.getInstance().requestLocation();//启动定位
            // With no latest move, a bound service and a login state other than 0, the service
            // reports that the user has not arrived.
            if (StringUtils.isNullOrZeroString(active.latest_move_id) && null != mService && UserManager.getLoginState() != 0) {
                mService.reportNotArrived();
            }
            //检查行程，如果行程id不为空，且与上次的session不同则上传结束请求
            if (!StringUtils.isNullOrZeroString(active.latest_move_id) && !active.latest_move_id.equals(UserManager.getSessionId())) {
                // The end request is stamped with the current time and the last location
                // LocationService holds.
                MoveEndRequest request = new MoveEndRequest(this, active.latest_move_id, null, new UserLocInfo(LocationService.getInstance().getLastLocation(), System.currentTimeMillis(), AppInfoUtils.getAppInfo()), false);
                request.executePost();
            }
            AppSettings.putString(this, "key_active_user_code", active.signal);
            Config.saveActiveAlarmNum(active.sms_alarm_number);
            EmergencyAlarm.saveAlarmTexts(active.sms_alarm_text, active.sms_alarm_text2, active.sms_alarm_text3);
            // The version fields are stored on VersionChecker before VersionEvent is posted, so
            // subscribers read the new values.
            VersionChecker.serverVersion = active.version;
            VersionChecker.downloadUrl = active.url;

            active.visaEnable();
            EventBus.getDefault().post(new VersionEvent());

            // The mine-tab tip shows whenever the version is not valid, even when the dialog below
            // is skipped for a missing version or URL.
            getBinding().homeMainMineTip.setVisibility(VersionChecker.isVersionValid() ? View.GONE : View.VISIBLE);
            PushMessageManager.getInstance().setUnreadOffset(active.message_count);
            // The dialog needs both a version and a URL; if either is empty, or the installed
            // version is already valid, the method ends after the badge and unread offset have
            // been set.
            if (TextUtils.isEmpty(active.version) || TextUtils.isEmpty(active.url)) {
                return;
            }
            if (VersionChecker.isVersionValid()) {
                return;
            }
            if (mUpdateDialog != null) {
                mUpdateDialog.dismiss();
            }
            // With force_upgrade, null is passed as the second button's text; the update button
            // opens the download URL and, for a forced upgrade, closes the app 500 ms later.
            mUpdateDialog = DialogUtils.showTitledDialog(this, getString(R.string.home_update_dlg_title, active.version),
                    TextUtils.isEmpty(active.features) ? "" : active.features, "立即更新", active.force_upgrade ? null : "下次再说",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ExternalAppUtils.openUrl(HomeActivity.this, active.url);
                            if (active.force_upgrade) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        HomeActivity.this.forceCloseApp();
                                    }
                                }, 500);
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mUpdateDialog.dismiss();
                        }
                    });
            // The dialog cannot be closed by a touch outside it, and for a forced upgrade any
            // dismissal closes the app through forceCloseApp.
            mUpdateDialog.setCanceledOnTouchOutside(false);
            mUpdateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (active.force_upgrade) {
                        HomeActivity.this.forceCloseApp();
                    }
                }
            });
            mUpdateDialog.show();
        }
    }


    /**
     * Stops the move service if one is bound, clears the service fields, then finishes and ends
     * the process with exit status 2.
     */
    public void forceCloseApp() {
        if (mService != null) {
            mService.stopMoveService();
            mService = null;
            mServiceConnection = null;
        }
        finish();
        System.exit(2);
    }

    /**
     * Unregisters both listeners so neither keeps a reference to this activity after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        AppActiveManager.getInstance().unregister(this);
        MessageBus.unregister(this);
        super.onDestroy();
    }

    private static final int REQUEST_SETTINT = 109;

    /**
     * The cast expects the service to return its LocalBinder, which works only because the service
     * runs in the same process.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Mobile110Service.LocalBinder binder = (Mobile110Service.LocalBinder) service;
            mService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mService = null;
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * This order fixes each tab's index and must match the PAGE_ constants and the tag switch in
     * setPage.
     */
    private void initFragments() {
        fragments[0] = new HomeFragment();
        fragments[1] = new DiscoveryFragment();
        fragments[2] = new ZlbH5Fragment();
        fragments[3] = new MessageGroupFragment();
        fragments[4] = new PersonalFragment();

        fragmentTags[0] = HomeFragment.Companion.getTAG();
        fragmentTags[1] = DiscoveryFragment.Companion.getTAG();
        fragmentTags[2] = ZlbH5Fragment.Companion.getTAG();
        fragmentTags[3] = MessageGroupFragment.TAG;
        fragmentTags[4] = PersonalFragment.TAG;
    }

    /**
     * Hides every tab already added, then shows the requested one, or adds it under its tag on the
     * first visit so later calls find it. Example: the first switch to PAGE_MESSAGE while home is
     * shown hides fragments[0] and adds fragments[3] under MessageGroupFragment.TAG.
     */
    public void setPage(int page) {
        pageType = page;
        String tag = null;
        switch (page) {
            case PAGE_HOME:
                tag = HomeFragment.Companion.getTAG();
                break;
            case PAGE_DISCOVERY:
                tag = DiscoveryFragment.Companion.getTAG();
                break;
            case PAGE_ZLB:
                tag = ZlbH5Fragment.Companion.getTAG();
                break;
            case PAGE_MESSAGE:
                tag = MessageGroupFragment.TAG;
                break;
            case PAGE_PERSONAL:
                tag = PersonalFragment.TAG;
                break;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Tabs not yet added to the manager are skipped.
        for (int i = 0; i < fragmentTags.length; i++) {
            if (getFragmentManager().findFragmentByTag(fragmentTags[i]) != null) {
                ft.hide(fragments[i]);
            }
        }
        if (ft != null) {
            ft.commitAllowingStateLoss();
        }
        // The hide above also covers the target tab; it is shown again by this later transaction,
        // which runs after the hide because committed transactions run in commit order.
        Fragment fragment = fragments[page];
        if (getFragmentManager().findFragmentByTag(tag) != null) {
            getFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            getFragmentManager().beginTransaction().add(R.id.home_container, fragment, tag).commitAllowingStateLoss();
        }
    }

    /**
     * Lets any EventBus poster switch tabs by sending a page index in a HomeEvent.
     */
    @Subscribe
    public void onSwitch(HomeEvent event) {
        setPage(event.page);
    }

    /**
     * Among the supported types, only the unread count changes the view: a positive count shows
     * the badge and zero hides it. The cast expects msg.data to be a Long.
     */
    @Override
    public boolean handleMessage(MessageBus.Message2 msg) {
        if (msg.type == MessageBus.MessageType2.USER_MESSAGE_UNREAD_COUNT) {
            long unset = (long) msg.data;
            getBinding().homeMainNewMsgTip.setVisibility(unset > 0 ? View.VISIBLE : View.GONE);
        }
        return false;
    }

    /**
     * 用户登录，那么主页信息图标要隐藏
     */
    @Subscribe
    public void onLogin(LoginEvent event) {
        getBinding().homeMainNewMsgTip.setVisibility(View.GONE);
    }

    /**
     * Declares which MessageBus types this activity accepts; handleMessage acts only on the unread
     * count.
     */
    @Override
    public boolean isSupported(MessageBus.MessageType2 msg) {
        return msg == MessageBus.MessageType2.USER_MESSAGE_UNREAD_COUNT || msg == MessageBus.MessageType2.USER_CAR_BIND_CHANGE_SUCCESS
                || msg == MessageBus.MessageType2.APP_START || msg == MessageBus.MessageType2.NEWS_CHANGE || msg == MessageBus.MessageType2.USER_NEW_LIKE;
    }

    /**
     * Returns the same instance setPage uses, even before it has been added to the manager.
     */
    public Fragment getHomeFragment() {
        return fragments[0];
    }

    public void removeAdFragment() {
        if (advertisingFragment != null) {
            getFragmentManager().beginTransaction().remove(advertisingFragment).commitAllowingStateLoss();
        }
    }


    /**
     * Set while scanning one permission result: isopen marks a denial that can still show a
     * rationale, isopenSetting one that cannot; both are reset at the end of
     * onRequestPermissionsResult.
     */
    private boolean isopen;
    private boolean isopenSetting;

    /**
     * Requested together at startup; getNoPermission names the denied ones by matching these same
     * three constants.
     */
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Builds the prompt by adding a label, followed by a comma and a space, for each permission in
     * the field that is not granted now, in array order. Example: with only storage missing, the
     * result is the prefix plus the storage label; with nothing missing, it is the prefix alone.
     */
    public String getNoPermission() {
        String strToast = "为了应用正常使用，请开启";
        for (String per : permissions) {
            if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                if (per.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    strToast = strToast + "地理位置, ";
                } else if (per.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    strToast = strToast + "存储SD卡, ";
                } else if (per.equals(Manifest.permission.READ_PHONE_STATE)){
                    strToast = strToast + "手机设备信息, ";
                }
            }
        }

        return strToast;
    }

    /**
     * Back does not finish this screen: it sends a HOME intent, so the app goes to the background
     * and the activity stays alive. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory("android.intent.category.HOME");
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only when fine location was already granted at creation, it calls postStat(1) after an 800
     * ms delay and ignores the response.
     */
    private void commonStat() {
        if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PelnoRaApi.getInstance().postStat(1, new SuccessListener<LWBean<Object>>() {
                        @Override
                        public void onSuccess(LWBean lwBean) {

                        }
                    });
                }
            }, 800);
        }
    }
}
