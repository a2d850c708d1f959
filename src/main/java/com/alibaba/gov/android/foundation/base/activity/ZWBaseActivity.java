/*
 * Abstract base activity, marked deprecated, that places the subclass layout inside the shared
 * base layout with a title bar and then drives the subclass hooks. onCreate calls init, which
 * builds the frame and sets the title, then calls initData with the launching Intent, findViews,
 * initViews, setListeners and requestData. Last, it registers with EventBus when needEventBus
 * returns true, and onDestroy unregisters. There is no full-screen option or loading overlay here,
 * and the title bar stays visible unless a subclass calls hideTitleBar.
 */
package com.alibaba.gov.android.foundation.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.gov.android.common.view.BaseTitleBar;
import com.alibaba.gov.android.foundation.R;

import org.greenrobot.eventbus.EventBus;

/**
 *  统一继承这个Activity
 */
@Deprecated
public abstract class ZWBaseActivity extends FragmentActivity {

    private BaseTitleBar mBaseTitleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化
        init();
    }

    private void init() {
        //初始化通用的View
        initBaseView();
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
        // 初始化EventBus
        initEventBus();
    }

    /**
     * The content container is cleared before getLayoutResId is inflated into it with attachToRoot
     * true, so only the subclass layout sits there; pageTitle is read once at this point.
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


    /**
     * 初始化Views
     */
    protected abstract void findViews();

    @Override
    protected void onDestroy() {
        // Guarded by isRegistered, so nothing is unregistered twice if a subclass already did it.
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
        // mBaseTitleBar is assigned during onCreate, so this and showTitleBar are meant to be
        // called only after that.
        mBaseTitleBar.hideTitleBar();
    }

    /**
     * 设置标题栏显示
     */
    protected void showTitleBar(){
        mBaseTitleBar.showTitleBar();
    }

    /**
     * @return Page Title 返回页面的标题,子页面需要重写这个方法
     */
    protected String pageTitle(){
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

}
