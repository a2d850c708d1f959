package com.alibaba.tesseract.page.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.tesseract.R;
import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.android.tesseract.core.instance.ITesseractInstance;
import com.alibaba.android.tesseract.core.instance.TesseractInstanceConfig;
import com.alibaba.android.tesseract.core.instance.TesseractManager;
import com.alibaba.android.tesseract.core.request.IRequestCallback;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.tesseract.page.PageCache;
import com.alibaba.tesseract.page.events.DXDxZWCountDownFinishEventHandler;
import com.alibaba.tesseract.page.events.DXRefreshEventHandler;
import com.alibaba.tesseract.page.events.DXZWInputOnChangeEventHandler;
import com.alibaba.tesseract.page.events.RefreshPageEvent;
import com.alibaba.tesseract.page.events.site.SiteSwitchEventSubscriber;
import com.alibaba.tesseract.page.inter.ILifecycleCallback;
import com.alibaba.tesseract.page.inter.ILoadMoreListener;
import com.alibaba.tesseract.page.inter.IRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * A template page: an engine instance under an optional header, with pull to refresh and load
 * more. Its data comes from its url (an http(s) url or a path on the app's backend is fetched; a
 * url of another scheme asks the gateway with its query parameters) or, without a url, from its
 * refresh listener through refresh(data). A RefreshPageEvent for its business loads it again.
 */
public class BaseTesseractFragment extends Fragment implements IRequestCallback {
    private static final String ARG_PAGE_NAME = "pageName";
    private static final String ARG_URL = "url";
    /** The answer's error code that says the user's sign-in is no longer valid. */
    private static final String LOGIN_INVALID = "401";

    private String mPageName;
    private String mUrl;
    private Map<String, String> mHeaders;
    private View mHeaderView;
    private boolean mHideHeader;
    private boolean mEnablePullRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mLoadingMore;
    private boolean mPageCache;
    private IRefreshListener mRefreshListener;
    private ILoadMoreListener mLoadMoreListener;
    private ILifecycleCallback mLifecycleCallback;
    private final Map<String, ISubscriber> mSubscribers = new HashMap<>();

    private ITesseractInstance mInstance;
    private FrameLayout mHeaderContainer;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView mMessage;

