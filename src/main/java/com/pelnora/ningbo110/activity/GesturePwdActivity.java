/*
 * Screen for gesture patterns: it sets a new pattern by drawing it twice, checks the existing
 * pattern before a new one is chosen, or unlocks with the stored pattern, and can offer
 * fingerprint unlock when started as a lock screen. The ges_deblocking and ges_launcher intent
 * extras and the stored pattern values choose the starting Step. onPatternDetected moves between
 * steps and, when needed, sends the encrypted pattern to the server, with this activity as the
 * FailureListener. Outcomes go out on EventBus as GesDeblockEvent or GesSuccessEvent, and
 * onDestroy posts GesFailEvent unless success was set. The @Subscribe handlers finish the screen
 * on certain login events or a reset success.
 */
package com.pelnora.ningbo110.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.event.GesDeblockEvent;
import com.pelnora.ningbo110.entity.event.GesFailEvent;
import com.pelnora.ningbo110.entity.event.GesSuccessEvent;
import com.pelnora.ningbo110.entity.event.LoginEvent;
import com.pelnora.ningbo110.fragment.FingerprintDialog;
import com.pelnora.ningbo110.widget.FingerPrinterView;
import com.pelnora.ningbo110.widget.lockview.LockPatternUtils;
import com.pelnora.ningbo110.widget.lockview.LockPatternView;
import com.pelnora.util.AppSettings;
import com.pelnora.util.LuaUtils;
import com.pelnora.util.ViewExtensionsKt;
import com.pelnora.util.ToastUtils;

import app.databinding.ResourceIds;
import app.api.PelnoRaApi;
import app.user.UserManager;
import app.http.FailureListener;

import ext.view.click.ClickBinder;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.anko.internals.AnkoInternals;

/**
 * 手势密码 的验证密码页面
 */
