/*
 * Shows a fixed-size dialog of radio buttons for choosing the runtime environment (pre, daily,
 * release, test, lab). onCreate inflates the layout, then sizes the window, binds the views,
 * checks the button for EnvUtil's current environment and attaches click handlers. Clicking an
 * environment stores its key through EnvUtil and broadcasts it through DebugServiceHelper. It then
 * shows a toast saying the switch takes effect after a restart.
 */
package com.alibaba.gov.android.debug.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.alibaba.gov.android.debug.R;
import com.alibaba.gov.android.debug.service.DebugServiceHelper;
import com.alibaba.gov.android.foundation.env.EnvUtil;
import com.alibaba.gov.android.foundation.utils.ScreenUtil;
import com.alibaba.gov.android.foundation.utils.ToastUtil;

public class DebugDialog extends Dialog {
    private RadioButton mPreBtn;
    private RadioButton mDailyBtn;
    private RadioButton mReleaseBtn;
    private RadioButton mTestBtn;
    private RadioButton mLabBtn;

    private RadioGroup mRadioGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alibaba_gov_debug_dialog_content);

        // initView must run before initStatus and initListeners, because both use the button
        // fields that initView fills. Window sizing comes after setContentView so it applies to
        // the inflated dialog.
        initWindow();
        initView();
        initStatus();
        initListeners();

    }

    public DebugDialog(@NonNull Context context) {
        super(context);

    }

    private void initWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is the real screen width less 40dp; for example, 1080px less 120px at 3x
        // density gives 960px. The height is fixed at 400dp whatever the screen size.
        params.width = ScreenUtil.getRealScreenWidth() - ScreenUtil.dp2px(40);
        params.height = ScreenUtil.dp2px(400);
        getWindow().setAttributes(params);

    }

    private void initView() {
        mPreBtn = findViewById(R.id.debug_radio_pre);
        mDailyBtn = findViewById(R.id.debug_radio_daily);
        mReleaseBtn = findViewById(R.id.debug_radio_release);
        mTestBtn = findViewById(R.id.debug_radio_test);
        mLabBtn = findViewById(R.id.debug_radio_lab);

        mRadioGroup = findViewById(R.id.debug_radio_group);
    }

    private void initStatus() {
        mPreBtn.setChecked(EnvUtil.isPre());
        mDailyBtn.setChecked(EnvUtil.isDaily());
        mReleaseBtn.setChecked(EnvUtil.isRelease());
        mTestBtn.setChecked(EnvUtil.isTest());
        // The lab button is never checked here. When the environment is lab, or none of pre, daily
        // or test matches, release is checked as the fallback.
        if (!mDailyBtn.isChecked() && !mPreBtn.isChecked() && !mTestBtn.isChecked()) {
            mReleaseBtn.setChecked(true);
        }
    }

    private void initListeners() {
        mPreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyEnvChanged("key_alibaba_gov_env_pre");
            }
        });

        mDailyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyEnvChanged("key_alibaba_gov_env_daily");
            }
        });

        mReleaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyEnvChanged("key_alibaba_gov_env_release");
            }
        });

        mTestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyEnvChanged("key_alibaba_gov_env_test");
            }
        });

        mLabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyEnvChanged("key_alibaba_gov_env_lab");
            }
        });

        findViewById(R.id.gov_debug_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The environment is persisted before listeners are notified, and the toast text is chosen
     * from the same key.
     */
    private void notifyEnvChanged(String env) {
        EnvUtil.setEnv(env);
        DebugServiceHelper.notifyEnvChanged(env);
        ToastUtil.showToast(getToast(env));
    }

    /**
     * Starts with the online (release) message, so the release key or any unknown key yields it.
     * Each known key then overrides it; for example, "key_alibaba_gov_env_lab" gives the lab
     * message.
     */
    private String getToast(String s) {
        String toast = "已切换到线上环境，重启生效~";
        if ("key_alibaba_gov_env_daily".equals(s)) {
            toast = "已切换到日常环境，重启生效~";
        }
        if ("key_alibaba_gov_env_pre".equals(s)) {
            toast = "已切换到预发环境，重启生效~";
        }
        if ("key_alibaba_gov_env_test".equals(s)) {
            toast = "已切换到测试环境，重启生效~";
        }
        if ("key_alibaba_gov_env_lab".equals(s)) {
            toast = "已切换到实验室环境，重启生效~";
        }

        return toast;
    }
}
