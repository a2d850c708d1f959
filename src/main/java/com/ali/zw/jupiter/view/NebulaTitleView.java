/*
 * Builds an Android title bar from an inflated navigation layout and exposes its views and taps to
 * the Ariver page host through the TitleView interface. The constructor inflates the layout, finds
 * the back, close, title, divider and two menu slots, makes this object their click listener, then
 * applies style values from TitleBarConfig. Taps are ignored until setPage stores a Page; after
 * that, back, close and title taps go to extension points created on that page, and a title tap
 * also copies the page's original URI to the clipboard. setTitleViewMenu fills the two menu slots
 * and folds extra items behind a "more" icon that toggles a popup list.
 * openTranslucentStatusBarSupport sizes a spacer view to the status bar height.
 */
package com.ali.zw.jupiter.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.zw.jupiter.JupiterPerf;
import com.ali.zw.jupiter.R;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.view.TitleBarCloseClickPoint;
import com.alibaba.ariver.app.api.point.view.TitleBarTitleClickPoint;
import com.alibaba.ariver.app.api.ui.StatusBarUtils;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.point.RenderGoBackPoint;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.view.titleconfig.TitleBarConfig;
import com.alibaba.gov.android.navigation.MenuPopupWindow;
import com.alibaba.gov.android.navigation.NavMenuTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Jupiter中Titleview回调
 */

public class NebulaTitleView implements TitleView, View.OnClickListener{
    public static final String TAG = "Ariver:NebulaTitleView";
    public LinearLayout llContentView; // 整个titlebar view
    public RelativeLayout rlBack; // 返回箭头对应的view
    public RelativeLayout rlClose; // 关闭的view
    public ImageView ivBack; // 返回箭头
    private ImageView ivClose; // 关闭的icon
    public TextView tvTitle; // 中间标题view
    /**
     * Used for inflation, the clipboard, status bar sizing and the popup, and cast to Activity
     * when the status bar colour is set.
     */
    private Context mContext;
    public FrameLayout flMenuOne; // 最多显示俩个navmenu，所以这里MenuOne对应的按钮，不弹窗显示
    public FrameLayout flMenuTwo; // menuTwo是多个menu的弹窗入口，最多显示俩按钮，后面把最后一个也覆盖了变成'...'，进而弹出多个的navmenu
    private Page mPage; // 实现titlebar的动作要在page中
    /**
     * Kept so that a second tap on the "more" slot hides the window the first tap showed; a fresh
     * window is built each time one is shown.
     */
    private MenuPopupWindow mMenuPopupWindow;
    private RelativeLayout rlHeader;
    private  View statusBarAdjustView;
    /**
     * Holds the menu items from the second one onward when more than two are given, and is what
     * the popup lists.
     */
    private List<View> mMenuItemBeanList = new ArrayList<>();
    private View mDivider;

    public NebulaTitleView(Context context) {
        mContext = context;
        ViewGroup rootView = null;
        // The content root is passed to inflate with attach set to false, so it only lets the
        // layout's root keep its layout attributes; with a non-Activity context the parent is null
        // and LayoutInflater drops those attributes.
        if (context instanceof Activity && ((Activity)context).getWindow()!=null){
            rootView = (ViewGroup) ((Activity)mContext).findViewById(android.R.id.content);
        }
        // The cast requires the layout's root element to be a LinearLayout, otherwise construction
        // throws ClassCastException.
        llContentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_navigation_bar, rootView, false);
        // 下面这些view都来自前面的inflate layout的返回值LinearLayout
        rlHeader = (RelativeLayout) llContentView.findViewById(R.id.rl_head);
        statusBarAdjustView = llContentView.findViewById(R.id.h5_status_bar_adjust_view);
        rlBack = (RelativeLayout) llContentView.findViewById(R.id.rl_back);
        rlClose = (RelativeLayout) llContentView.findViewById(R.id.rl_close);
        ivBack = (ImageView) llContentView.findViewById(R.id.iv_back);
        ivClose = (ImageView) llContentView.findViewById(R.id.iv_close);
        tvTitle = (TextView) llContentView.findViewById(R.id.tv_title);
        flMenuOne = (FrameLayout) llContentView.findViewById(R.id.menu_one);
        flMenuTwo = (FrameLayout) llContentView.findViewById(R.id.menu_two);
        mDivider = llContentView.findViewById(R.id.view_line_head);

