/*
 * Abstract fragment base that wraps the subclass layout in a FrameLayout together with a hidden
 * loading overlay, and keeps that root view for the fragment's whole life. Each onViewCreated runs
 * findViews, initViews, setListeners and requestData, then registers with EventBus if needEventBus
 * is true. onDestroyView unregisters, so each registration is paired with one view creation.
 * showLoading and hideLoading toggle the overlay that sits above the content.
 */
package com.alibaba.gov.android.foundation.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    /**
     * Built once and returned again whenever the view is recreated, so the same view objects are
     * reused after onDestroyView.
     */
    private ViewGroup mView;
    private View mLoadingView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if(mView == null) {
            mView = new FrameLayout(ApplicationAgent.getApplication().getApplicationContext());
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Content is added before the loading view, so the loading view, as the last child of
            // the FrameLayout, is drawn on top of it.
            mView.addView(inflater.inflate(getLayoutResId(), mView, false), params);
            mLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.gov_foundation_loading_layout, mView, false);
            mLoadingView.setVisibility(View.GONE);
            mView.addView(mLoadingView, params);
        }else {
            // A view can have only one parent, so the cached root is detached from its previous
            // container before being returned again.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if(parent != null){
                parent.removeView(mView);
            }
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These hooks run again each time the view is recreated, even though mView is reused, so
        // findViews, initViews, setListeners and requestData must tolerate repeated calls on the
        // same views.
        findViews(view);
        initViews(view);
        setListeners();
        requestData();
        initEventBus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (needEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 初始化EventBus
     */
    private void initEventBus() {
        if (needEventBus()) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * @return 布局文件
     */
    @LayoutRes
    public abstract int getLayoutResId();


    public abstract void findViews(View view);

    public void initViews(View view) {
    }

    public void setListeners() {
    }

    public void requestData() {

    }

    protected void showLoading(){
        if(mLoadingView != null){
            mLoadingView.setVisibility(View.VISIBLE);
            // 拦截点击，避免加载时操作下层页面
            mLoadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    protected void hideLoading(){
        if(mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 是否需要使用EventBus
     *
     * 默认false，true为开启EventBus
     * @return boolean
     */
    public boolean needEventBus() {
        return false;
    }
}
