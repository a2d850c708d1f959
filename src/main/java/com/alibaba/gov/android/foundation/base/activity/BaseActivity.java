/*
 * Abstract base for activities that wraps each page's own layout inside a shared frame with a
 * title bar and provides a page-level loading overlay. onCreate optionally switches the window to
 * full screen. It then runs init, which builds the frame, sets the title from pageTitle, creates
 * the loading helper and hides the title bar. Next it calls the subclass hooks initData,
 * findViews, initViews, setListeners and requestData in that order, and finally registers with
 * EventBus when needEventBus returns true; onDestroy undoes that registration. Subclasses must
 * supply getLayoutResId and findViews and may override the other hooks.
 */
package com.alibaba.gov.android.foundation.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.gov.android.common.view.BaseTitleBar;
import com.alibaba.gov.android.foundation.R;
import com.alibaba.gov.android.foundation.base.loading.PageLoading;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends FragmentActivity {
    private PageLoading mLoadingDialog;
    private BaseTitleBar mBaseTitleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //设置fullScreen
        checkIfFullscreen();
        // Full-screen flags are requested before super.onCreate and before setContentView in init,
        // because Android rejects requestWindowFeature once content has been added to the window.
        super.onCreate(savedInstanceState);
        //初始化
        init();
    }

    private void checkIfFullscreen() {
        if (needFullScreen()){
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    /**
     * initData receives the launching Intent before findViews, so data is ready when views are
     * looked up and filled. The title bar is hidden by default, and a subclass calls showTitleBar
     * to reveal it.
     */
    private void init() {
        //初始化通用的View
        initBaseView();
        //初始化loading dialog
        initLoadingDialog();
        //隐藏标题
        hideTitleBar();
        //初始化数据
        initData(getIntent());
        //查询View
        findViews();
        //初始化View
        initViews();
        //为View设置监听
        setListeners();
        //请求数据
        requestData();
        //初始化EventBus
        initEventBus();
    }

    /**
     * Any views already in the content container are removed first, then the subclass layout is
     * inflated with attachToRoot true so it becomes that container's child. pageTitle is read only
     * once here, so later title changes must go through getTitleBar.
     */
    private void initBaseView() {
        setContentView(R.layout.gov_foundation_activity_base_layout);
        // 从布局中获取名叫fl_content的FrameLayout
        FrameLayout fl_content = findViewById(R.id.gov_foundation_fl_content);
        // 移除fl_content中的所有子元素
        fl_content.removeAllViews();
        // 将当前需要显示的内容布局(比如activity_main.xml中的内容)添加到fl_content布局中
        LayoutInflater.from(this).inflate(getLayoutResId(), fl_content, true);
        //获取标题
        mBaseTitleBar = findViewById(R.id.gov_foundation_base_title_bar);
        mBaseTitleBar.setTitle(pageTitle());
    }

    private void initLoadingDialog() {
        mLoadingDialog = new PageLoading(this);
    }


    /**
     * 初始化Views
     */
    protected abstract void findViews();

    @Override
    protected void onDestroy() {
        // The isRegistered check keeps this from unregistering twice if a subclass already
        // unregistered itself. needEventBus should return the same value here as it did during
        // init.
        super.onDestroy();
        // 自定义EventBus可以在这里注销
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
     * 是否需要使用EventBus
     *
     * 默认false，true为开启EventBus
     * @return boolean
     */
    protected boolean needEventBus() {
      return false;
    }

    /**
     * @return BaseTitleBar 返回标题栏
     */
    protected BaseTitleBar getTitleBar(){
        return mBaseTitleBar;
    }

    /**
     * 设置标题栏隐藏
     */
    protected void hideTitleBar(){
        if(mBaseTitleBar != null){
            mBaseTitleBar.hideTitleBar();
        }
    }

    /**
     * 设置标题栏显示
     */
    protected void showTitleBar(){
        if(mBaseTitleBar != null){
            mBaseTitleBar.showTitleBar();
        }
    }

    /**
     * @return Page Title 返回页面的标题,子页面需要重写这个方法
     */
    protected String pageTitle(){
        // Empty by default, so the title bar shows no text unless a subclass overrides this.
        return "";
    }

    /**
     * 获取布局文件
     *
     * @return 布局文件
     */
    @LayoutRes
    protected abstract int getLayoutResId();

    /**
     * 设置监听
     */
    protected void setListeners() {
    }

    /**
     * 初始化数据
     */
    protected void initData(Intent intent) {
    }

    /**
     * 请求数据
     */
    protected void requestData() {
    }

    /**
     * 初始化View
     */
    protected void initViews() {
    }


    /**
     * 是否需要全屏，默认不需要
     *
     * @return 是否全屏，默认false
     */
    protected boolean needFullScreen() {
        return false;
    }

    /**
     * 显示加载弹窗
     */
    protected void showLoading() {
        // mLoadingDialog is created during onCreate, so calls made before that do nothing.
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    /**
     * 隐藏加载弹窗
     */
    protected void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
