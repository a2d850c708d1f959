package com.ali.zw.jupiter.view;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The title bar of a container page: title, back and close buttons, option menu, status bar.
 */
public interface TitleView {
    enum OptionType {
        ICON, TEXT, MENU
    }

    void setTitle(String title);

    String getTitle();

    void setImgTitle(Bitmap imgTitle);

    void setImgTitle(Bitmap imgTitle, String description);

    void showCloseButton(boolean show);

    void showBackButton(boolean show);

    void setOptionMenu(String text, String iconBase64, String iconKey, boolean showRedPoint,
                       String description, boolean disable, JSONArray contacts, String targetUrl,
                       String schemeUrl, String subText);

    void setOptionType(OptionType type);

    void setOptionType(OptionType type, int index, boolean needRed);

    void setButtonIcon(Bitmap icon, int type);

    void setSubTitle(String subTitle);

    void showTitleLoading(boolean loading);

    void showTitleDisclaimer(boolean show);

    void resetTitleColor(int color);

    View getContentView();

    ColorDrawable getContentBackgroundView();

    TextView getMainTitleView();

    TextView getSubTitleView();

    void setTitleView(View customView);

    void switchToWhiteTheme();

    void switchToBlueTheme();

    void openTranslucentStatusBarSupport(int statusBarColor);

    void showOptionMenu(boolean show);

    void enableTitleSegControl(boolean enable);

    void initTitleSegControl(JSONObject segInfo);

    void performLastSegItemChecked(boolean performCallback);

    View getOptionMenuContainer();

    View getDivider();

    View getPopAnchor();

    void setBackCloseButtonImage(String imgSrc);

    void setTitleTextColor(int color);

    void releaseViewList();

    void setPage(Page page);
}
