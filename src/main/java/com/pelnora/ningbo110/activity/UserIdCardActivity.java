/*
 * Shows the user's ID-card verification state by fetching a status code from the server, or taking
 * one from the launch intent, and swapping a matching fragment into the container. onSuccess, the
 * unbind flow, the local broadcast receiver and the event-bus handlers all lead to switchPage,
 * which ignores a status equal to the one already shown. While the server reports status 0
 * (verifying), the status is requested again one second after each reply. This continues until the
 * status changes or the activity is destroyed. Status 5 also offers to open the ID-card camera,
 * asking for camera and storage permissions first when camera access is missing.
 */
package com.pelnora.ningbo110.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.event.FaceExitEvent;
import com.pelnora.ningbo110.entity.event.IdCardVertifyingEvent;
import com.pelnora.ningbo110.entity.event.RefreshWebViewEvent;
import com.pelnora.ningbo110.fragment.ForeignIdCardSuccessFragment;
import com.pelnora.ningbo110.fragment.UserIdCardFailFragment;
import com.pelnora.ningbo110.fragment.UserIdCardSuccessFragment;
import com.pelnora.ningbo110.fragment.UserIdCardVerifyingFragment;
import com.pelnora.ningbo110.model.UserIdStatus;
import com.pelnora.ningbo110.widget.ErrorPageView;
import com.pelnora.util.CommonUtil;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.ToastUtils;

import app.api.PelnoRaApi;
import app.api2.IdCardUnbindRequest;
import app.api2.BaseRequestTask;
import app.databinding.MessageBus;
import app.http.SuccessListener;
import app.observe.HeadHolderSubscriber;
import rx.Observable;
import rx.Subscription;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.concurrent.TimeUnit;

public class UserIdCardActivity extends BaseActivity implements View.OnClickListener, SuccessListener<LWBean<UserIdStatus>> {
    /**
     * Set in onRequestPermissionsResult when a permission was denied and no rationale can be shown
     * any more, so the go-to-settings dialog appears; it is reset at the end of each result.
     */
    private boolean isopenSetting;

    private View mLoading;
    private Fragment mFragment;
    private ImageView mUnbindButton;
    private ErrorPageView mEmptyView;

    private boolean mFirstLevel;//身份验证流程，是否首次认证
    private boolean mFromWeb;//是否是web端跳转过来的
    private boolean mIsFromMsg = false;
    private boolean mExistQrCode;//是否需要二维码

    /**
     * Last status handed to switchPage. It starts at Integer.MIN_VALUE so the first call builds a
     * fragment, and later calls that carry the same status are dropped.
     */
    private int status = Integer.MIN_VALUE;
    /**
     * Verification type passed to every getUserIdStatus call; it is 0 unless start2 supplied one.
     */
    private int mType;

    /**
     * Latest status object: it comes from the "df_status" extra at launch, then each server
     * reply's data replaces it, possibly with null. Status 5, the default branch and reVerify hand
     * it to the bind fragment.
     */
    private UserIdStatus mDfUserIdStatus;

    /**
     * Pending one-second delay that re-requests the status while verifying; onDestroy unsubscribes
     * it.
     */
    private Subscription mPollSubscription;
    /**
     * Set in onDestroy so that server replies arriving afterwards return early in onSuccess.
     */
    private boolean mDestroyed;

    /**
     * A non-null status shows its page at once without a network request. Each flag is added to
     * the intent, e.g. start(ctx, null, Intent.FLAG_ACTIVITY_NEW_TASK) adds just that flag.
     */
    public static void start(Context context, UserIdStatus df_status, int... flags) {
        Intent intent = new Intent().setClass(context, UserIdCardActivity.class);
        if (df_status != null) intent.putExtra("df_status", df_status);
        if (flags != null && flags.length > 0) for (int f : flags) intent.addFlags(f);
        context.startActivity(intent);
    }

