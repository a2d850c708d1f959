/*
 * Builds a settings screen whose rows are revealed according to the "systemSettingList" array in
 * the module configuration, then wires each row to an action: opening sibling screens, routing to
 * a share URL, deleting cached files, uploading logs, or logging out after a confirm dialog.
 * findViews builds layoutMap from configuration keys to rows, and itemVisibleAndGone, reached from
 * initViews, reads that map, so the map must exist first or no row is revealed. Each resume
 * re-runs an upgrade check that toggles a new-version marker in the about row. Services come from
 * ServiceManager by interface name; a missing service makes its action do nothing, except logout,
 * which falls back to a temporary logout.
 */
package com.alibaba.gov.me.setting;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.gov.android.api.log.IUploadLogService;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.upgrade.ICheckUpgradeListener;
import com.alibaba.gov.android.api.upgrade.IUpgradeService;
import com.alibaba.gov.android.api.upgrade.model.UpgradeMsgInfo;
import com.alibaba.gov.android.api.usercenter.ITempLogout;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.usercenter.R;
import com.alibaba.gov.me.AppDialog;
import com.alibaba.gov.me.utils.DataCleanUtil;
import com.alibaba.gov.me.utils.ModuleConfig;
import com.alibaba.gov.me.utils.UserUtils;

import java.io.File;
import java.util.HashMap;

public class SystemSettingActivity extends BaseActivity {

    TextView titleTextView;

    RelativeLayout backLayout;
    /**
     * Logout trigger: clicking it opens a confirm dialog, and only the positive button logs out
     * and closes this screen.
     */
    TextView finishiTextView;

    //修改密码
    RelativeLayout resetPasswortLayout;
    //反馈意见
    RelativeLayout feedbackLayout;
    //关于我们
    RelativeLayout aboutUsLayout;
    //清除缓存
    RelativeLayout clearCacheLayout;
    //日志上传
    RelativeLayout uploadLogLayout;
    //分享
    RelativeLayout shareUsLayout;

    /**
     * Configuration keys: the strings expected in the "systemSettingList" array, each mapped by
     * findViews to the row it reveals.
     */
    private static final String CHANGE_PWD = "ChangePassword";
    private static final String FEEDBACK = "feedback";
    private static final String ABOUT_US = "aboutUs";
    private static final String CLEAR_CACHE = "cleanCache";
    private static final String LOG_UPLOAD = "logUpload";
    private static final String SHARE_US = "shareUs";

    /**
     * Filled by findViews with the six rows above; stays null until then, which makes
     * itemVisibleAndGone return without revealing anything.
     */
    private HashMap<String, RelativeLayout> layoutMap;

    @Override
    public void initViews() {
        hideTitleBar();
        titleTextView.setText("系统设置");
        itemVisibleAndGone();
    }

