/*
 * Forwards the pager's page selection to the indicator so the dot of the newly selected page is
 * highlighted; scroll progress and scroll state changes are ignored.
 */
package com.alibaba.gov.android.guide.listener;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.gov.android.guide.view.IndicatorView;

public class PagerChangeListener implements ViewPager.OnPageChangeListener {

    private IndicatorView mIndicatorView;

    public PagerChangeListener(IndicatorView indicatorView) {
        mIndicatorView = indicatorView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A null indicator turns selection events into no-ops.
        if (mIndicatorView != null) {
            mIndicatorView.updateSelectedPos(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