    /**
     * Marks the launch as coming from the web page, so statuses 1 and 4 post RefreshWebViewEvent
     * and close. existQrCode false also changes the title text.
     */
    public static void start(Activity context, boolean existQrCode) {
        Intent intent = new Intent().setClass(context, UserIdCardActivity.class);
        intent.putExtra("exist_qrcode", existQrCode).putExtra("from_web", true);
        context.startActivity(intent);
    }

    public static void start2(Activity activity, boolean first_level) {
        UserIdCardActivity.start2(activity, first_level, 0);
    }

    /**
     * first_level decides the page for status 2 and what reVerify opens; type is sent with each
     * status request.
     */
    public static void start2(Activity activity, boolean first_level, int type) {
        Intent intent = new Intent().setClass(activity, UserIdCardActivity.class);
        intent.putExtra("first_level", first_level).putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * NEW_TASK allows starting from a non-activity context, and CLEAR_TOP drops activities above
     * an existing instance. from_msg makes unknown status codes show the failure page instead of
     * the bind form.
     */
    public static void startFromMsg(Context context) {
        Intent intent = new Intent().setClass(context, UserIdCardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from_msg", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsFromMsg = getIntent().getBooleanExtra("from_msg", false);
        // Missing extras default to: QR code expected, first-level flow, not from web, not from a
        // message, type 0.
        mExistQrCode = getIntent().getBooleanExtra("exist_qrcode", true);
        mFirstLevel = getIntent().getBooleanExtra("first_level", true);
        mFromWeb = getIntent().getBooleanExtra("from_web", false);
        mDfUserIdStatus = (UserIdStatus) getIntent().getSerializableExtra("df_status");
        mType = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.user_id_card_activity);

        findViewById(R.id.btn_back).setOnClickListener(this);
        mUnbindButton = (ImageView) findViewById(R.id.btn_unbind);
        mUnbindButton.setOnClickListener(this);
        mLoading = findViewById(R.id.loading);
        mEmptyView = (ErrorPageView) findViewById(R.id.empty_view);
        mEmptyView.setVisibility(View.GONE);


        // A status passed through start skips the first request; otherwise the loading view stays
        // until onSuccess hides it.
        if (null != mDfUserIdStatus) {
            switchPage(mDfUserIdStatus);
        } else {
            setLoading(true);
            requestStatus();
        }

        if (!mExistQrCode) {
            TextView textView = (TextView) findViewById(R.id.title_text);
            textView.setText("实名认证");
        }
        // The receiver registered here is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mUserIdCardVerifyMessageReceiver, new IntentFilter("action_id_card_verify"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUserIdCardVerifyMessageReceiver);
        // Set before unsubscribing, so a reply already in flight is ignored by onSuccess.
        mDestroyed = true;
        if (mPollSubscription != null) mPollSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Re-queries the status on each "action_id_card_verify" local broadcast. A non-empty "content"
     * extra is shown first in an OK dialog, and the request waits for that tap.
     */
    private BroadcastReceiver mUserIdCardVerifyMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String content = intent.getStringExtra("content");
            if (TextUtils.isEmpty(content)) {
                requestStatus();
            } else {
                DialogUtils.showOkDialog(UserIdCardActivity.this, content,
                        (dialog, which) -> requestStatus());
            }
        }
    };

    /**
     * This activity is the listener, so the reply arrives in onSuccess.
     */
    public void requestStatus() {
        PelnoRaApi.getInstance().getUserIdStatus(mType, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_unbind:
                requestUnbind();
                break;
        }
    }

