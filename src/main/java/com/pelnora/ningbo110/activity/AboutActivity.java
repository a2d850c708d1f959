/*
 * Shows the installed version and, when VersionChecker reports the version as not valid, a
 * new-version row that offers two ways to update. onCreate fills the labels from AppInfoUtils,
 * ApiUrls and VersionChecker and routes the buttons to the single onClick switch. Choosing the
 * second update option sends an apk request. The reply comes back through onSuccess, which stores
 * the url and downloads it only on wifi. Other buttons open agreement pages, copy a feedback text
 * to the clipboard, or write a different base URL into AppSettings.
 */
package com.pelnora.ningbo110.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.application.VersionChecker;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ApkBean;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.AppSettings;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.DownloadUtil;
import com.pelnora.util.ExternalAppUtils;
import com.pelnora.util.NetworkUtils;
import com.pelnora.util.ToastUtils;

import app.api.ApiUrls;
import app.api.PelnoRaApi;
import app.http.SuccessListener;

public class AboutActivity extends BaseActivity implements View.OnClickListener, SuccessListener<ApkBean> {
    private View mDomainBtn;
    /**
     * This handler is bound to the thread that creates the activity; it posts and cancels
     * mResetIconRunnable.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView version = (TextView) findViewById(R.id.version);
        String ven = AppInfoUtils.getVersionName();
        // A base URL with the test or dev prefix checked here adds a suffix to the version label;
        // for example, version "2.1" on a test server shows "2.1 beta".
        if (ApiUrls.getBaseUrl().startsWith("http://test")) {
            ven += " beta";
        } else if (ApiUrls.getBaseUrl().startsWith("http://dev")) {
            ven += " dev";
        }
        version.setText(getString(R.string.setting_current_version, ven));
        View newVersonLayout = findViewById(R.id.about_new_version_layout);
        TextView newVersion = (TextView) findViewById(R.id.about_new_version);
        String newVersionStr = VersionChecker.serverVersion;
        // With no server version known, the label is hidden but keeps its space, because INVISIBLE
        // is used rather than GONE.
        if (TextUtils.isEmpty(newVersionStr)) {
            newVersion.setVisibility(View.INVISIBLE);
        } else {
            newVersion.setText(getString(R.string.setting_last_version, newVersionStr));
        }
        // The whole row shows only when the installed version is not valid; a valid version
        // removes it with GONE.
        newVersonLayout.setVisibility(VersionChecker.isVersionValid() ? View.GONE : View.VISIBLE);

        mDomainBtn = findViewById(R.id.icon);
        // The tap count starts at 0 and is kept as an Integer tag, which the icon listener and the
        // reset runnable read and write.
        mDomainBtn.setTag(0);

        mDomainBtn = findViewById(R.id.about_new_version);
        findViewById(R.id.about).setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        newVersonLayout.setOnClickListener(this);
        findViewById(R.id.about_copy).setOnClickListener(this);
        // The red marker uses the same validity test as the new-version row.
        findViewById(R.id.red_tip).setVisibility(VersionChecker.isVersionValid() ? View.GONE : View.VISIBLE);

        findViewById(R.id.ll_change_baseurl).setVisibility(View.GONE);
        findViewById(R.id.tv_url_1).setOnClickListener(this);
        findViewById(R.id.tv_url_2).setOnClickListener(this);
        findViewById(R.id.tv_url_3).setOnClickListener(this);
        findViewById(R.id.tv_url_4).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.about_new_version_layout:
                showDownloadDialog();
                break;
            case R.id.privacy:
                // agreementType 2 opens the same page that AgreeActivity's link opens;
                // agreementType 1 is used for the about entry.
                startActivity(new Intent().setClass(this, ServerAgreementActivity.class).putExtra("agreementType", 2));
                break;
            case R.id.about:
                startActivity(new Intent().setClass(this, ServerAgreementActivity.class).putExtra("agreementType", 1));
                break;
            case R.id.tv_url_1:
                // Each of these four cases only stores a base URL in AppSettings and shows a short
                // label as a toast, not the URL itself.
                AppSettings.setDebugBaseUrl("http://203.0.113.10:11740/");
                ToastUtils.getInstance().showToast("11740");
                break;
            case R.id.tv_url_2:
                AppSettings.setDebugBaseUrl("https://dev.svc-portal.example/");
                ToastUtils.getInstance().showToast("11739");
                break;
            case R.id.tv_url_3:
                AppSettings.setDebugBaseUrl("http://203.0.113.10:11738/");
                ToastUtils.getInstance().showToast("11738");
                break;
            case R.id.tv_url_4:
                AppSettings.setDebugBaseUrl("https://api.svc-portal.example/");
                ToastUtils.getInstance().showToast("正式站");
                break;
            case R.id.about_copy:
                onCopy();
                break;
            default:
                break;
        }
    }

    /**
     * "传统更新" opens the download URL outside the app. "静默更新" asks PelnoRaApi for apk info with this
     * activity as listener, and the result arrives in onSuccess.
     */
    public void showDownloadDialog() {
        // VersionChecker.downloadUrl is read when the first button is pressed, not when the dialog
        // is built.
        AlertDialog downDialog = DialogUtils.showTitledDialog(this, "请选择更新方式",
                "静默下载将在wifi下自动下载，完成后提示您安装。", "传统更新", "静默更新",
                (dialog, which) -> {
                    ExternalAppUtils.openUrl(this, VersionChecker.downloadUrl);
                },
                (dialog, which) -> {
                    PelnoRaApi.getInstance().getApkInfo(this);
                });
        downDialog.show();
    }

    /**
     * Copies the feedback_call_tip3 text as plain text with an empty label, then shows a confirm
     * dialog whose positive button calls ExternalAppUtils.openWeChat.
     */
    public void onCopy() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("", getResources().getString(R.string.feedback_call_tip3));
        cmb.setPrimaryClip(clipData);
        DialogUtils.showConfirmDialog(this, getResources().getString(R.string.feedback_dialog_content), (dialog, which) -> {
            ExternalAppUtils.openWeChat(AboutActivity.this);
        });

    }

    // Counts taps on the icon; 15 taps before the reset delay opens the domain switcher
    private View.OnClickListener mIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // For example, after 14 quick taps the tag holds 14; the next tap makes cur 15 and
            // opens ChangeDomainActivity without storing the count.
            int cur = (Integer) mDomainBtn.getTag();
            cur++;
            // Removing the pending reset first means only a 500 ms pause after the last tap clears
            // the count.
            mHandler.removeCallbacks(mResetIconRunnable);
            if (cur >= 15) {
                ChangeDomainActivity.start(AboutActivity.this);
            } else {
                mDomainBtn.setTag(cur);
            }

            // This is posted even after ChangeDomainActivity opens, so the count returns to 0 half
            // a second later.
            mHandler.postDelayed(mResetIconRunnable, 500);
        }
    };

    private Runnable mResetIconRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDomainBtn != null) {
                mDomainBtn.setTag(0);
            }
        }
    };

    @Override
    public void onSuccess(ApkBean apkBean) {
        // The url is stored whatever the network. The download depends on a wifi check made when
        // the reply arrives, so a reply off wifi starts nothing.
        AppSettings.setApkUrl(apkBean.url);
        if (NetworkUtils.isWifiConnected(PelnoRaApp.getAppContext())) {
            DownloadUtil.download(PelnoRaApp.getAppContext(), apkBean.url);
        }
    }
}
