/*
 * Shows the about page: the installed version name, optional website, email and phone lines read
 * from ModuleConfig, and a row that says whether a newer version exists. findViews fills the view
 * fields that initViews and setListeners then use, so it has to run before them. initViews first
 * puts the row in the "no new version" state. Each onResume asks the upgrade service, found
 * through ServiceManager, for the latest version and sets the row through setDescription. Tapping
 * the row once it is enabled hands this activity to the upgrade service.
 */
package com.alibaba.gov.me.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.gov.android.api.upgrade.ICheckUpgradeListener;
import com.alibaba.gov.android.api.upgrade.IUpgradeService;
import com.alibaba.gov.android.api.upgrade.model.UpgradeMsgInfo;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.usercenter.R;
import com.alibaba.gov.me.utils.ModuleConfig;

public class AboutUsActivity extends BaseActivity {

    TextView tvTitle;
    RelativeLayout rlBack;
    ImageView ivAppIcon;
    TextView tvAppVersion;
    RelativeLayout rlNewVersion;
    TextView tvNewVersion;
    View ivArrow;
    TextView tvWebsit;
    TextView tvEmail;
    TextView tvPhone;

    @Override
    protected int getLayoutResId() {
        return R.layout.uc_activity_about_us;
    }

    @Override
    public void findViews() {
        tvTitle     = (TextView) findViewById(R.id.tv_title);
        rlBack      = (RelativeLayout) findViewById(R.id.rl_back);
        ivAppIcon   = (ImageView) findViewById(R.id.iv_app_icon);
        tvAppVersion= (TextView) findViewById(R.id.tv_app_version);
        rlNewVersion= (RelativeLayout) findViewById(R.id.rl_new_version);
        tvNewVersion= (TextView) findViewById(R.id.tv_new_version);
        ivArrow     = findViewById(R.id.iv_arrow);
        tvWebsit    = (TextView) findViewById(R.id.tv_app_guanwang);
        tvEmail     = (TextView) findViewById(R.id.tv_app_mail);
        tvPhone     = (TextView) findViewById(R.id.tv_app_service_line);
    }

    @Override
    public void initViews() {
        hideTitleBar();
        tvTitle.setText("关于我们");

        // Each of the three values hides its line when it is null or empty, which
        // TextUtils.isEmpty covers. Otherwise the line shows a label followed by the value.
        String homeWebsite = ModuleConfig.getStringConfig("home4AboutUs");
        String email = ModuleConfig.getStringConfig("email4aboutUs");
        String tel = ModuleConfig.getStringConfig("phone4aboutUs");
        if (TextUtils.isEmpty(homeWebsite)) {
            tvWebsit.setVisibility(View.GONE);
        } else {
            tvWebsit.setText("官方网站：" + homeWebsite);
            tvWebsit.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(email)) {
            tvEmail.setVisibility(View.GONE);
        } else {
            tvEmail.setText("电子邮箱：" + email);
            tvEmail.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(tel)) {
            tvPhone.setVisibility(View.GONE);
        } else {
            tvPhone.setText("服务热线：" + tel);
            tvPhone.setVisibility(View.VISIBLE);
        }

        setVersionName(false);
        // The row starts disabled with no arrow and stays that way until a version check reports a
        // different version.
        setDescription(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every return to the foreground, not only once at creation, so the row
        // is refreshed each time the page is shown.
        update();
    }

    @Override
    public void setListeners() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivAppIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips on each icon tap and starts false.
                mShowTime = !mShowTime;
                setVersionName(mShowTime);
            }
        });
        rlNewVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUpdate();
            }
        });
    }

    private boolean mShowTime;

    private void setVersionName(boolean showTime){
        tvAppVersion.setText(PackageInfoUtil.getVersionName());
    }

    /**
     * When true, the row shows the update text and the arrow and accepts clicks. When false, the
     * row is disabled, so its click listener and toUpdate do not run.
     */
    private void setDescription(boolean hasNewVersion) {
        if (hasNewVersion) {
            tvNewVersion.setText("有新版本!立即更新");
            ivArrow.setVisibility(View.VISIBLE);
            rlNewVersion.setEnabled(true);
        } else {
            tvNewVersion.setText("无新版本");
            ivArrow.setVisibility(View.GONE);
            rlNewVersion.setEnabled(false);
        }
    }

    public void update() {
        // If no upgrade service is registered, nothing happens and the row keeps the state it was
        // last given.
        IUpgradeService upgradeService = (IUpgradeService) ServiceManager.getInstance().getService(IUpgradeService.class.getName());
        if (upgradeService != null) {
            upgradeService.checkNewVersion(new ICheckUpgradeListener() {
                @Override
                public void onResult(UpgradeMsgInfo upgradeMsgInfo) {
                    // A null result leaves the row unchanged.
                    if (upgradeMsgInfo == null) {
                        return;
                    }
                    String localVersionName = PackageInfoUtil.getVersionName();
                    String newVersionName = upgradeMsgInfo.appVersion;
                    // Only exact string equality counts as up to date. Any other value enables the
                    // row, including a lower version or a null appVersion: for local "2.1.0" and
                    // server "2.0.9", equals is false and setDescription(true) runs.
                    if (localVersionName.equals(newVersionName)) {
                        setDescription(false);
                    } else {
                        setDescription(true);
                    }
                }
            });
        }
    }

    private void toUpdate() {
        IUpgradeService upgradeService = (IUpgradeService) ServiceManager.getInstance().getService(IUpgradeService.class.getName());
        if (upgradeService != null) {
            // No listener is passed here, so this call does not update the row. The activity
            // itself is what goes to the upgrade service.
            upgradeService.checkNewVersion(this);
        }
    }

}