    /**
     * After the user confirms, the unbind request runs. On status 0 the page resets to the bind
     * form (status -1) and USER_ID_CARD_UNBIND is dispatched on MessageBus. Otherwise an error
     * toast is built from the error code, with a fallback text.
     */
    public void requestUnbind() {
        DialogUtils.showDialogWithCancelButton(this, getString(R.string.toast_id_card_un_bind)
                , getString(R.string.ok), (dialog, which) -> {
                    setLoading(true);
                    IdCardUnbindRequest task = new IdCardUnbindRequest(UserIdCardActivity.this);
                    task.addListener(new BaseRequestTask.DataStatusListener() {
                        @Override
                        public void DataStatusChanged(BaseRequestTask.RequestThread task, int status, int errorcode) {
                            setLoading(false);
                            if (0 == status) {
                                UserIdStatus _u = new UserIdStatus();
                                _u.status = -1;

                                MessageBus.Message2 msg = new MessageBus.Message2(UserIdCardActivity.this, MessageBus.MessageType2.USER_ID_CARD_UNBIND, null);
                                MessageBus.dispatch(msg);

                                switchPage(_u);
                            } else {
                                ToastUtils.getInstance().getErrorMessage(task, errorcode,
                                        getString(R.string.user_id_card_unbind_fail));
                            }
                        }
                    });
                    task.execute();
                });
    }


    @Override
    public void onSuccess(LWBean<UserIdStatus> result) {
        // Replies that arrive after the activity is finishing or destroyed change nothing.
        if (isFinishing() || mDestroyed)
            return;
        setLoading(false);
        mDfUserIdStatus = result.data;
        // A reply flagged by errorToast() falls back to the bind page (status -1); null data below
        // is handled the same way.
        if (result.errorToast()) {
            UserIdStatus user_id_status = new UserIdStatus();
            user_id_status.status = -1;
            switchPage(user_id_status);
        } else {
            mEmptyView.setVisibility(View.GONE);
            UserIdStatus id_status = result.data;
            if (id_status == null) {
                id_status = new UserIdStatus();
                id_status.status = -1;
            }
            // Verifying (0) schedules another request after one second. Because switchPage skips a
            // repeated status, the verifying fragment stays in place while polling, and the first
            // different status replaces it. For example, replies 0, 0, 1 give one verifying page,
            // then the success page.
            if (id_status.status == 0) {
                mPollSubscription = Observable.just("")
                        .delay(1, TimeUnit.SECONDS)
                        .subscribe(new HeadHolderSubscriber<String>() {
                            @Override
                            public void onNext(String s) {
                                requestStatus();
                            }
                        });
            }
            switchPage(id_status);
        }
    }

