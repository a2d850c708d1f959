package com.alibaba.gov.android.api.navigationbar;

import android.view.View;

import java.util.List;

public interface IUniversalNavigationBar {
    void showSubscribeBtn(boolean isSubscribe, View.OnClickListener listener);

    void showShareBtn(String title, String desc, String pageUrl);

    String getTitle();

    void refreshMenuViews(List<View> menuViews);
}
