/*
 * Builds and runs the privacy consent dialog. show stores the caller's callback and displays the
 * dialog unless it is already on screen. initViews reads the privacy text and URL from app config,
 * formats them into HTML, and swaps each link for a span that routes through the router service.
 * Agree reports the event, calls the callback and closes the dialog; quit reports and calls back
 * but leaves it open. One static instance is reused between show calls and cleared in onDismiss,
 * so the next getInstance builds a fresh fragment.
 */
package com.alibaba.gov.android.privacy.service.tip.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.privacy.IPrivacyCallback;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.external.library.privacy.R;
import com.alibaba.gov.android.foundation.base.fragment.BaseDialogFragment;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ScreenUtil;
import com.alibaba.gov.android.privacy.service.tip.service.PrivacyServiceImplHelper;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class PrivacyTipDialog extends BaseDialogFragment {
    private static final String TAG = PrivacyTipDialog.class.getName();

    /**
     * Shared instance returned by getInstance; it is reset to null on dismiss.
     */
    private static PrivacyTipDialog sInstance;

    private TextView mQuitTv;
    private TextView mAgreeTv;
    private TextView mDialogContentTv;
    private ScrollViewWithMaxHeight mScrollView;
    private IPrivacyCallback mPrivacyCallback;
    /**
     * Preferred dialog height in dp, capped to the screen by getWindowHeight.
     */
    private int mHeight = 480;


    @Override
    protected int getDialogLayoutRes() {
        return R.layout.gov_privacy_tip_dialog_layout;
    }

    @Override
    protected void initViews(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        mQuitTv = (TextView) rootView.findViewById(R.id.gov_privacy_tv_dialog_quit);
        mAgreeTv = (TextView) rootView.findViewById(R.id.gov_privacy_tv_dialog_agree);
        mDialogContentTv = (TextView) rootView.findViewById(R.id.gov_privacy_tv_dialog_content);
        // The HTML must be converted and its URL spans swapped before setText, and
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        mDialogContentTv.setText(getClickableHtml(Html.fromHtml(getContent())));
        mDialogContentTv.setLinksClickable(true);
        mDialogContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        mScrollView = (ScrollViewWithMaxHeight) rootView.findViewById(R.id.gov_privacy_scrollview);
        // Limits the scrolling text to the dialog height minus 200dp, which leaves that space for
        // the rest of the layout.
        mScrollView.setMaxHeight(getWindowHeight() - ScreenUtil.dp2px(200.0F));
    }

    @Override
    protected void setListeners() {
        mQuitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike agree, quit does not call dismiss, so the dialog stays visible unless the
                // callback closes it.
                PrivacyServiceImplHelper.onDisagreeEvent();
                if (mPrivacyCallback != null) {
                    mPrivacyCallback.onDisagree();
                }
            }
        });
        mAgreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The helper event fires before the callback, and dismiss runs last; dismiss in
                // turn clears sInstance through onDismiss.
                PrivacyServiceImplHelper.onAgreeEvent();
                if (mPrivacyCallback != null) {
                    mPrivacyCallback.onAgree();
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getWindowHeight() {
        // Example: if dp2px scales by a density of 3, a 2000px screen gives a cap of 1940px and
        // 480dp is 1440px, so 1440 is returned; on a 1200px screen the cap of 1140 wins.
        int height = ScreenUtil.getRealScreenHeight() - ScreenUtil.dp2px(20.0F);
        int dialogHeight = ScreenUtil.dp2px(mHeight);
        if (dialogHeight > height) {
            dialogHeight = height;
        }
        return dialogHeight;
    }

    public void show(FragmentManager fragmentManager, String fragmentTag, IPrivacyCallback iPrivacyCallback) {
        // A second call while the dialog is visible is ignored, so the earlier callback is kept.
        if (!isShowing()) {
            PrivacyServiceImplHelper.show();
            mPrivacyCallback = iPrivacyCallback;
            this.show(fragmentManager, fragmentTag);
        }
    }

    private boolean isShowing() {
        // getDialog is null until the fragment creates its dialog, so this is false before the
        // first show.
        return this.getDialog() != null && this.getDialog().isShowing();
    }

    public static PrivacyTipDialog getInstance() {
        // Lazy creation with no locking.
        if (sInstance == null) {
            sInstance = new PrivacyTipDialog();
        }
        return sInstance;
    }

    private String getContent() {
        // If the privacy config is absent or not a JSONObject, the exception is logged and text
        // stays empty, so String.format returns an empty string.
        String url = "";
        String text = "";
        try {
            JSONObject privacyJSONObject = (JSONObject) AppConfig.getConfig("privacy");
            url = privacyJSONObject.getString("privacyUrl");
            text = privacyJSONObject.getString("privacyText");
            // A URL with no scheme is prefixed by the baseHost string exactly as it is, with no
            // separator added between them.
            if (!isUri(url)) {
                url = AppConfig.getString("baseHost") + url;
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
        // The config text is a format string, and its first %s receives the URL.
        return String.format(text, url);
    }

    private CharSequence getClickableHtml(Spanned spannedHtml) {
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // The spans are collected into an array first, so replacing them inside the loop does not
        // disturb the iteration.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Taps pass the original href and the host activity to the router service; if no
                // router is registered, the tap does nothing.
                String originUrl = urlSpan.getURL();
                IRouterService routerService = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
                if (routerService != null) {
                    routerService.goToUri(getActivity(), originUrl);
                }
            }

        };
        // The new spans reuse the original range and flags so they cover exactly the link text,
        // and the URLSpan is removed so its own click action does not also run.
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        clickableHtmlBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), start, end, flags);
        clickableHtmlBuilder.removeSpan(urlSpan);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dropping the static reference makes the next getInstance return a new fragment instead
        // of the dismissed one.
        sInstance = null;
    }

    /**
     * Whether the string parses to a URI with a scheme.
     */
    private boolean isUri(String uriStr) {
        try {
            Uri uri = Uri.parse(uriStr);
            // "mailto:" or "https:" have a scheme and count as URIs; "privacy.html" and the empty
            // string return false.
            return !TextUtils.isEmpty(uri.getScheme());
        } catch (Exception e) {
        }
        return false;
    }
}