    /**
     * Maps a status code to a fragment and commits it into R.id.container. The unbind button is
     * hidden on every status change.
     */
    public void switchPage(UserIdStatus param) {
        if (status == param.status)
            return;
        status = param.status;

        Fragment fragment = null;
        mUnbindButton.setVisibility(View.GONE);
        switch (param.status) {
            case -1:
                fragment = IdCardBindStep1Fragment.Companion.newInstance(param);
                break;
            case 0:
                fragment = new UserIdCardVerifyingFragment();
                break;
            // When opened from the web, statuses 1 and 4 post RefreshWebViewEvent and finish. The
            // success fragment is still committed below.
            case 1:
                if (mFromWeb) {
                    //实名认证成功后返回webview界面
                    EventBus.getDefault().post(new RefreshWebViewEvent());
                    finish();
                }
                fragment = UserIdCardSuccessFragment.Companion.newInstance(param);

                break;
            case 2:
                // For status 2, the first-level flow shows the success page; otherwise the failure
                // page is shown.
                if (mFirstLevel) {
                    fragment = UserIdCardSuccessFragment.Companion.newInstance(param);
                } else {
                    fragment = UserIdCardFailFragment.newInstance(param);
                }
                break;
            case 3:
                fragment = UserIdCardFailFragment.newInstance(param);
                break;
            case 4:
                if (mFromWeb) {
                    //实名认证成功后返回webview界面
                    EventBus.getDefault().post(new RefreshWebViewEvent());
                    finish();
                }
                fragment = UserIdCardSuccessFragment.Companion.newInstance(param);
                break;
            // Status 5 shows the bind form built from the last reply's data, plus a confirm
            // dialog. Confirming opens IdCardCameraActivity directly if camera permission is
            // granted. If it is not, camera and storage permissions are requested under code 100,
            // and onPermissionSuccess opens the camera instead.
            case 5:
                fragment = IdCardBindStep1Fragment.Companion.newInstance(mDfUserIdStatus);
                DialogUtils.showConfirmDialog(this, getResources().getString(R.string.err_toast_idcard_outofdate),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (ContextCompat.checkSelfPermission(UserIdCardActivity.this, Manifest.permission.CAMERA)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    startActivity(new Intent(UserIdCardActivity.this, IdCardCameraActivity.class));
                                } else {
                                    requestAppPermissions();
                                }
                            }
                        });
                break;
            case 6:
                fragment = new ForeignIdCardSuccessFragment();
                break;
            // Any other code shows the failure page when launched from a message, or else the bind
            // form built from mDfUserIdStatus.
            default:
                if (mIsFromMsg) {
                    fragment = UserIdCardFailFragment.newInstance(param);
                } else {
                    fragment = IdCardBindStep1Fragment.Companion.newInstance(mDfUserIdStatus);
                }
        }

        if (null != fragment) {
            mFragment = fragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commit();
        }
    }

    public void setLoading(boolean show) {
        mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * The first-level flow puts the bind form in the container directly, bypassing switchPage, so
     * the status field keeps its old value and a later switchPage with that same status is still
     * skipped. Otherwise face check starts.
     */
    public void reVerify() {
        if (mFirstLevel) { //首次验证 跳转到 身份验证，提交证件照
            mFragment = IdCardBindStep1Fragment.Companion.newInstance(mDfUserIdStatus);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, mFragment);
            fragmentTransaction.commit();
        } else {//人脸识别
            FaceCheckActivity.Companion.start(UserIdCardActivity.this, null, null);
        }
    }

    @Subscribe
    public void onFinish(FaceExitEvent faceExitEvent) {
        finish();
    }

    @Subscribe
    public void onSwitchVerifying(IdCardVertifyingEvent event) {
        // Shows the verifying page at once, then requests the status, which keeps polling while
        // replies are 0.
        UserIdStatus idStatus = new UserIdStatus();
        idStatus.status = 0;
        switchPage(idStatus);
        requestStatus();
    }

    @Subscribe
    public void onBindIdcard(UserIdStatus status) {
        // Overwrites the received object's status with -1 and shows the bind form for it.
        status.status = -1;
        switchPage(status);
    }

    /**
     * Requested together when the status 5 dialog finds camera permission missing.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private void requestAppPermissions() {
        PermissionGen req = PermissionGen.with(this);
        req.addRequestCode(100);
        req.permissions(permissions);
        req.request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen routes request code 100 to onPermissionSuccess or onPermissionFail. After
        // that, any denial whose rationale can no longer be shown, such as "don't ask again",
        // makes the dialog offer the app settings.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        for (int i = 0, len = grantResults.length; i < len; i++) {
            int grantResult = grantResults[i];
            if (grantResult == PackageManager.PERMISSION_DENIED &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                isopenSetting = true;
            }
        }

        if (isopenSetting) {
            DialogUtils.showOkDialog(this, "您禁止了相机和存储权限，" + UserIdCardActivity.this.getString(R.string.setting_open_permission), (dialog, which) -> CommonUtil.openAppSettings());
        }
        // Cleared so the next permission result starts fresh.
        isopenSetting = false;
    }

    @PermissionFail(requestCode = 100)
    public void onPermissionFail() {
        ToastUtils.getInstance().showToastRes(R.string.permission_carmera);
    }

    @PermissionSuccess(requestCode = 100)
    public void onPermissionSuccess() {
        startActivity(new Intent(this, IdCardCameraActivity.class));
    }

}
