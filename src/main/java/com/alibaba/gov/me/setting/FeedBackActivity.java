package com.alibaba.gov.me.setting;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.gov.android.api.site.ISiteMidService;
import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.usercenter.R;

/**
 * Feedback screen: the user's text is sent for the city the app works in (the site service's
 * global site); a sent one closes the screen.
 */
public class FeedBackActivity extends BaseActivity {

    private EditText contentEditText;

    @Override
    protected int getLayoutResId() {
        return R.layout.uc_activity_feedback;
    }

    @Override
    protected void findViews() {
        contentEditText = findViewById(R.id.et_feedback_content);
    }

    @Override
    public void initViews() {
        hideTitleBar();
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
    }

    @Override
    public void setListeners() {
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String content = contentEditText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast("请输入反馈内容");
                return;
            }
            new FeedBackController(this).feedback(city(), content);
        });
    }

    private String city() {
        ISiteMidService siteService = ServiceManager.getInstance().getService(ISiteMidService.class.getName());
        SiteModel site = siteService == null ? null : siteService.getGlobalSite();
        return site == null ? "" : site.code;
    }

    /** The feedback was taken. */
    public void addFeedback() {
        ToastUtil.showToast("提交成功，感谢您的反馈");
        finish();
    }
}
