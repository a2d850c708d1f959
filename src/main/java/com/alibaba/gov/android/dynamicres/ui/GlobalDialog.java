/*
 * Shows a full-screen dialog that embeds a page built by the Tesseract page service from the "url"
 * in a JSON attribute object. getInstance stores the attributes in a static field shared by every
 * instance, and also as a JSON string in the arguments bundle; initViews reads the bundle only
 * when the static field is null. show counts displays per "dialogId" in shared preferences and
 * shows only while that count is below "times". The size getters turn "width"/"height" from dp
 * into pixels, and tapping the background dismisses only when "cancelable" is true.
 */
package com.alibaba.gov.android.dynamicres.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.dynamicres.R;
import com.alibaba.gov.android.foundation.base.fragment.BaseDialogFragment;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ScreenUtil;
import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.tesseract.page.inter.ITesseractFragment;
import com.alibaba.tesseract.page.inter.ITesseractPage;

public class GlobalDialog extends BaseDialogFragment {

    private static final String TAG = "GlobalDialog";

    /**
     * Shared by all instances, and each getInstance call replaces it. initViews, the size getters,
     * cancelable and show all read this field rather than the instance's own arguments.
     */
    private static JSONObject sDialogAttr;

    private RelativeLayout mGlobalDialogBackground;

    public static GlobalDialog getInstance(JSONObject dialogAttr) {
        sDialogAttr = dialogAttr;
        GlobalDialog dialog = new GlobalDialog();
        Bundle args = new Bundle();
        // The string copy in the arguments lets initViews rebuild the attributes when the static
        // field has been lost.
        args.putString("dialogAttr", dialogAttr == null ? null : dialogAttr.toJSONString());
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The saved arguments are used only when the static field is null, so attributes from a
        // later getInstance call take precedence over this instance's own.
        if (sDialogAttr == null && getArguments() != null) {
            String attr = getArguments().getString("dialogAttr");
            if (attr != null) {
                sDialogAttr = JSONObject.parseObject(attr);
            }
        }
        ITesseractPage page =
                (ITesseractPage) ServiceManager.getInstance().getService(ITesseractPage.class.getName());
        // Without the page service nothing is laid out or embedded, and mGlobalDialogBackground
        // stays null, which setListeners checks before adding the click handler.
        if (page == null) {
            return;
        }

        mGlobalDialogBackground = view.findViewById(R.id.dynamic_res_global_dialog_background);
        FrameLayout dialogContent = view.findViewById(R.id.dynamic_res_global_dialog_content);
        // The content frame takes the pixel size from the overridden getters and is centred in the
        // full-screen layout, so the dp values in the attributes size the embedded page.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(getWindowWidth(), getWindowHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialogContent.setLayoutParams(layoutParams);

        ITesseractFragment tesseractFragment = page.getFragmentManager();
        String url = sDialogAttr.getString("url");
        // The page is created from the "url" attribute alone; the first and third arguments are
        // passed as null.
        Fragment fragment = tesseractFragment.createFragment(null, url, null);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The child fragment manager ties the embedded page to this dialog, so it is removed
        // together with the dialog.
        fragmentTransaction.replace(R.id.dynamic_res_global_dialog_content, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void setListeners() {
        if (mGlobalDialogBackground != null) {
            mGlobalDialogBackground.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (cancelable()) {
                                dismissAllowingStateLoss();
                            }
                        }
                    });
        }
    }

    @Override
    protected int getWindowHeight() {
        int windowHeight = super.getWindowHeight();
        try {
            // A missing or zero "height" keeps the base class height, because getIntValue reads an
            // absent key as 0; a height of 300 becomes dp2px(300). An exception here, such as null
            // attributes, is logged and the default height is kept.
            if (sDialogAttr.getIntValue("height") != 0) {
                windowHeight = ScreenUtil.dp2px(sDialogAttr.getIntValue("height"));
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }

        return windowHeight;
    }

    @Override
    protected int getWindowWidth() {
        int windowWidth = super.getWindowWidth();
        try {
            // Same rule as the height: a non-zero "width" in dp replaces the base width, and any
            // exception keeps the default.
            if (sDialogAttr.getIntValue("width") != 0) {
                windowWidth = ScreenUtil.dp2px(sDialogAttr.getIntValue("width"));
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }

        return windowWidth;
    }

    @Override
    protected int getDialogLayoutRes() {
        return R.layout.dynamic_res_global_dialog;
    }

    @Override
    protected boolean cancelable() {
        // Returns false when the attributes are absent or the "cancelable" key is missing, so the
        // background tap then does nothing.
        return sDialogAttr != null && sDialogAttr.getBooleanValue("cancelable");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            String dialogId = sDialogAttr.getString("dialogId");
            // The counter is kept per dialog id; for an id "a1" the key is
            // "ep_global_dialog_a1_alreadyShowTimes".
            String globalSpKey = "ep_global_dialog_" + dialogId + "_alreadyShowTimes";
            int alreadyShowTimes = SharedPreferencesUtil.getInt(globalSpKey, 0);
            int totalTimes = sDialogAttr.getIntValue("times");
            // Example: with "times" 3 and 2 earlier shows, 3 - 2 = 1 > 0, so the count is stored
            // as 3 and the dialog shows; on the next call 3 - 3 = 0 and nothing happens. A missing
            // "times" reads as 0, so the dialog is not shown.
            if (totalTimes - alreadyShowTimes > 0) {
                SharedPreferencesUtil.putInt(globalSpKey, ++alreadyShowTimes);
                super.show(manager, tag);
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    @Override
    protected boolean needFullScreen() {
        return true;
    }
}
