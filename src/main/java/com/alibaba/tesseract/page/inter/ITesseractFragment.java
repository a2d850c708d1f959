package com.alibaba.tesseract.page.inter;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Makes one template page fragment and sets it up. The page's data comes from its url (http(s) or
 * a path on the app's backend: a GET; another scheme: the gateway, with the url's query parameters)
 * or, without a url, from the refresh listener, which hands it over through refresh(data).
 */
public interface ITesseractFragment {
    Fragment createFragment(String pageName, String url);

    /** As createFragment(pageName, url), the url's request carrying the given headers. */
    Fragment createFragment(String pageName, String url, Map<String, String> headers);

    void setHeaderView(View headerView);

    void hideHeaderView(boolean hide);

    void setEnablePullRefresh(boolean enable);

    void setEnableLoadMore(boolean enable);

    void registerRefreshListener(IRefreshListener listener);

    void registerLoadMoreListener(ILoadMoreListener listener);

    void registerLifecycle(ILifecycleCallback callback);

    /** The page's event subscribers, by event type. */
    void setEventSubscriberMap(Map<String, ? extends ISubscriber> subscribers);

    /** Keeps the page's last data and shows it first the next time the page opens. */
    void enablePageCache();

    /** Renders the page's data. */
    void refresh(JSONObject data);

    /** Renders more data after the page's. */
    void loadMore(JSONObject data);
}
