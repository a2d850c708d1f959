/*
 * Fingerprint unlock dialog. When created, it starts identification through FingerprintHelper,
 * passing remainingTries, and it closes itself on success. If no fingerprint is enrolled, the user
 * gets a toast and a login button that opens LoginActivity with "isneedlogout" set. Identification
 * is cancelled on pause and destroy and restarted on resume, with the identifyPaused flag linking
 * these calls. Cancel simply dismisses.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.LoginActivity;
import com.pelnora.ningbo110.widget.FingerPrinterView;
import com.pelnora.util.ScreenUtils;
import com.pelnora.util.ToastUtils;

import lib.fingerprint.android.core.identify.FingerprintHelper;
import lib.fingerprint.android.core.identify.base.FingerprintBase;

public class FingerprintDialog extends DialogFragment implements View.OnClickListener {

    /**
     * 指纹认证工具类
     */
    private FingerprintHelper fingerprintManager;
    private Button loginButton;

    /**
     * 尝试次数
     */
    private int remainingTries = 3;
    private FingerPrinterView fingerPrinterView;
    /**
     * Kept so onResume can restart identification with the same callbacks.
     */
    private FingerprintBase.AuthListener authListener;
    /**
     * Set by onPause. It keeps onResume from starting a second identification on the first resume
     * after creation, while the one started in initFingerprint is still running.
     */
    private boolean identifyPaused;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.dialog_finger_printer, null);
        fingerPrinterView = view.findViewById(R.id.fpv);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        loginButton = view.findViewById(R.id.btn_login);
        TextView tv = view.findViewById(R.id.tv_print_hint);
        View v = view.findViewById(R.id.view_vertical);

        loginButton.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        initFingerprint();
        // The login button appears only when no fingerprint is enrolled.
        loginButton.setVisibility(fingerprintManager.isFingerprintEnrolled() ? View.GONE : View.VISIBLE);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Builds the helper, warns if nothing is enrolled and starts identification at once. It runs
     * from onCreateDialog, so fingerprintManager exists before onPause, onResume or onDestroy use
     * it.
     */
    private void initFingerprint() {
        // 设置指纹识别的样式
        fingerPrinterView.setState(3);
        fingerprintManager = new FingerprintHelper(getActivity());
        // 检查手机中是否录入指纹
        checkFingerprintEnrolled();
        // Identification starts when the dialog is created. onPause cancels it and onResume
        // restarts it.
        authListener = new FingerprintBase.AuthListener() {

            @Override
            public void onAuthenticationSucceeded(String result) {
                // 指纹解锁成功
                fingerPrinterView.setState(2);
                dismiss();
            }

            // Errors and help messages leave the view's state unchanged.
            @Override
            public void onAuthenticationError(int errMsgId, String errString) {

            }

            @Override
            public void onAuthenticationFailed() {
                // 指纹解锁失败
                fingerPrinterView.setState(3);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, String helpString) {

            }
        };
        // remainingTries never changes in this class, so every start and restart passes 3.
        fingerprintManager.startIdentify(remainingTries, authListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        // Fixed at 250 dp wide, centred, with a light 0.2 dim. The height wraps the content
        // because getDialogHeight returns -1.
        params.width = ScreenUtils.dpToPx(250.0F);
        //getDialogHeight>0 就是设置的高度
        if (getDialogHeight() > 0) {
            params.height = getDialogHeight();
        } else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * 自定义Dialog高
     * return -1 ， 默认高
     */
    public int getDialogHeight() {
        return -1;
    }

    /**
     * 自定义遮罩层透明度
     */
    public float getDimAmount() {
        return 0.2f;
    }

    /**
     * 未录入指纹时提示先去录入
     */
    private void checkFingerprintEnrolled() {
        if (!fingerprintManager.isFingerprintEnrolled()) {
            ToastUtils.getInstance().showToast("请先去录入指纹，然后指纹解锁");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        fingerprintManager.cancelIdentify();
        identifyPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (identifyPaused) {
            identifyPaused = false;
            fingerprintManager.startIdentify(remainingTries, authListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any identification a last onResume restarted, so the helper stops along with the
        // dialog.
        fingerprintManager.cancelIdentify();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_login) {
            goLogin();
        }
    }

    /**
     * Opens LoginActivity with "isneedlogout" true; the dialog itself stays open.
     */
    public void goLogin(){
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("isneedlogout", true);
        startActivity(intent);
    }
}
