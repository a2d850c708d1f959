/*
 * Hosts the car-moving flow in one container, showing either a plate-entry fragment or a progress
 * fragment for a move in progress. On create it either queries the user's move status when logged
 * in, or, when launched from a message with a sid, goes straight to the progress fragment. The
 * status callback stores the car-info flag and tips and then picks the fragment. The plate-entry
 * fragment's arguments are built from those stored fields, so they are only current if the reply
 * arrived before the switch. A local broadcast refreshes the car-info flag, and back handling
 * depends on which fragment is current.
 */
package com.pelnora.ningbo110.activity;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelnora.config.Config;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.fragment.MoveCarDetailFragment;
import com.pelnora.ningbo110.fragment.MoveCarInfoFragment;
import com.pelnora.ningbo110.model.UserMoveCarStatus;
import com.pelnora.ningbo110.stat.ActionId;
import com.pelnora.ningbo110.stat.ModuleId;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.pelnora.util.DialogUtils;

import app.databinding.MessageBus;
import app.api2.BaseRequestTask;
import app.api2.CarShiftCompleteRequest;
import app.api2.UserMoveStatusRequest;
import app.user.UserManager;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;

/**
 * 挪车中间页，包括填写车牌页和挪车进度页
 * <p/>
 * 如果没登陆或者已登陆但未填写车牌信息，则显示填写车牌页
 * 如果已登陆，则先查询挪车进度。
 * 如果有正在进行中的挪车，则直接显示挪车进度。
 * 如果没有任务，则显示填写车牌页。
 */
