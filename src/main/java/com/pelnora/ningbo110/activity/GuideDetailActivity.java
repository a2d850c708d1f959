package com.pelnora.ningbo110.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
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
        setContentView(R.layout.activity_guide_detail);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        PelnoRaApi.getInstance().getGuideDetail(getIntent().getStringExtra("guide_id"), bean -> {
            if (isFinishing() || bean == null) {
                return;
            }
            detaiInfo = bean;
            ((TextView) findViewById(R.id.guide_detail_title)).setText(bean.serviceName);
            tab(R.id.guide_tab_info, new GuideInfoFragment());
            tab(R.id.guide_tab_flow, new FlowChartFragment());
            tab(R.id.guide_tab_link, new GuideLinkFragment());
            findViewById(R.id.guide_detail_tabs).setVisibility(View.VISIBLE);
            findViewById(R.id.guide_tab_info).performClick();
        });
    }

    /** The tab that shows page. */
    private void tab(int id, Fragment page) {
        findViewById(id).setOnClickListener(v -> getFragmentManager().beginTransaction()
                .replace(R.id.guide_detail_container, page).commitAllowingStateLoss());
    }

    public static final class Companion {
        private Companion() {
        }

        public void start(Context context, String guideId) {
            context.startActivity(new Intent(context, GuideDetailActivity.class).putExtra("guide_id", guideId));
        }
    }
}
