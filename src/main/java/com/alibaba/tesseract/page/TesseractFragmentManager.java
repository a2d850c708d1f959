package com.alibaba.tesseract.page;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.tesseract.page.activity.BaseTesseractFragment;
import com.alibaba.tesseract.page.inter.ILifecycleCallback;
import com.alibaba.tesseract.page.inter.ILoadMoreListener;
import com.alibaba.tesseract.page.inter.IRefreshListener;
import com.alibaba.tesseract.page.inter.ITesseractFragment;

import java.util.Map;

/**
 * Makes one template page fragment; the setters then apply to it.
 */
public class TesseractFragmentManager implements ITesseractFragment {
    private BaseTesseractFragment mFragment;

    @Override
    public Fragment createFragment(String pageName, String url) {
        return createFragment(pageName, url, null);
    }

    @Override
    public Fragment createFragment(String pageName, String url, Map<String, String> headers) {
        mFragment = BaseTesseractFragment.newInstance(pageName, url, headers);
        return mFragment;
    }

    @Override
    public void setHeaderView(View headerView) {
        mFragment.setHeaderView(headerView);
    }

    @Override
    public void hideHeaderView(boolean hide) {
        mFragment.hideHeaderView(hide);
    }

    @Override
    public void setEnablePullRefresh(boolean enable) {
        mFragment.setEnablePullRefresh(enable);
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        mFragment.setEnableLoadMore(enable);
    }

    @Override
    public void registerRefreshListener(IRefreshListener listener) {
        mFragment.registerRefreshListener(listener);
    }

    @Override
    public void registerLoadMoreListener(ILoadMoreListener listener) {
        mFragment.registerLoadMoreListener(listener);
    }

    @Override
    public void registerLifecycle(ILifecycleCallback callback) {
        mFragment.registerLifecycle(callback);
    }

    @Override
    public void setEventSubscriberMap(Map<String, ? extends ISubscriber> subscribers) {
        mFragment.setEventSubscriberMap(subscribers);
    }

    @Override
    public void enablePageCache() {
        mFragment.enablePageCache();
    }

    @Override
    public void refresh(JSONObject data) {
        mFragment.refresh(data);
    }

    @Override
    public void loadMore(JSONObject data) {
        mFragment.loadMore(data);
    }
}