@ActionId(16385)
@ModuleId(1024)
public class MoveCarInfoActivity extends BaseActivity
        implements View.OnClickListener, BaseRequestTask.DataStatusListener, MessageBus.MessageCallback {

    /**
     * 从短信跳过来
     *
     * @param sid
     * @param is_Im
     */
    public static void startFromMessage(Context context, String sid, boolean is_Im) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen, and CLEAR_TOP
        // removes activities stacked above an existing instance; "from_ms" makes onCreate skip the
        // status query and open the progress page for "sid" directly.
        context.startActivity(new Intent(context, MoveCarInfoActivity.class)
                .putExtra("from_ms", true)
                .putExtra("is_IM", is_Im)
                .putExtra("sid", sid)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MoveCarInfoActivity.class));
    }

    /**
     * hphm and sfz4 reach the plate-entry fragment only through switchFragment2FillInfo with fill
     * set to true, which every call in this class passes.
     */
    public static void start(Activity activity, String hphm, String sfz4) {
        Intent intent = new Intent(activity, MoveCarInfoActivity.class);
        intent.putExtra("hphm", hphm);
        intent.putExtra("sfz4", sfz4);
        activity.startActivity(intent);
    }

    ImageButton mShareImageButton;
    private UserMoveStatusRequest mMoveCarStatusRequest;

    private MoveCarDetailFragment mMoveDetailFragment;
    private MoveCarInfoFragment mMoveInfoFragment;
    /**
     * Decides whether the back key and back button defer to the plate-entry fragment's
     * unsaved-input check or to the progress fragment's handleBack.
     */
    private boolean mIsFillInfoPage;   //当前是否是填写车牌页面

    private boolean mHasCarInfo;    //是否已添加车牌信息
    private String mTips;
    private String mLimitTips;    //超前提示信息，有可能为null

    //从短信跳进来，就不再从状态查询接口中找sid，直接用这个
    private boolean mIsFromMS = false;
    private String mSid;

    private boolean mShowIm;

    private TextView mTitle;

    /**
     * Registered for "action_user_add_car" in onCreate and unregistered in onDestroy; it only
     * re-reads the car-info flag and never switches fragments.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshAddCarStatus();
        }
    };
    private IndeterminateLoadingView mLoading;
    private View mBtnCancel;
    private static String URL = Config.URL_APP_SHARE;
    /**
     * Kept so onKeyDown can tell whether the timeout feedback dialog is still showing.
     */
    private AlertDialog mOutTimeDialog;
    Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mBundle = savedInstanceState;
        mIsFromMS = intent.getBooleanExtra("from_ms", false);
        if (mIsFromMS) {
            mSid = intent.getStringExtra("sid");
            mShowIm = intent.getBooleanExtra("is_IM", false);
        }

        setContentView(R.layout.activity_move_car_info);

        findViewById(R.id.btn_back).setOnClickListener(this);
        mLoading = (IndeterminateLoadingView) findViewById(R.id.loading);
        mBtnCancel = findViewById(R.id.move_car_btn_cancel);
        mShareImageButton = (ImageButton) findViewById(R.id.btn_share);
        mShareImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title", MoveCarInfoActivity.this.getString(R.string.share_title_car_move));
                intent.putExtra("desc", MoveCarInfoActivity.this.getString(R.string.share_desc_car_move));
                intent.putExtra("url", URL);
                Share3DialogActivity.start(MoveCarInfoActivity.this, intent);
            }
        });
        mTitle = (TextView) findViewById(R.id.title_text);
        mTitle.setText(R.string.move_car_title);

        // The message path needs no query: it shows loading and opens the progress page with
        // isFromMsg true, state 0 and an empty plate number as defaults.
        if (!mIsFromMS) {
            //每次进来都检查一遍状态
            requestStatus();
        } else {
            showLoading(true);
            switchFragment2MovingCar(mSid, true, 0, "", mShowIm);
        }

        MessageBus.register(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("action_user_add_car"));

        // When logged out, requestStatus returned without querying, so the plate-entry page is
        // shown at once with mHasCarInfo still false and both tips still null.
        if (!UserManager.isLoggedIn()) {
            switchFragment2FillInfo(true);
        }
        // A denial reaches onPermissionFail through request code 100 and closes this screen.
        requestAppPermissions();
    }

    /**
     * 申请各种权限
     */
    private void requestAppPermissions() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        PermissionGen permissionGen = PermissionGen.with(this);
        permissionGen.addRequestCode(100);
        permissionGen.permissions(permissions);
        permissionGen.request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding lets PermissionGen route the outcome to the method annotated with the
        // matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionFail(requestCode = 100)
    public void onPermissionFail() {
        finish();
    }

    private void requestStatus() {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        showLoading(true);
        // The previous request is cancelled because DataStatusChanged reads data from whatever
        // request the field holds, so an older reply would otherwise be handled with the newer
        // request's data.
        if (mMoveCarStatusRequest != null) {
            mMoveCarStatusRequest.cancel();
        }

        //获取是否填写车牌信息，并且获取最新挪车任务状态
        mMoveCarStatusRequest = new UserMoveStatusRequest(this);
        mMoveCarStatusRequest.addListener(this);
        mMoveCarStatusRequest.execute();
    }

    /**
     * 用户添加了车牌，刷新状态
     */
    private void refreshAddCarStatus() {
        // A separate request with its own listener updates only mHasCarInfo, leaving the current
        // fragment, tips and loading view as they are.
        final UserMoveStatusRequest requestData = new UserMoveStatusRequest(this);
        requestData.addListener(new BaseRequestTask.DataStatusListener() {
            @Override
            public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
                if (status == 0) {
                    final UserMoveCarStatus moveCarStatus = requestData.getData();
                    if (moveCarStatus != null) {
                        mHasCarInfo = moveCarStatus.hasAddCarInfo();
                    }
                }
            }
        });
        requestData.execute();
    }

    @Override
    public void onClick(View v) {
        // The header back button gets the same unsaved-input prompt as the fill page's back key,
        // but skips the progress fragment's back handling.
        if (mIsFillInfoPage && mMoveInfoFragment != null && mMoveInfoFragment.hasUnsavedInput()) {
            showGiveUpDialog();
        } else {
            finish();
        }
    }

    /**
     * The listener is attached only when the button is shown, and it hands the give-up decision to
     * the progress fragment.
     */
    public void showCancelBtn(boolean show) {
        mBtnCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMoveDetailFragment != null) {
                        mMoveDetailFragment.confirmGiveUp();
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Order matters: unsaved input on the fill page prompts first; on the progress page the
        // fragment may consume back itself; only then does a visible timeout dialog close the
        // screen, and otherwise the default behaviour runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsFillInfoPage) {
                if (mMoveInfoFragment != null && mMoveInfoFragment.hasUnsavedInput()) {
                    showGiveUpDialog();
                    return true;
                }
            } else {
                if (mMoveDetailFragment != null && mMoveDetailFragment.handleBack()) {
                    return true;
                }
            }

            if (mOutTimeDialog != null && mOutTimeDialog.isShowing()) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showGiveUpDialog() {
        DialogUtils.showDialogWithCancelButton(this, getString(R.string.move_car_give_up_tip),
                getString(R.string.ok), (dialog, which) -> finish());
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
        // Replies that arrive while finishing are ignored so no fragment transaction runs on a
        // closing activity.
        if (isFinishing()) {
            return;
        }

        // Only status 0 reads data; any other status falls back to the plate-entry page with
        // whatever tips were stored earlier.
        if (status == 0) {
            final UserMoveCarStatus moveCarStatus = mMoveCarStatusRequest.getData();
            if (moveCarStatus != null) {
                mHasCarInfo = moveCarStatus.hasAddCarInfo();
                mTips = moveCarStatus.tips;
                mLimitTips = moveCarStatus.limit_tips;
            }

            if (moveCarStatus == null) {
                showLoading(false);
                switchFragment2FillInfo(true);
            } else if (moveCarStatus.hasUnCompleteMove()) {
                // Loading is not hidden on this branch, so the progress fragment is left to finish
                // the loading state.
                UserMoveCarStatus.LastMoveCar moving = moveCarStatus.lastMoveCar;
                mSid = moving.sid;
                switchFragment2MovingCar(mSid, false, moving.status, moving.car_no, false);
            } else {
                showLoading(false);
                switchFragment2FillInfo(true);
                UserMoveCarStatus.LastMoveCar lastMoveCar = moveCarStatus.lastMoveCar;
                // A last move with status 25 opens a feedback dialog on top of the freshly shown
                // plate-entry page.
                if (lastMoveCar != null && lastMoveCar.status == 25) {
                    showOutTimeDialog(lastMoveCar.car_no, lastMoveCar.sid);
                }
            }
        } else {
            showLoading(false);
            switchFragment2FillInfo(true);
        }
    }

    /**
     * 提示用户去绑定车牌
     *
     * @param isFirst true: 表示此前没有记录，说明是第一次添加车牌
     */
    public void showLimitDialog(boolean isFirst) {
        // isFirst only picks the message text; the confirm button opens BindCarActivity.
        DialogUtils.showDialogWithCancelButton(this, isFirst ? getString(R.string.move_car_first_in_tip) : getString(R.string.move_car_use_to_limit),
                getString(R.string.move_car_to_add_info), (dialog, which) ->
                startActivity(new Intent().setClass(MoveCarInfoActivity.this, BindCarActivity.class)));
    }

    public void showLoading(boolean show) {
        if (show) {
            mLoading.setVisibility(View.VISIBLE);
        } else {
            mLoading.hideWithAni();
        }
    }

    /**
     * 切换到填写车牌页面
     */
    public void switchFragment2FillInfo(boolean fill) {
        // Each call builds a new fragment that replaces whatever is in the container, so arguments
        // reflect the fields at call time; commitAllowingStateLoss lets network callbacks switch
        // pages even after state was saved.
        mIsFillInfoPage = true;
        mTitle.setText(R.string.move_car_title);

        showCancelBtn(false);

        mMoveInfoFragment = new MoveCarInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("has_car_info", mHasCarInfo);
        bundle.putString("tips", mTips);
        bundle.putString("limit_tips", mLimitTips);
        if (fill) {
            bundle.putString("hphm", getIntent().getStringExtra("hphm"));
            bundle.putString("sfz4", getIntent().getStringExtra("sfz4"));
        }
        mMoveInfoFragment.setArguments(bundle);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, mMoveInfoFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 当前已有进行中的挪车任务
     *
     * @param sid
     */
    public void switchFragment2MovingCar(String sid, boolean isFromMsg, int def_state, String def_no, boolean showIm) {
        // The cancel button's visibility is left unchanged here, unlike the fill switch, which
        // hides it.
        mIsFillInfoPage = false;
        mTitle.setText(R.string.move_car_title_detail);
        mMoveDetailFragment = MoveCarDetailFragment.newInstance(sid, isFromMsg, def_no, def_state, showIm);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, mMoveDetailFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean handleMessage(MessageBus.Message2 message) {
        if (message.type == MessageBus.MessageType2.USER_ADD_CAR_SUCCESS) {
            //无需处理
        }
        return false;
    }

    @Override
    public boolean isSupported(MessageBus.MessageType2 type) {
        return type == MessageBus.MessageType2.USER_ADD_CAR_SUCCESS;
    }

    @Override
    protected void onDestroy() {
        MessageBus.unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        // Detaching the listener keeps a late status reply from calling into this destroyed
        // activity.
        if (mMoveCarStatusRequest != null) {
            mMoveCarStatusRequest.removeListener(this);
        }
        super.onDestroy();
    }

    public void showOutTimeDialog(final String car_no, final String sid) {
        // The dialog cannot be dismissed without a choice, and each button reports to the server
        // through feedbackMoveCar, with success true or false.
        mOutTimeDialog = DialogUtils.showNonCancelableDialog(this, getString(R.string.move_car_time_out_dialog_text),
                "\u55ef\uff0c\u5df2\u7ecf\u632a\u4e86", "\u5509\uff0c\u592a\u7cdf\u7cd5\u4e86", (dialog, which) -> feedbackMoveCar(sid, true),
                (dialog, which) -> feedbackMoveCar(sid, false));
    }

    /**
     * 工作人员还不知道用户是否挪车了，反馈结果
     *
     * @param sid
     * @param success 是否已经挪车
     */
    private void feedbackMoveCar(String sid, boolean success) {
        // The result of this post is not observed; the screen does not change after feedback.
        final CarShiftCompleteRequest request = new CarShiftCompleteRequest(this, sid, success);
        request.executePost();
    }
}