    public static BaseTesseractFragment newInstance(String pageName, String url, Map<String, String> headers) {
        BaseTesseractFragment fragment = new BaseTesseractFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PAGE_NAME, pageName);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        fragment.mHeaders = headers;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (mPageName == null) {
                mPageName = getArguments().getString(ARG_PAGE_NAME);
            }
            mUrl = getArguments().getString(ARG_URL);
        }
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tesseract_fragment_layout, container, false);
        mHeaderContainer = view.findViewById(R.id.tesseract_fragment_header);
        mRefreshLayout = view.findViewById(R.id.tesseract_fragment_refresh);
        mMessage = view.findViewById(R.id.tesseract_fragment_message);
        mMessage.setOnClickListener(v -> refresh());

        mInstance = TesseractManager.getInstance(requireContext())
                .createInstance(requireContext(), new TesseractInstanceConfig().pageName(mPageName));
        mInstance.registDXEventHanlder(DXRefreshEventHandler.DX_EVENT_REFRESH, new DXRefreshEventHandler());
        mInstance.registDXEventHanlder(DXZWInputOnChangeEventHandler.DX_EVENT_ZWINPUTONCHANGE, new DXZWInputOnChangeEventHandler());
        mInstance.registDXEventHanlder(DXDxZWCountDownFinishEventHandler.DX_EVENT_DXZWCOUNTDOWNFINISH, new DXDxZWCountDownFinishEventHandler());
        mInstance.getEventHandler().addSubscriber(SiteSwitchEventSubscriber.EVENT_TAG, new SiteSwitchEventSubscriber());
        mInstance.getEventHandler().addSubscribers(mSubscribers);
        ((FrameLayout) view.findViewById(R.id.tesseract_fragment_body)).addView(mInstance.getRootView(),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final RecyclerView recyclerView = mInstance.getRecyclerView();
        mRefreshLayout.setOnChildScrollUpCallback((parent, child) -> recyclerView.canScrollVertically(-1));
        mRefreshLayout.setOnRefreshListener(this::refresh);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (mEnableLoadMore && !mLoadingMore && mLoadMoreListener != null && mInstance.canLoadMore()
                        && !rv.canScrollVertically(1)) {
                    mLoadingMore = mLoadMoreListener.onLoadMore();
                }
            }
        });
        applyHeader();
        mRefreshLayout.setEnabled(mEnablePullRefresh);

        if (mPageCache) {
            JSONObject cached = new PageCache().getCacheData(requireContext(), cacheKey());
            if (cached != null) {
                mInstance.renderData(cached);
            }
        }
        refresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLifecycleCallback != null) {
            mLifecycleCallback.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mInstance != null) {
            mInstance.destroy();
            mInstance = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** Loads the page again: from its url, else from its refresh listener. */
    public void refresh() {
        if (mInstance == null) {
            return;
        }
        mMessage.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mUrl)) {
            mRefreshLayout.setRefreshing(true);
            Uri uri = Uri.parse(mUrl);
            String scheme = uri.getScheme();
            if (scheme == null || "http".equals(scheme) || "https".equals(scheme)) {
                mInstance.renderRemoteData(mUrl, mHeaders, this);
            } else {
                Map<String, String> params = new HashMap<>();
                for (String name : uri.getQueryParameterNames()) {
                    params.put(name, uri.getQueryParameter(name));
                }
                mInstance.renderRemoteData(params, mHeaders, this);
            }
        } else if (mRefreshListener != null) {
            mRefreshLayout.setRefreshing(mRefreshListener.onRefresh());
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /** Renders the page's data (from its refresh listener). */
    public void refresh(JSONObject data) {
        if (mInstance == null) {
            return;
        }
        mRefreshLayout.setRefreshing(false);
        mMessage.setVisibility(View.GONE);
        mInstance.renderData(data);
        saveCache(data);
    }

    /** Renders more data after the page's. */
    public void loadMore(JSONObject data) {
        mLoadingMore = false;
        if (mInstance != null) {
            mInstance.loadMore(data);
        }
    }

    @Override
    public void onSuccess(JSONObject response, Map<String, ?> extraMap) {
        if (mInstance == null) {
            return;
        }
        mRefreshLayout.setRefreshing(false);
        if (response.containsKey("success") && !response.getBooleanValue("success")) {
            if (LOGIN_INVALID.equals(response.getString("errorCode")) && mLifecycleCallback != null
                    && mLifecycleCallback.onLoginInvaliad()) {
                return;
            }
            showMessage(response.getString("errorMsg"));
            return;
        }
        saveCache(response);
    }

    /** A failed request is answered on the request's thread; the page shows it on the main thread. */
    @Override
    public void onError(String errCode, Map<String, ?> extraMap) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mInstance == null) {
                return;
            }
            mRefreshLayout.setRefreshing(false);
            showMessage(errCode);
        });
    }

    private void showMessage(String message) {
        mMessage.setText(getString(R.string.tesseract_page_load_failed,
                TextUtils.isEmpty(message) ? getString(R.string.tesseract_page_no_data) : message));
        mMessage.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPageEvent(RefreshPageEvent event) {
        if (mInstance == null || !TextUtils.equals(event.getBiz(), mInstance.getBizName())) {
            return;
        }
        JSONObject data = event.getData() == null ? new JSONObject() : event.getData();
        if ("request_normal_refresh".equals(event.getType()) && !TextUtils.isEmpty(data.getString("url"))) {
            mUrl = data.getString("url");
        } else if ("request_site_change".equals(event.getType()) && !TextUtils.isEmpty(mUrl)) {
            Uri uri = Uri.parse(mUrl);
            Uri.Builder builder = uri.buildUpon().clearQuery();
            for (String name : uri.getQueryParameterNames()) {
                if (!"siteId".equals(name)) {
                    builder.appendQueryParameter(name, uri.getQueryParameter(name));
                }
            }
            mUrl = builder.appendQueryParameter("siteId", data.getString("siteId")).build().toString();
        }
        refresh();
    }

    private void saveCache(JSONObject data) {
        if (mPageCache && getContext() != null) {
            new PageCache().saveCache(getContext(), cacheKey(), data);
        }
    }

    private String cacheKey() {
        return TextUtils.isEmpty(mPageName) ? String.valueOf(mUrl.hashCode()) : mPageName;
    }

    private void applyHeader() {
        if (mHeaderContainer == null) {
            return;
        }
        mHeaderContainer.removeAllViews();
        if (mHeaderView != null) {
            if (mHeaderView.getParent() != null) {
                ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
            }
            mHeaderContainer.addView(mHeaderView);
        }
        mHeaderContainer.setVisibility(mHideHeader || mHeaderView == null ? View.GONE : View.VISIBLE);
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        applyHeader();
    }

    public void hideHeaderView(boolean hide) {
        mHideHeader = hide;
        applyHeader();
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    public void setEnablePullRefresh(boolean enable) {
        mEnablePullRefresh = enable;
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnabled(enable);
        }
    }

    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
    }

    public void registerRefreshListener(IRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void registerLoadMoreListener(ILoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void registerLifecycle(ILifecycleCallback callback) {
        mLifecycleCallback = callback;
    }

    public void setEventSubscriberMap(Map<String, ? extends ISubscriber> subscribers) {
        if (subscribers != null) {
            mSubscribers.putAll(subscribers);
            if (mInstance != null) {
                mInstance.getEventHandler().addSubscribers(subscribers);
            }
        }
    }

    public void enablePageCache() {
        mPageCache = true;
    }

    public ITesseractInstance getTesseractInstance() {
        return mInstance;
    }
}
