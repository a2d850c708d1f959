package com.ali.zw.jupiter.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ali.zw.jupiter.JupiterCallbackManager;
import com.ali.zw.jupiter.R;
import com.ali.zw.jupiter.engine.UCWebEngine;
import com.ali.zw.jupiter.engine.render.UCWebRender;
import com.ali.zw.jupiter.message.CloseVisibleEvent;
import com.ali.zw.jupiter.message.JupiterEvent;
import com.ali.zw.jupiter.message.LoadUrlEvent;
import com.ali.zw.jupiter.view.NebulaTitleView;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.activity.ActivityResultPoint;
import com.alibaba.ariver.app.api.point.view.TitleBarCloseClickPoint;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVExtensionService;
import com.alibaba.ariver.point.NavigationBarUiPoint;
import com.alibaba.ariver.point.RenderGoBackPoint;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.jupiter.plugin.core.EGPluginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * One container page: the title bar over the page's web view. Its arguments are the start
 * parameters ("url", "KEY_PAGE_ID", "title", ...). It serves the page's points (back, close,
 * title), takes the plugins' host events (close, set title, set menu, load URL) and hands
 * activity results to the plugins.
 */
public class JupiterBaseFragment extends Fragment
        implements RenderGoBackPoint, TitleBarCloseClickPoint, NavigationBarUiPoint {

    private App mApp;
    private Page mPage;
    private UCWebRender mRender;
    private NebulaTitleView mTitleView;

    public Page getPage() {
        return mPage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle startParams = getArguments() == null ? new Bundle() : getArguments();
        mApp = new App(startParams.getString(RVMain.KEY_APP_ID), startParams);
        mPage = new Page(mApp, startParams.getString("url"), startParams);
        ExtensionManager extensions = RVProxy.get(RVExtensionService.class).getExtensionManager();
        extensions.registerExtensionByPoint(mPage, RenderGoBackPoint.class, this);
        extensions.registerExtensionByPoint(mPage, TitleBarCloseClickPoint.class, this);
        extensions.registerExtensionByPoint(mPage, NavigationBarUiPoint.class, this);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.jupiter_fragment_page, container, false);
        mTitleView = new NebulaTitleView(requireActivity());
        mTitleView.setPage(mPage);
        mTitleView.showCloseButton(false);
        mTitleView.setTitle(mPage.getStartParams().getString("title"));
        ((FrameLayout) root.findViewById(R.id.jupiter_title_bar)).addView(mTitleView.getContentView());

        mRender = UCWebEngine.createRender(requireActivity(), mPage);
        WebView webView = (WebView) mRender.getView();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(mPage.getStartParams().getString("title"))) {
                    mTitleView.setTitle(title);
                }
                JupiterCallbackManager.ReceivedTitleCallback callback = JupiterCallbackManager.getInstance().getReceivedTitleCallback();
                if (callback != null) {
                    callback.onReceivedTitle((com.uc.webview.export.WebView) view, title);
                }
            }
        });
        ((FrameLayout) root.findViewById(R.id.jupiter_web_container)).addView(webView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRender.load(mPage.getOriginalURI());

        JupiterCallbackManager.ActivityLifecycleCallback lifecycle = JupiterCallbackManager.getInstance().getActivityLifecycleCallback();
        if (lifecycle != null) {
            lifecycle.onCreate(requireActivity(), mApp);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        JupiterCallbackManager.ActivityLifecycleCallback lifecycle = JupiterCallbackManager.getInstance().getActivityLifecycleCallback();
        if (lifecycle != null) {
            lifecycle.onResume(requireActivity(), mApp);
        }
    }

    @Override
    public void onPause() {
        JupiterCallbackManager.ActivityLifecycleCallback lifecycle = JupiterCallbackManager.getInstance().getActivityLifecycleCallback();
        if (lifecycle != null) {
            lifecycle.onPause(requireActivity(), mApp);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        JupiterCallbackManager.ActivityLifecycleCallback lifecycle = JupiterCallbackManager.getInstance().getActivityLifecycleCallback();
        if (lifecycle != null && getActivity() != null) {
            lifecycle.onDestroy(getActivity(), mApp);
        }
        ExtensionManager extensions = RVProxy.get(RVExtensionService.class).getExtensionManager();
        extensions.unregisterExtensions(mPage);
        extensions.unregisterExtensions(mApp);
        if (mRender != null) {
            ((WebView) mRender.getView()).destroy();
        }
        super.onDestroy();
    }

    /** The screen's activity results: to the plugins that started a screen. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EGPluginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        ExtensionPoint.as(ActivityResultPoint.class).node(mPage).create().onActivityResult(requestCode, resultCode, data);
        JupiterCallbackManager.ActivityLifecycleCallback lifecycle = JupiterCallbackManager.getInstance().getActivityLifecycleCallback();
        if (lifecycle != null) {
            lifecycle.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Back: through the page's history first; true when the page went back. */
    public boolean onBackPressed() {
        WebView webView = mRender == null ? null : (WebView) mRender.getView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void renderGoBack() {
        if (!onBackPressed() && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onCloseClick() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void resetPriority() {
    }

    @Override
    public void setMainTitle(String mainTitle, String subTitle) {
        mTitleView.setTitle(mainTitle);
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    private long pageId() {
        return mPage.getStartParams().getLong("KEY_PAGE_ID");
    }

    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJupiterEvent(JupiterEvent event) {
        if (mTitleView == null || getActivity() == null) {
            return;
        }
        switch (event.code) {
            case JupiterEvent.CODE_CLOSE:
                // The plugin names no page: the page that made the last JS-API call closes.
                if (pageId() == EGPluginManager.sCurrentPageId) {
                    getActivity().finish();
                }
                break;
            case JupiterEvent.CODE_SET_TITLE:
                if (event.id instanceof Integer && (Integer) event.id == getActivity().hashCode()) {
                    mTitleView.setTitle(((JSONObject) event.data).getString("title"));
                }
                break;
            case JupiterEvent.CODE_SET_MENU:
                if (event.id instanceof Long && (Long) event.id == pageId()) {
                    mTitleView.setTitleViewMenu((List<View>) event.data);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadUrlEvent(LoadUrlEvent event) {
        if (event.page == mPage && mRender != null) {
            mRender.load(event.url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseVisibleEvent(CloseVisibleEvent event) {
        if (mTitleView != null && isResumed()) {
            mTitleView.showCloseButton(event.visible);
        }
    }

    public static class Main extends JupiterBaseFragment {
    }
}
