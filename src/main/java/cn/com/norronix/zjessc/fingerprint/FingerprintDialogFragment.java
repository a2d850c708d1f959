/*
 * The built-in fingerprint dialog used by FingerprintManagerAuthenticator when no other dialog is
 * supplied. newInstance packs the title, description and button text into fragment arguments, and
 * onCreateView inflates the layout and applies them. The show methods then rewrite the two text
 * views and shake the description to signal a new message or a failed match. Tapping cancel or the
 * backdrop dismisses the dialog, which PromptDialog passes on to its dismiss listener.
 */
package cn.com.norronix.zjessc.fingerprint;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.norronix.zjessc.R;

public class FingerprintDialogFragment extends PromptDialog implements View.OnClickListener {

    private TextView titleView;

    private TextView descriptionView;

    private ObjectAnimator shakeAnimator;

    public static FingerprintDialogFragment newInstance(PromptConfig config) {
        FingerprintDialogFragment f = new FingerprintDialogFragment();
        // Fragment arguments survive recreation of the fragment, unlike constructor fields. The
        // keys must match the ones read in onCreateView.
        Bundle args = new Bundle();
        args.putString("title", config.getTitle());
        args.putString("des", config.getDescription());
        args.putString("negativeText", config.getNegativeText());
        f.setArguments(args);
        return f;
    }

    @Override
    public final void dismissPrompt() {
        dismiss();
    }

    @Override
    public final void showError(String error) {
        // The view fields and the animator exist only after onCreateView, so these display methods
        // must not be called before the dialog's view is created.
        titleView.setVisibility(View.VISIBLE);
        descriptionView.setVisibility(View.VISIBLE);

        titleView.setText("指纹验证");

        //避免错误提示的重复显示
        if (!TextUtils.isEmpty(error) && !descriptionView.getText().toString().trim().equals(error.trim())
                && !shakeAnimator.isRunning()) {
            // The shake starts only when the new text differs from what is shown and no shake is
            // running, so the same hint arriving twice leaves the view still. The text is set
            // either way.
            shakeAnimator.start();
        }
        descriptionView.setText(error);
    }

    @Override
    public final void showFailedState() {
        titleView.setText("指纹验证");
        descriptionView.setText("识别失败");
        descriptionView.setVisibility(View.VISIBLE);

        // Each failure shows the same text, so the shake is the only visible sign of a new failed
        // attempt; it is skipped while one is already running.
        if (!shakeAnimator.isRunning()) {
            shakeAnimator.start();
        }
    }

    @Override
    public final void dismissOnError() {
        // This variant still dismisses after the activity has saved its state, where a plain
        // dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            // A dim amount of 0 with FLAG_DIM_BEHIND set gives no visible dimming. The coloured
            // background drawable and the full-screen layout provide the backdrop instead.
            attributes.dimAmount = 0;
            //启用背景变暗标志
            attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.color.zj_essc_bg_biometric_prompt_dialog);
            //改弹窗全屏
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Both the cancel text and the backdrop route here. Going through dismiss makes
     * PromptDialog.onDismiss notify the authenticator the same way the back key does.
     */
    @Override
    public void onClick(View v) {
        //保持dialog关闭事件时dimiss及DimissListener触发的统一
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View parent = inflater.inflate(R.layout.zj_essc_dialog_frag_fingerprint, container);

        titleView = (TextView) parent.findViewById(R.id.finger_dialog_title_tv);
        descriptionView = (TextView) parent.findViewById(R.id.finger_dialog_des_tv);
        TextView cancel = (TextView) parent.findViewById(R.id.finger_dialog_cancel_tv);
        cancel.setOnClickListener(this);
        RelativeLayout bg = parent.findViewById(R.id.bg);
        bg.setOnClickListener(this);

        // Without arguments, as when the fragment is created directly instead of through
        // newInstance, the layout's own texts remain.
        if (getArguments() != null) {
            titleView.setText(getArguments().getString("title"));
            descriptionView.setText(getArguments().getString("des"));
            cancel.setText(getArguments().getString("negativeText"));
        }

        // translationX animates from 20 to -20 pixels in 500 ms, and one repeat plays it a second
        // time, so a single shake lasts about a second.
        shakeAnimator = ObjectAnimator.ofFloat(descriptionView, View.TRANSLATION_X, 20f, -20f);
        shakeAnimator.setRepeatCount(1);
        shakeAnimator.setDuration(500);
        return parent;
    }
}