    /**
     * Rows are only ever made visible here, never hidden, so any row not named in the
     * configuration keeps the visibility the layout gives it.
     */
    private void itemVisibleAndGone() {

        JSONArray itemArray = ModuleConfig.getArrayConfig("systemSettingList");
        // A missing key in the module configuration gives null from fastjson, and a missing module
        // configuration gives an empty array; both end here.
        if (layoutMap == null || itemArray == null || itemArray.isEmpty()) {
            return;
        }
        for (int i = 0; i < itemArray.size(); ++i) {
            String item = itemArray.getString(i);
            // Blank entries are skipped; every other entry is looked up among the keys put into
            // layoutMap, e.g. ["logUpload", "", "aboutUs"] reveals the log upload and about rows
            // only.
            if (!TextUtils.isEmpty(item)) {
                layoutMap.get(item).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.uc_activity_system_setting;
    }

    @Override
    protected void findViews() {
        layoutMap = new HashMap<>();

        titleTextView = findViewById(R.id.tv_title);

        backLayout = findViewById(R.id.rl_back);
        finishiTextView = findViewById(R.id.tv_finish);

        resetPasswortLayout = findViewById(R.id.rl_reset_password);
        feedbackLayout = findViewById(R.id.rl_feedback);

        aboutUsLayout = findViewById(R.id.rl_about_us);
        clearCacheLayout = findViewById(R.id.rl_clear_cache);
        uploadLogLayout = findViewById(R.id.rl_log_upload);
        shareUsLayout = findViewById(R.id.rl_share_us);

        layoutMap.put(CHANGE_PWD, resetPasswortLayout);
        layoutMap.put(CLEAR_CACHE, clearCacheLayout);
        layoutMap.put(FEEDBACK, feedbackLayout);
        layoutMap.put(ABOUT_US, aboutUsLayout);
        layoutMap.put(SHARE_US, shareUsLayout);
        layoutMap.put(LOG_UPLOAD, uploadLogLayout);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the version check on every resume, so the marker reflects an upgrade found while
        // this screen was in the background.
        update();
    }

    public void update() {
        IUpgradeService upgradeService = (IUpgradeService) ServiceManager.getInstance().getService(IUpgradeService.class.getName());
        if (upgradeService != null) {
            upgradeService.checkNewVersion(new ICheckUpgradeListener() {
                @Override
                public void onResult(UpgradeMsgInfo upgradeMsgInfo) {
                    // The marker is left untouched when no upgrade info arrives or the about row
                    // is gone, so it keeps its previous state.
                    if (upgradeMsgInfo != null && aboutUsLayout.getVisibility() != View.GONE) {
                        // Shown whenever the installed version name differs from the reported one,
                        // e.g. installed "2.1.0" against reported "2.2.0" shows it; equal strings
                        // hide it.
                        if (PackageInfoUtil.getVersionName().equals(upgradeMsgInfo.appVersion)) {
                            findViewById(R.id.tv_new_version).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.tv_new_version).setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

        }
    }

    @Override
    public void setListeners() {
        shareUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With host H, configured path P and token T the URL is H + P + "?token=" + T; a
                // missing config gives "" for H and P, and a missing token gives "".
                String url = ModuleConfig.getBaseHost() + ModuleConfig.getStringConfig("share4setting") + "?token=" + UserUtils.getUserToken();
                // isLegalPerson is true for user type 2, so when both calls read the same user
                // info the URL ends with "&type=2".
                if (UserUtils.isLegalPerson()) {
                    url += ("&type=" + UserUtils.getUserType());
                }
                IRouterService routerService = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
                if (routerService != null) {
                    routerService.goToUri(SystemSettingActivity.this, url);
                }
            }
        });

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemSettingActivity.this.finish();
            }
        });

        clearCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Size is measured before anything is deleted so the toast reports how much
                    // was cleared.
                    String totalCacheSize = DataCleanUtil.getTotalCacheSize(SystemSettingActivity.this);
                    // The pic and tmp files are deleted synchronously on this thread, while
                    // clearAllCache runs on a background thread, so the toast appears before that
                    // deletion finishes.
                    cleanCache();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DataCleanUtil.clearAllCache(getApplicationContext());
                        }
                    }).start();
                    ToastUtil.showToast("已经清除" + totalCacheSize + "缓存");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        resetPasswortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SystemSettingActivity.this, ResetPasswordActivity.class);
                // SINGLE_TOP reuses the target screen if it is already on top of the stack instead
                // of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                SystemSettingActivity.this.startActivity(intent);
            }
        });
        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SystemSettingActivity.this, FeedBackActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                SystemSettingActivity.this.startActivity(intent);
            }
        });
        aboutUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the two rows above, no SINGLE_TOP flag is set, so repeated taps can stack
                // several about screens.
                Intent intent = new Intent(SystemSettingActivity.this, AboutUsActivity.class);
                startActivity(intent);
            }
        });

        finishiTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.getInstance().confirm(SystemSettingActivity.this, "提示", "您确定要退出吗？", "确定", new AppDialog.OnPositiveBtnClickedListener() {
                    @Override
                    public void onClicked() {
                        ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
                        // Prefers the full login service; only when it is absent is the temporary
                        // logout used.
                        if (loginService == null) {
                            // 无登录服务时使用临时登出
                            ITempLogout iTempLogout = (ITempLogout) ServiceManager.getInstance().getService(ITempLogout.class.getName());
                            if (iTempLogout != null) {
                                iTempLogout.logout(SystemSettingActivity.this);
                                finish();
                            }
                            // If neither service exists, the dialog closes and this screen stays
                            // open.
                            return;
                        }
                        // Logout happens before finish, so the session is already ended when this
                        // screen closes.
                        loginService.logout();
                        finish();
                    }
                }, "取消", null).show();
            }
        });

        uploadLogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLog();
            }
        });
    }

    /**
     * 删除.pic和tmp目录下的所有文件
     */
    private void cleanCache() {
        String baseDir = "";
        // Base directory is the package-named folder on external storage when it is mounted,
        // otherwise a "/data/" + package path under the system data directory.
        if (Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            String path = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + getPackageName();
            baseDir = path;
        } else {
            String path = Environment.getDataDirectory().getPath() + "/data/" + getPackageName();
            baseDir = path;
        }
        File picDir = new File(baseDir + "/.pic");
        // listFiles returns null when the directory does not exist, which skips it; only plain
        // files directly inside are deleted, and subdirectories and their contents stay.
        if (picDir.listFiles() != null) {
            for (File file : picDir.listFiles()) {
                if (!file.isDirectory()) {
                    file.delete();
                }
            }
        }

        File tmpDir = new File(baseDir + "/tmp");
        if (tmpDir.listFiles() != null) {
            for (File file : tmpDir.listFiles()) {
                if (!file.isDirectory()) {
                    file.delete();
                }
            }
        }
    }

    private void uploadLog() {
        IUploadLogService uploadLogService = (IUploadLogService) ServiceManager.getInstance().getService(IUploadLogService.class.getName());
        if (uploadLogService != null) {
            uploadLogService.uploadLog();
        }
    }

}
