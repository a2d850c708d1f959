/*
 * A LinearLayout title bar with back and close buttons, a title, an optional status-bar spacer, a
 * custom-menu stub and two right-hand menu slots. Construction inflates the bar layout and caches
 * its views. It then applies the background colour, back icon and title style from TitleBarConfig,
 * and makes back and close finish the hosting Activity. showSubscribeBtn and showShareBtn each
 * build their menu view, set a flag and call refreshMenuViews. refreshMenuViews places the flagged
 * views plus any extras in the two slots and folds three or more into an overflow popup. The
 * inflated layout is not added to this view; getUniversalNavigationBarView hands it out.
 */
package com.alibaba.gov.android.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.gov.android.api.navigationbar.IUniversalNavigationBar;
import com.alibaba.gov.android.common.view.titleconfig.TitleBarConfig;
import com.alibaba.gov.android.common.view.titleconfig.TitleBarConfigBean;

import java.util.ArrayList;
import java.util.List;

public class UniversalNavigationBar extends LinearLayout implements IUniversalNavigationBar {


    private ImageView mBackImageView;
    private ImageView mCloseImageView;
    private FrameLayout mFlMenuOne;
    private FrameLayout mFlMenuTwo;

    private ViewGroup universalNavigationBarView;

    private ImageView subscribeMenuView;
    /**
     * These flags are only ever set to true, so once a button is shown, every later
     * refreshMenuViews call appends its view again.
     */
    private boolean showSubscribeMenuView = false;

    private ImageView shareMenuView;
    private boolean showShareMenuView;

    /**
     * Holds the last popup opened from the overflow slot, so a second tap can find it and hide it.
     */
    private MenuPopupWindow mMenuPopupWindow;

    private TextView mTitleTextView;
    private RelativeLayout mTitleContainer;
    private View statusBarAdjustView;

    private ViewStub mCustomMenuViewStub;


    public UniversalNavigationBar(Context context) {
        this(context, null);
    }

