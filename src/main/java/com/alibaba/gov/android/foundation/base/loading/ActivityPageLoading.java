/*
 * Shows a full-size loading overlay inside an activity's own view tree and removes it again. show
 * inflates the overlay into a container chosen by activity type, gives it a click listener that
 * swallows taps, and then tries to load a configured loading icon. dismiss removes the overlay and
 * clears the references. The container and overlay fields double as the showing flag: while they
 * are set, further show calls are ignored, and dismiss resets them so the next show builds a fresh
 * overlay.
 */
package com.alibaba.gov.android.foundation.base.loading;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.picLoader.IPictureLoaderService;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.R;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 当使用Activity的Context管理Loading时，实现
 */
 class ActivityPageLoading implements IBaseLoading{
    private Activity mActivity;
    private ViewGroup mActivityContentView;
    private View mLoadingView;
    private ImageView mLoadingIv;
    private final String TAG = "PageLoading";

    ActivityPageLoading(Activity activity){
        this.mActivity = activity;
    }

    @Override
    public void show(){
        if(mActivity == null){
            return;
        }
        showLoadingInternal();
    }

    @Override
    public void dismiss(){
        try{
            // Nothing is showing, so repeated or early dismiss calls do nothing.
            if(mActivityContentView == null || mLoadingView == null){
                return;
            }
            mActivityContentView.removeView(mLoadingView);
            mLoadingView = null;
            mActivityContentView = null;
        }catch (Exception e){
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }

    }

    private void showLoadingInternal(){
        try {
            // Returns when an overlay is already attached, so calling show twice never stacks two
            // overlays.
            if(mActivityContentView != null || mLoadingView != null || mActivity == null){
                return;
            }
            mActivityContentView = getActivityContentView();
            // The container is passed only so the layout's root parameters are resolved; the
            // overlay is attached below with match-parent FrameLayout parameters.
            mLoadingView = LayoutInflater.from(mActivity)
                    .inflate(R.layout.gov_foundation_loading_layout, mActivityContentView, false);
            mLoadingIv = mLoadingView.findViewById(R.id.gov_foundation_loading_iv);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // 拦截点击，避免加载时操作下层页面
            mLoadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mActivityContentView.addView(mLoadingView, layoutParams);
            applyLoadingIcon();
        }catch (Exception e){
            // Resetting both fields on failure keeps the guard above from blocking a later show.
            mActivityContentView = null;
            mLoadingView = null;
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    private ViewGroup getActivityContentView(){
        ViewGroup activityContentView;
        // In a BaseActivity the overlay goes into the frame that holds the page layout; other
        // activities use the window's standard content view.
        if(mActivity instanceof BaseActivity){
            activityContentView = mActivity.findViewById(R.id.gov_foundation_fl_content);
        }else {
            activityContentView = mActivity.findViewById(android.R.id.content);
        }
        return activityContentView;
    }

    private void applyLoadingIcon(){
        try{
            // The icon value is read from the loadingIcon key of the JSON stored under
            // globalConfig. When it is empty, the image view is left as the layout defines it.
            String iconData = AppConfig.getString("globalConfig");
            JSONObject jsonObject = JSON.parseObject(iconData);
            String loadingIcon = jsonObject.getString("loadingIcon");
            if(!TextUtils.isEmpty(loadingIcon)){
                mLoadingIv.setVisibility(View.VISIBLE);
                IPictureLoaderService pictureLoaderService = (IPictureLoaderService)ServiceManager.getInstance().getService(IPictureLoaderService.class.getName());
                pictureLoaderService.load(ApplicationAgent.getApplication().getApplicationContext(), loadingIcon).into(mLoadingIv);
            }
        }catch (Exception exception){
            // A failure here only loses the custom icon; the overlay has already been added and
            // stays shown.
            GLog.e(TAG, exception.getLocalizedMessage(), exception);
        }

    }
}