        // All three views share one listener; onClick tells them apart by comparing the tapped
        // view with these fields.
        rlBack.setOnClickListener(this);
        rlClose.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        // Must run after the lookups above, because it writes to rlHeader, ivBack, ivClose and
        // tvTitle.
        changeTitleBarViaConfig(); // 根据配置更改title设置
    }

    private void changeTitleBarViaConfig() {
        // Each setting is applied only when non-empty; a bad colour string makes Color.parseColor
        // throw, and this outer catch then skips every setting after it, so a bad background
        // colour also leaves the icons, size and title colour untouched.
        try {
            // 以下是针对titlebar的个性化的配置设置
            String bgColor = TitleBarConfig.getInstance().getBackgroundColor();
            if (!TextUtils.isEmpty(bgColor)) {
                rlHeader.setBackgroundColor(Color.parseColor(bgColor));
            }
            String backIcon = TitleBarConfig.getInstance().getBackIcon();
            if (!TextUtils.isEmpty(backIcon)) {
                ivBack.setImageURI(Uri.parse(backIcon));
            }
            String closeIcon = TitleBarConfig.getInstance().getCloseIcon();
            if (!TextUtils.isEmpty(closeIcon)) {
                ivClose.setImageURI(Uri.parse(closeIcon));
            }
            String titleSize = TitleBarConfig.getInstance().getTitleSize();
            if (TextUtils.isEmpty(titleSize)){
            }else{
                // Parsed in its own try so a non-numeric size such as "abc" is ignored without
                // stopping the title colour step; the float overload of setTextSize takes scaled
                // pixels.
                try{
                    float sz = Float.parseFloat(titleSize);
                    tvTitle.setTextSize(sz);
                }catch (Exception ee){

                }
            }
            String textColor = TitleBarConfig.getInstance().getTitleColor();
            if (TextUtils.isEmpty(textColor)){
            }else{
                tvTitle.setTextColor(Color.parseColor(textColor));
            }
        }catch (Exception ee){
            ee.printStackTrace();
        }
    }

    @Override
    public void setTitle(String title) {
        // A null or empty title leaves the current text and visibility as they are.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getTitle() {
        // Gives the empty string only when tvTitle is null; otherwise the shown text.
        return null != tvTitle ? tvTitle.getText().toString() : "";
    }

    @Override
    public void setImgTitle(Bitmap imgTitle) {

    }

    @Override
    public void setImgTitle(Bitmap imgTitle, String description) {

    }

    @Override
    public void showCloseButton(boolean show) {
        // GONE rather than INVISIBLE, so a hidden button frees its space in the bar.
        rlClose.setVisibility(show ?  View.VISIBLE : View.GONE);
    }

    @Override
    public void showBackButton(boolean show) {
        rlBack.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOptionMenu(String text, String iconBase64, String iconKey, boolean showRedPoint,
                              String description, boolean disable, JSONArray contacts, String targetUrl,
                              String schemeUrl, String subText) {

    }

    @Override
    public void setOptionType(OptionType type) {
        // Delegates with index 0 and needRed set to true.
        setOptionType(type, 0, true);
    }

    @Override
    public void setOptionType(OptionType type, int index, boolean needRed) {

    }

    @Override
    public void setButtonIcon(Bitmap icon, int type) {

    }

    @Override
    public void setSubTitle(String subTitle) {

    }

    @Override
    public void showTitleLoading(boolean loading) {

    }

    @Override
    public void showTitleDisclaimer(boolean show) {

    }

    @Override
    public void resetTitleColor(int color) {

    }

    @Override
    public View getContentView() {
        return llContentView;
    }

    @Override
    public ColorDrawable getContentBackgroundView() {
        // A new white drawable on every call, regardless of the header colour set from
        // TitleBarConfig.
        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        return colorDrawable;
    }

    @Override
    public TextView getMainTitleView() {
        return tvTitle;
    }

    @Override
    public TextView getSubTitleView() {
        return null;
    }

    @Override
    public void setTitleView(View customView) {

    }

    @Override
    public void switchToWhiteTheme() {

    }

    @Override
    public void switchToBlueTheme() {

    }

    @Override
    public void openTranslucentStatusBarSupport(int statusBarColor) {
        // When support is missing or the reported height is 0, the spacer keeps whatever size and
        // visibility the layout gave it.
        if (StatusBarUtils.isSupport()) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
            if(statusBarHeight==0){
                return;
            } // 这里已经把状态栏和titlebar归为同一个view对象，只是statusBarHeight视图加了一个客户端获取到的状态栏高度
            // The cast assumes the spacer's parent is a LinearLayout.
            LinearLayout.LayoutParams adjustViewParam =
                    (LinearLayout.LayoutParams) statusBarAdjustView.getLayoutParams();
            adjustViewParam.height = statusBarHeight;
            statusBarAdjustView.setLayoutParams(adjustViewParam);
            statusBarAdjustView.setVisibility(View.VISIBLE);
            try{
                // A context that is not an Activity makes this cast throw; the exception is logged
                // and the spacer stays visible at status bar height.
                StatusBarUtils.setTransparentColor((Activity) mContext, statusBarColor);
            }catch (Exception ee){
                RVLogger.e(TAG, ee);
            }
        }
    }

    @Override
    public void showOptionMenu(boolean show) {

    }

    @Override
    public void enableTitleSegControl(boolean enable) {
        // Only writes a debug log; the same holds for the two methods below.
        RVLogger.d("devuser:setTitle");
    }

    @Override
    public void initTitleSegControl(JSONObject segInfo) {
        RVLogger.d("devuser:setTitle");
    }

    @Override
    public void performLastSegItemChecked(boolean performCallback) {
        RVLogger.d("devuser:setTitle");
    }

    @Override
    public View getOptionMenuContainer() {
        return null;
    }

    @Override
    public View getDivider() {
        return mDivider;
    }

    @Override
    public View getPopAnchor() {
        return null;
    }

    @Override
    public void setBackCloseButtonImage(String imgSrc) {

    }

    @Override
    public void setTitleTextColor(int color) {
        // ORing sets the alpha byte to 255, so 0x80FF0000 (half-transparent red) becomes
        // 0xFFFF0000.
        tvTitle.setTextColor(color | 0xFF000000);
    } // 去掉透明度，强制不透明

    @Override
    public void releaseViewList() {

    }

    // 这里是点击titlebar上面的关闭，返回和title的处理
    @Override
    public void onClick(View view) {
        RVLogger.d(TAG, "onClick " + view); // 方便debug时在adb log中按keyword: Ariver:NebulaTitleView找到
        // Taps made before setPage has run are dropped here.
        if (mPage == null) {
            return;
        } // mPage见下面的setPage方法
        String originalURI = mPage.getOriginalURI(); // 用mpage中的url操作title中点击按钮的行为
        String pageURI = mPage.getPageURI();
        RVLogger.d(TAG, "originalURI: " + originalURI + ", pageURI:" + pageURI);
        if (view.equals(rlBack)) { // 点击了titlebar上面的返回
            // While isMenuTwoChecked is true, a back tap only clears the flag and does not go
            // back.
            if (isMenuTwoChecked) {
                isMenuTwoChecked = false;
            } else {
                // Creating the point on the page node routes the call to handlers registered for
                // this page.
                RenderGoBackPoint renderGoBackPoint = ExtensionPoint.as(RenderGoBackPoint.class).node(mPage).create();
                renderGoBackPoint.renderGoBack();
            }
        }else if (view.equals(rlClose)) {
            TitleBarCloseClickPoint titleBarCloseClickPoint = ExtensionPoint.as(TitleBarCloseClickPoint.class).node(mPage).create();
            titleBarCloseClickPoint.onCloseClick();
        } else if (view.equals(tvTitle)) { // 把当前title的url复制到剪贴板
            try {
                // The clipboard copy runs before the title callback; if it throws, the error is
                // printed and the callback still runs.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData;
                if (cm != null) {
                    // Only originalURI is copied, with a null label; pageURI is logged but not
                    // used.
                    clipData = ClipData.newPlainText(null, originalURI);
                    cm.setPrimaryClip(clipData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            TitleBarTitleClickPoint titleBarTitleClickPoint = ExtensionPoint.as(TitleBarTitleClickPoint.class).node(mPage).create();
            titleBarTitleClickPoint.onTitleClick(); // 调用标准ariver的title中标题的点击处理方法
            // Called on each title tap, after the title click point returns.
            JupiterPerf.print();
        }
    }

    boolean isMenuOneChecked = false;
    /**
     * Read by the back branch of onClick.
     */
    boolean isMenuTwoChecked = false;

    @Override
    public void setPage(Page page) {
        this.mPage = page; // 用于上面的onClick中
        // Replaces any earlier long-click listener; returning false leaves the event unconsumed,
        // so default long-press handling still runs.
        tvTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            } // 长按title不做处理，返回false
        });
    }

    public void setTitleViewMenu(List<View> itemViews) {
        // Without both slots nothing is laid out.
        if (flMenuOne == null || flMenuTwo == null) {
            return;
        }
        // Clears any earlier "more" handler first, so a list of two or fewer items leaves the
        // second slot without a popup toggle.
        flMenuTwo.setOnClickListener(null);
        // Null or empty input hides both slots and removes their children.
        if (itemViews == null || itemViews.size() == 0) {
            flMenuOne.setVisibility(View.GONE);
            flMenuTwo.setVisibility(View.GONE);
            setChildView(flMenuOne, null);
            setChildView(flMenuTwo, null);
        } else if (itemViews.size() == 1) {
            setChildView(flMenuOne, null);
            setChildView(flMenuTwo, itemViews.get(0));
        } else if (itemViews.size() == 2) {
            setChildView(flMenuOne, itemViews.get(0));
            setChildView(flMenuTwo, itemViews.get(1));
        } else {
            setChildView(flMenuOne, itemViews.get(0));
            setChildView(flMenuTwo, createMoreImage());
            // subList returns a view backed by the caller's list, so later changes to itemViews
            // show up in the popup.
            mMenuItemBeanList = itemViews.subList(1, itemViews.size());
            flMenuTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles: hides a popup that is showing, otherwise builds and shows a new one
                    // anchored on the second slot.
                    if (null != mMenuPopupWindow && mMenuPopupWindow.isPopupWindowShow()) {
                        mMenuPopupWindow.hidePopupWindow();
                    } else {
                        mMenuPopupWindow = new MenuPopupWindow(mContext, flMenuTwo, mMenuItemBeanList, "#D8D8D8", "#FF000000");
                        mMenuPopupWindow.showPopupWindow();
                    }
                }
            });
        }
    }

    private ImageView createMoreImage(){
        // Builds the "more" icon at the 24 by 24 size passed to NavMenuTools.
        ImageView moreImg = NavMenuTools.getResizedImageView(mContext, R.drawable.ic_more, 24, 24);
        return moreImg;
    } // '...'更多按钮的图标

    private void setChildView(FrameLayout parentView, View childView) {
        // Clearing first keeps at most one child in each slot.
        if (parentView.getChildCount() != 0) {
            parentView.removeAllViews();
        }
        // A null child hides the slot.
        if (null == childView) {
            parentView.setVisibility(View.GONE);
        } else {
            // Children wrap their content and are centred vertically; addView throws
            // IllegalStateException if the child already has another parent.
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            param.gravity = Gravity.CENTER_VERTICAL;
            parentView.setVisibility(View.VISIBLE);
            parentView.addView(childView, param);
        }
    }
}
