package com.pelnora.ningbo110.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnora.ningbo110.entity.bean.GuideDetailBean;
import com.pelnora.ningbo110.fragment.FlowChartFragment;
import com.pelnora.ningbo110.fragment.GuideInfoFragment;
import com.pelnora.ningbo110.fragment.GuideLinkFragment;

import app.api.PelnoRaApi;

/**
 * A service guide (extra "guide_id"): once the detail has loaded, three tabs show the service
 * information, the flow chart and the required materials. The tab pages read the detail through
 * getDetaiInfo.
 */
public class GuideDetailActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    private GuideDetailBean detaiInfo;

    public GuideDetailBean getDetaiInfo() {
        return detaiInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = SimplePage.titleBar(this, "办事指南");
        root.addView(bar);
        LinearLayout tabs = new LinearLayout(this);
        root.addView(tabs);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.tabcontent);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        PelnoRaApi.getInstance().getGuideDetail(getIntent().getStringExtra("guide_id"), bean -> {
            if (isFinishing() || bean == null) {
                return;
            }
            detaiInfo = bean;
            ((TextView) bar.getChildAt(1)).setText(bean.serviceName);
            Fragment info = new GuideInfoFragment();
            addTab(tabs, "办事信息", info);
            addTab(tabs, "办事流程", new FlowChartFragment());
            addTab(tabs, "相关材料", new GuideLinkFragment());
            getFragmentManager().beginTransaction().replace(android.R.id.tabcontent, info).commitAllowingStateLoss();
        });
    }

    private void addTab(LinearLayout tabs, String title, Fragment page) {
        Button tab = new Button(this);
        tab.setText(title);
        tab.setOnClickListener(v -> getFragmentManager().beginTransaction()
                .replace(android.R.id.tabcontent, page).commitAllowingStateLoss());
        tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    public static final class Companion {
        private Companion() {
        }

        public void start(Context context, String guideId) {
            context.startActivity(new Intent(context, GuideDetailActivity.class).putExtra("guide_id", guideId));
        }
    }
}