public final class GesturePwdActivity extends TActivity implements LockPatternView.OnPatternListener,
        FailureListener<LWBean<Object>> {

    /**
     * The most recently shown fingerprint dialog; showDialog replaces it each time.
     */
    public FingerprintDialog mDialog;

    public final FingerprintDialog getMDialog() {
        FingerprintDialog dialog = this.mDialog;
        return dialog;
    }

    public final void setMDialog(FingerprintDialog mDialog) {
        this.mDialog = mDialog;
    }

    /**
     * Unlock mode, from the ges_deblocking extra; it also hides the back button and blocks back
     * presses.
     */
    private boolean deblocking;
    /**
     * Hash of the pattern accepted in Step.One, saved locally after a successful setup.
     */
    private String md5;
    /**
     * Encrypted pattern sent to the server; an empty string in the unlock-then-reset path.
     */
    private String gesRc4Pwd;
    /**
     * Encrypted form of the first drawing, compared against the second drawing in Step.Two.
     */
    private String gesRc4PwdStep1;
    private GesturePwdActivity.Step step;
    /**
     * Set only on the success paths in onSuccess; it suppresses GesFailEvent in onDestroy.
     */
    private boolean success;
    /**
     * Count of wrong unlock attempts, used only to choose the toast text.
     */
    private int deblockingTime;
    private boolean launcher;
    /**
     * One is the first drawing of a new pattern, Two the confirming drawing, Ori the entry of the
     * existing pattern before a new one, and DeBlocking the unlock check.
     */
    public enum Step {
        One,
        Two,
        Ori,
        DeBlocking;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_gesture_pwd);
        this.deblocking = this.getIntent().getBooleanExtra("ges_deblocking", false);
        this.launcher = this.getIntent().getBooleanExtra("ges_launcher", false);
        // In launcher mode on API 23+, the fingerprint dialog opens automatically when the open
        // flag is set. If the flag is set but the gesture lock is off, only the fingerprint panel
        // is shown. The reset link is hidden only in that fingerprint-only case.
        if (this.launcher) {
            if (this.isShowFinger()) {
                if (AppSettings.getOpenFlag()) {
                    this.showDialog();
                }

                if (AppSettings.getOpenFlag() && !AppSettings.isGestureLockEnabled()) {
                    LinearLayout layout = (LinearLayout)this.findViewById(ResourceIds.ll_finger);
                    ViewExtensionsKt.setVisible(layout, true);
                    layout = (LinearLayout)this.findViewById(ResourceIds.ll_ges);
                    ViewExtensionsKt.setVisible(layout, false);
                    ((TextView)this.findViewById(ResourceIds.unlock_title)).setText("指纹解锁");
                }
            }

            TextView resetView = (TextView)this.findViewById(ResourceIds.gesture_reset);
            ViewExtensionsKt.setVisible(resetView, !AppSettings.getOpenFlag() || AppSettings.isGestureLockEnabled());
            resetView = (TextView)this.findViewById(ResourceIds.gesture_reset);
            ClickBinder.onClick(resetView, new ResetClickListener());

        }

        // Unlock mode always starts at DeBlocking. Otherwise Ori is chosen only when both the
        // stored hash and the stored encrypted pattern are non-empty; after GestureModifyActivity
        // saves an empty hash, the screen starts at One even if the encrypted value remains.
        if (this.deblocking) {
            this.setStep(GesturePwdActivity.Step.DeBlocking);
        } else {
            String gesturePwd = UserManager.readGesturePwd(this);
            // 1 marks a missing stored value, 0 a present one.
            byte empty;
            if (gesturePwd != null && gesturePwd.length() != 0) {
                empty = 0;
            } else {
                empty = 1;
            }

            if (empty == 0) {
                CharSequence rc4Pwd = UserManager.readGestureRc4Pwd(this);
                if (rc4Pwd == null || rc4Pwd.length() == 0) {
                    empty = 1;
                } else {
                    empty = 0;
                }

                if (empty == 0) {
                    this.setStep(GesturePwdActivity.Step.Ori);
                } else {
                    this.setStep(GesturePwdActivity.Step.One);
                }
            } else {
                this.setStep(GesturePwdActivity.Step.One);
            }
        }

        ((LockPatternView)this.findViewById(ResourceIds.gesture_lock)).setOnPatternListener(this);
        ImageButton backButton = (ImageButton)this.findViewById(ResourceIds.btn_back);
        // The back button is hidden in unlock mode, matching onBackPressed, which ignores back
        // there.
        ViewExtensionsKt.setVisible(backButton, !deblocking);
        ((FingerPrinterView)this.findViewById(ResourceIds.finger_printer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                showDialog();
            }
        });
    }

    /**
     * Updates the prompt, records the step and clears the drawn pattern, so every step, including
     * a retry of the same step, starts on an empty grid.
     */
    private void setStep(GesturePwdActivity.Step step) {
        switch(step) {
            case One:
                TextView descView = (TextView)this.findViewById(ResourceIds.gesture_desc);
                descView.setText("请绘制解锁图案");
                break;
            case Two:
                descView = (TextView)this.findViewById(ResourceIds.gesture_desc);
                descView.setText("请再次绘制解锁图案");
                break;
            case Ori:
                descView = (TextView)this.findViewById(ResourceIds.gesture_desc);
                descView.setText("请输入原手势密码");
                break;
            case DeBlocking:
                descView = (TextView)this.findViewById(ResourceIds.gesture_desc);
                descView.setText("请绘制解锁图案");
        }

        this.step = step;
        ((LockPatternView)this.findViewById(ResourceIds.gesture_lock)).clearPattern();
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        switch(step) {
            case One:
                // Patterns of fewer than 4 cells are rejected and the user stays in Step.One.
                if (pattern.size() < 4) {
                    ToastUtils.getInstance().showToast("密码至少四位");
                    setStep(GesturePwdActivity.Step.One);
                } else {
                    md5 = LockPatternUtils.patternToMD5(pattern);
                    gesRc4PwdStep1 = LuaUtils.encrypt("RC4_KEY_PLACEHOLDER", LockPatternUtils.patternTransform2String(pattern));
                    this.setStep(GesturePwdActivity.Step.Two);
                }
                break;
            case Two:
                String md5Step2 = LockPatternUtils.patternToMD5(pattern);
                String gesRc4PwdStep2 = LuaUtils.encrypt("RC4_KEY_PLACEHOLDER", LockPatternUtils.patternTransform2String(pattern));
                // The screen returns to One only when both the hash and the encrypted string
                // differ from the first drawing; otherwise the pattern is encrypted again and sent
                // to the server, and onSuccess stores it.
                if (!Intrinsics.areEqual(md5Step2, md5) && !Intrinsics.areEqual(gesRc4PwdStep1, gesRc4PwdStep2)) {
                    this.setStep(GesturePwdActivity.Step.One);
                    ToastUtils.getInstance().showToast("密码不一致");
                } else {
                    this.gesRc4Pwd = LuaUtils.encrypt("RC4_KEY_PLACEHOLDER", LockPatternUtils.patternTransform2String(pattern));
                    this.sendGesPwd2Server();
                }

                break;
            case Ori:
                String md5Ori = LockPatternUtils.patternToMD5(pattern);
                String gesOriPwd = LuaUtils.encrypt("RC4_KEY_PLACEHOLDER", LockPatternUtils.patternTransform2String(pattern));
                // A matching existing pattern only moves the user on to draw a new one in
                // Step.One; nothing is sent here.
                if (!Intrinsics.areEqual(md5Ori, UserManager.readGesturePwd(this)) && !Intrinsics.areEqual(gesOriPwd, UserManager.readGestureRc4Pwd(this))) {
                    this.setStep(GesturePwdActivity.Step.Ori);
                    ToastUtils.getInstance().showToast("密码不正确");
                } else {
                    this.setStep(GesturePwdActivity.Step.One);
                }
                break;
            case DeBlocking:
                String md5DeBlockingPwd = LockPatternUtils.patternToMD5(pattern);
                String deBlockingPwd = LuaUtils.encrypt("RC4_KEY_PLACEHOLDER", LockPatternUtils.patternTransform2String(pattern));
                // The counter uses post-increment, so attempts 1 to 4 show the plain "incorrect"
                // toast; on the fifth, deblockingTime is 4, 4 < 4 is false and the over-limit
                // message appears.
                if (!Intrinsics.areEqual(md5DeBlockingPwd, UserManager.readGesturePwd(this)) && !Intrinsics.areEqual(deBlockingPwd, UserManager.readGestureRc4Pwd(this))) {
                    this.setStep(GesturePwdActivity.Step.DeBlocking);
                    if (this.deblockingTime++ < 4) {
                        ToastUtils.getInstance().showToast("密码不正确");
                    } else {
                        ToastUtils.getInstance().showToast("解锁失败已经超过4次,请重置密码");
                    }
                } else if (this.deblocking && !this.launcher) {//解锁 再重置
                    this.gesRc4Pwd = "";
                    this.sendGesPwd2Server();
                } else {
                    EventBus.getDefault().post(new GesDeblockEvent());
                    this.finish();
                }
        }

    }

    private void sendGesPwd2Server() {
        PelnoRaApi.getInstance().verifyGesturePassword(this.gesRc4Pwd, this);
    }

    @Override
    public void onSuccess(LWBean<Object> data) {
        // Only error == 0 counts. In unlock mode outside the launcher, the screen posts
        // GesDeblockEvent and finishes. In launcher mode without unlock mode, a success does
        // nothing here. In setup mode, the screen announces success, turns the gesture lock on,
        // saves both forms of the pattern and finishes.
        if (data != null && data.error == 0) {
            if (this.deblocking || this.launcher) {
                if (this.deblocking && !this.launcher) {
                    EventBus.getDefault().post(new GesDeblockEvent());
                    this.success = true;
                    this.finish();
                }
            } else {
                EventBus.getDefault().post(new GesSuccessEvent());
                ToastUtils.getInstance().showToast("设置成功");
                AppSettings.setGestureLock(true);
                UserManager.saveGesturePwd(this, this.md5);
                UserManager.saveGestureRc4Pwd(this, this.gesRc4Pwd);
                this.success = true;
                this.finish();
            }

        }
    }

    @Override
    public void onFail(Throwable err) {
        // On a failed request, unlock mode falls back to Ori rather than DeBlocking; setup mode
        // restarts at One.
        this.setStep(this.deblocking ? GesturePwdActivity.Step.Ori : GesturePwdActivity.Step.One);
        ToastUtils.getInstance().showToast("设置手势密码失败,请重新设置");
    }

    @Override
    public void onBackPressed() {
        if (!this.deblocking) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted for every exit that did not set success, which includes the launcher unlock path.
        if (!this.success) {
            EventBus.getDefault().post(new GesFailEvent());
        }

    }

    @Subscribe
    public final void onGesClose(LoginEvent event) {
        // Only event code 1 closes this screen; other LoginEvent codes are ignored here.
        if (event.event == 1) {
            this.finish();
        }

    }

    @Subscribe
    public final void onLogOut(LoginEvent event) {
        // Only event code 3 closes this screen; onGesClose handles code 1 from the same event
        // type.
        if (event.event == 3) {
            this.finish();
        }

    }

    @Subscribe
    public final void onResetGesSuccess(GesSuccessEvent event) {
        this.finish();
    }

    /**
     * Builds a new dialog on every call and shows it with the "finger" tag.
     */
    public final void showDialog() {
        this.mDialog = new FingerprintDialog();
        FingerprintDialog dialog = this.mDialog;

        dialog.show(this.getFragmentManager(), "finger");
    }

    /**
     * Fingerprint unlock is offered only on API level 23 and above.
     */
    public final boolean isShowFinger() {
        return Build.VERSION.SDK_INT >= 23;
    }

    /**
     * Kotlin Function1 adapter for ClickBinder: the Object overload casts to View and returns
     * Unit. With the gesture lock on, the click opens the SMS-based reset screen. In
     * fingerprint-only mode it sends the user to log in again; otherwise it does nothing.
     */
    private final class ResetClickListener extends Lambda implements Function1 {
        ResetClickListener() {
            super(1);
        }

        @Override
        public Object invoke(Object view) {
            invoke((View) view);
            return Unit.INSTANCE;
        }

        public void invoke(View it) {
            if (AppSettings.isGestureLockEnabled()) {//修改密码
                AnkoInternals.internalStartActivity(GesturePwdActivity.this, GestureModifyActivity.class, new Pair[0]);
            } else if (AppSettings.getOpenFlag() && !AppSettings.isGestureLockEnabled() && GesturePwdActivity.this.isShowFinger()) {//忘记手势密码，重新登录
                GesturePwdActivity.this.reLogin();
            }
        }

    }


    /**
     * Opens LoginActivity with isneedlogout set to true.
     */
    public final void reLogin() {
        AnkoInternals.internalStartActivity(this, LoginActivity.class, new Pair[]{TuplesKt.to("isneedlogout", true)});
    }


}