    public UniversalNavigationBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalNavigationBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setDefaultListener();
    }

    private void init(Context context) {
        if ((context instanceof Activity) && (((Activity) context).getWindow() != null)) {
            ViewGroup root = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);

        }
        // Inflating with this as parent but attachToRoot false gives the root LinearLayout params
        // without adding it as a child.
        universalNavigationBarView =
                (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.universal_navigation_bar, this, false);

        mTitleContainer = universalNavigationBarView.findViewById(R.id.rl_head);
        statusBarAdjustView = universalNavigationBarView.findViewById(R.id.h5_status_bar_adjust_view);
        mBackImageView = universalNavigationBarView.findViewById(R.id.iv_back);
        mCloseImageView = universalNavigationBarView.findViewById(R.id.iv_close);
        mTitleTextView = universalNavigationBarView.findViewById(R.id.tv_title);
        mFlMenuOne = universalNavigationBarView.findViewById(R.id.menu_one);
        mFlMenuTwo = universalNavigationBarView.findViewById(R.id.menu_two);
        mCustomMenuViewStub = universalNavigationBarView.findViewById(R.id.gov_foundation_custom_menu);
        dynamicChangeViaConfig();
    }

    private void dynamicChangeViaConfig() {
        String color = TitleBarConfig.getInstance().getBackgroundColor();
        // Each setting is applied only when it is non-empty; otherwise the layout's own default
        // stays.
        if(!TextUtils.isEmpty(color)) {
            mTitleContainer.setBackgroundColor(Color.parseColor(color));
        }
        String icon = TitleBarConfig.getInstance().getBackIcon();
        if(!TextUtils.isEmpty(icon)) {
            mBackImageView.setImageURI(Uri.parse(icon));
        }
        String textSize = TitleBarConfig.getInstance().getTitleSize();
        if(!TextUtils.isEmpty(textSize)) {
            // A size that does not parse, such as "big", is ignored. "18" sets 18 sp, because
            // setTextSize(float) uses sp.
            try{
                mTitleTextView.setTextSize(Float.parseFloat(textSize));
            }catch (Exception ignore){}
        }
        String textColor = TitleBarConfig.getInstance().getTitleColor();
        if(!TextUtils.isEmpty(textColor)) {
            mTitleTextView.setTextColor(Color.parseColor(textColor));
        }
    }

    private void setDefaultListener() {
        // Back and close both finish the Activity by default; the setters below replace these
        // listeners.
        mBackImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        mCloseImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

    }

    public ViewGroup getUniversalNavigationBarView() {
        return universalNavigationBarView;
    }

    public void setBackBtnOnClickListener(OnClickListener onClickListener) {
        mBackImageView.setOnClickListener(onClickListener);
    }

    public void setCloseBtnOnClickListener(OnClickListener onClickListener) {
        mCloseImageView.setOnClickListener(onClickListener);
    }

    public void setCloseBtnVisibility(int visibility) {
        mCloseImageView.setVisibility(visibility);
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    /**
     *
     * @param isSubscribe  订阅按钮的实心或者空心，为true显示表示已经订阅！
     * @param onClickListener
     */
    @Override
    public void showSubscribeBtn(boolean isSubscribe, OnClickListener onClickListener) {
        showSubscribeMenuView = true;
        // The bundled icon is the fallback. A non-empty config URL overrides it: iconUrl1 when
        // subscribed, iconUrl2 when not.
        int res  = isSubscribe?R.mipmap.subscribe_icon:R.mipmap.no_subscribe_icon;
        subscribeMenuView =
                NavMenuTools.getRectangleImageView(getContext(),res);

        TitleBarConfigBean.MenuBean menuBean = TitleBarConfig.getInstance().getSubscribe();
        if(menuBean != null) {
            String icon = isSubscribe?menuBean.getIconUrl1():menuBean.getIconUrl2();
            if(!TextUtils.isEmpty(icon)) {
                subscribeMenuView.setImageURI(Uri.parse(icon));
            }
        }

        subscribeMenuView.setOnClickListener(onClickListener);
        // A null list rebuilds the slots from the subscribe and share flags alone.
        refreshMenuViews(null); //全部刷新一次
    }

    @Override
    public void showShareBtn(String title, String desc, String pageUrl) {
        showShareMenuView = true;
        shareMenuView = NavMenuTools.getSquareImageView(getContext(),R.mipmap.share_icon);
        // The listener captures title, desc and pageUrl now. Calling showShareBtn again builds a
        // new view and listener with the new values.
        shareMenuView.setOnClickListener(new ShareBtnOnClickListener(getContext(), this, title, desc, pageUrl));
        refreshMenuViews(null); //全部刷新一次
    }

    @Override
    public String getTitle() {
        return mTitleTextView.getText().toString();
    }

    public void setCustomViewStubLayout(int layoutId) {
        // Call this at most once. ViewStub.inflate removes the stub from the hierarchy, so a
        // second call throws IllegalStateException.
        mCustomMenuViewStub.setLayoutResource(layoutId);
        mCustomMenuViewStub.inflate();
        mCustomMenuViewStub.setVisibility(VISIBLE);
    }

    public void setStatusBarAdjustViewHeight (int height) {
        // The cast requires the spacer's parent in the layout to be a LinearLayout; the height is
        // in pixels.
        LayoutParams layoutParams = (LayoutParams)statusBarAdjustView.getLayoutParams();
        layoutParams.height = height;
        statusBarAdjustView.setLayoutParams(layoutParams);
        statusBarAdjustView.setVisibility(VISIBLE);
    }


    /**
     * if you want show more, you can use this method to refresh your
     * menu, for example:
     * refreshMenuViews(Arrays.asList(view1, view2, view3...));
     * @param menuViews extra menu views; the subscribe and share views are appended to it
     */
    @Override
    @Deprecated

    public void refreshMenuViews(List<View> menuViews) {
        // A non-null list is changed in place, so it must support add whenever the subscribe or
        // share button is shown.
        if(menuViews == null) {
            menuViews = new ArrayList<View>();
        }
        if(showSubscribeMenuView)
            menuViews.add(subscribeMenuView);
        if(showShareMenuView)
            menuViews.add(shareMenuView);

        int menuSize = menuViews.size();
        // Clearing slot two's own listener first means only the overflow case leaves the slot
        // itself clickable.
        mFlMenuTwo.setOnClickListener(null);
        // With 0 views both slots are hidden. With 1 view it goes to slot two and slot one is
        // hidden. With 2 views they fill the slots in order.
        if(menuSize == 0) {
            mFlMenuOne.setVisibility(GONE);
            mFlMenuTwo.setVisibility(GONE);
            setChildView(mFlMenuOne, null);
            setChildView(mFlMenuTwo, null);
        } else if(menuSize == 1) {
            setChildView(mFlMenuOne, null);
            setChildView(mFlMenuTwo, menuViews.get(0));
        } else if(menuSize == 2) {
            setChildView(mFlMenuOne, menuViews.get(0));
            setChildView(mFlMenuTwo, menuViews.get(1));
        } else {
            // With 3 or more views, the first stays in slot one, slot two shows a more icon, and
            // the rest go into the popup; 4 views give 1 in slot one and 3 in the popup.
            setChildView(mFlMenuOne, menuViews.get(0));
            setChildView(mFlMenuTwo,createMoreImage());
            // subList is backed by menuViews, so the popup reflects any later change to that list
            // when it opens.
            final List<View> popupMenus = menuViews.subList(1, menuViews.size());
            mFlMenuTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //如果菜单正在显示，隐藏
                    if(mMenuPopupWindow != null && mMenuPopupWindow.isPopupWindowShow()){
                        // A tap while the popup is showing hides it; the next tap builds and shows
                        // a new popup.
                        mMenuPopupWindow.hidePopupWindow();
                    }else {
                        mMenuPopupWindow = new MenuPopupWindow(getContext(),mFlMenuTwo, popupMenus, "#D8D8D8", "#FF000000");
                        //显示弹窗
                        mMenuPopupWindow.showPopupWindow();
                    }
                }
            });
        }
    }

    private ImageView createMoreImage() {
        return NavMenuTools.getResizedImageView(getContext(), R.mipmap.more_icon, 24, 24);
    }

    private void setChildView(FrameLayout fl, View menuView) {
        // Each slot holds at most one child, so the previous one is removed before the new one is
        // placed.
        if(fl.getChildCount() != 0) {
            fl.removeAllViews();
        }
        if(menuView == null) {
            // A null view hides the slot rather than leaving it empty but visible.
            fl.setVisibility(GONE);
        } else {
            FrameLayout.LayoutParams LayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LayoutParams.gravity = Gravity.CENTER_VERTICAL;
            fl.setVisibility(VISIBLE);
            // A view shown before may still sit in the other slot (one menu moving to two slots).
            if (menuView.getParent() instanceof ViewGroup) {
                ((ViewGroup) menuView.getParent()).removeView(menuView);
            }
            fl.addView(menuView, LayoutParams);
        }
    }

}
