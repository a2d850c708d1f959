/*
 * Shows the configured guide pages in a swipeable pager with a dot indicator, and hands off to the
 * next startup task when the user taps the open button on the last page. requestData reads the
 * page list from GuideConfigParser and passes it to both GuideAdapter and IndicatorView.
 * PagerChangeListener keeps the indicator in step as pages change. The adapter and listener are
 * created in initViews, so setListeners and requestData rely on it having run first.
 */
package com.alibaba.gov.android.guide.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.gov.android.R;
import com.alibaba.gov.android.api.task.ITaskDispatchService;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.guide.adapter.GuideAdapter;
import com.alibaba.gov.android.guide.data.GuideConfigParser;
import com.alibaba.gov.android.guide.data.GuidePageData;
import com.alibaba.gov.android.guide.listener.PagerChangeListener;
import com.alibaba.gov.android.guide.view.IndicatorView;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.List;

public class GuideActivity extends BaseActivity {

    private static final String TAG = "GuideActivity";

    private ViewPager mViewpager;
    private IndicatorView mIndicatorView;
    private GuideAdapter mGuideAdapter;
    private PagerChangeListener mPagerChangeListener;

    @Override
    protected int getLayoutResId() {
        return R.layout.skeleton_activity_guide_layout;
    }

    @Override
    protected void findViews() {
        mViewpager = findViewById(R.id.viewpager_guide);
        mIndicatorView = findViewById(R.id.view_indicator);
    }

    @Override
    protected void initViews() {
        hideTitleBar();
        mGuideAdapter = new GuideAdapter();
        // The listener holds the indicator view so each page selection can move the highlighted
        // dot.
        mPagerChangeListener = new PagerChangeListener(mIndicatorView);
        mViewpager.setAdapter(mGuideAdapter);
        mViewpager.addOnPageChangeListener(mPagerChangeListener);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        mGuideAdapter.setOnOpenBtnClickListener(new GuideAdapter.OnOpenBtnClickListener() {
            @Override
            public void onClicked(View view) {
                //goto next page
                try {
                    // If goToNext throws, finish is skipped and the guide stays on screen, with
                    // the error only logged.
                    goToNext();
                    //finish self
                    finish();
                } catch (Exception e) {
                    GLog.e(TAG, e.getLocalizedMessage(), e);
                }
            }
        });
    }

    @Override
    protected void requestData() {
        List<GuidePageData.GuideItemData> itemList = GuideConfigParser.getGuideItemData();
        // A null or empty list leaves the adapter with zero pages and the indicator with no dots.
        if (itemList == null || itemList.isEmpty()) {
            GLog.e(TAG, "config for guidePage not found");
        } else {
            mGuideAdapter.setData(itemList);
            mIndicatorView.setIndicatorCount(itemList.size());
            // The indicator is hidden when the config has no indicator object, and in that case
            // this call triggers a fresh parse.
            mIndicatorView.setVisibility((GuideConfigParser.getIndicator() != null) ? View.VISIBLE : View.GONE);
        }
    }


    private void goToNext() {
        ITaskDispatchService service = (ITaskDispatchService) ServiceManager.getInstance()
                .getService(ITaskDispatchService.class.getName());
        // With no task service registered, nothing is started, but the click handler still
        // finishes this screen.
        if (service != null) {
            service.startNextTask();
        }
    }
}
