/*
 * A title bar view that inflates a fixed layout into itself and looks up its back icon, back text,
 * title, right text and custom menu stub. It then styles them from the shared TitleBarConfig
 * values, keeping the layout defaults for any value that is empty. Clicking either back view
 * finishes the hosting Activity. The getters expose the inner views so callers can change them
 * directly, and the setters are thin helpers over them.
 */
package com.alibaba.gov.android.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.gov.android.common.view.titleconfig.TitleBarConfig;
import com.alibaba.gov.android.foundation.R;

public class BaseTitleBar extends LinearLayout {

    private RelativeLayout mTitleContainer;
    private ImageView mBackImageView;
    private TextView mBackTextView;
    private TextView mTitleTextView;
    private TextView mRightTextView;
    /**
     * The stub is handed out uninflated. Callers inflate it when they need a custom menu.
     */
    private ViewStub mCustomMenuViewStub;

    public BaseTitleBar(Context context) {
        this(context, null);
    }

    public BaseTitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run first, because setListener attaches listeners to the views that init looks
        // up.
        init();
        setListener();
    }

    private void init() {
        // attachToRoot is true, so the layout's views become children of this LinearLayout before
        // findViewById is called.
        LayoutInflater.from(getContext()).inflate(R.layout.gov_foundation_common_title_bar, this, true);
        mTitleContainer = findViewById(R.id.gov_foundation_rl_head);
        mBackImageView = findViewById(R.id.gov_foundation_iv_back);
        mBackTextView = findViewById(R.id.gov_foundation_tv_back);
        mTitleTextView = findViewById(R.id.gov_foundation_tv_title);
        mRightTextView = findViewById(R.id.gov_foundation_tv_right);
        mCustomMenuViewStub = findViewById(R.id.gov_foundation_custom_menu);
        // setup init data from config with default value
        String backGroundColor = TitleBarConfig.getInstance().getBackgroundColor();
        if(!TextUtils.isEmpty(backGroundColor)) {
            // The value must be in a form Color.parseColor accepts, such as #RRGGBB, because it
            // throws IllegalArgumentException otherwise.
            mTitleContainer.setBackgroundColor(Color.parseColor(backGroundColor));
        }
        String backIcon = TitleBarConfig.getInstance().getBackIcon();
        if(!TextUtils.isEmpty(backIcon)) {
            // The icon string is parsed as a URI, and ImageView loads the image from it.
            mBackImageView.setImageURI(Uri.parse(backIcon));
        }
        // title
        String titleSize = TitleBarConfig.getInstance().getTitleSize();
        if(!TextUtils.isEmpty(titleSize)) {
            try {
                // setTextSize(float) reads the number as scaled pixels. A value that isn't a
                // number is ignored and the layout's size is kept.
                mTitleTextView.setTextSize(Float.parseFloat(titleSize));
            } catch (Exception e) {
                // ignore
            }

        }
        String titleColor = TitleBarConfig.getInstance().getTitleColor();
        if(!TextUtils.isEmpty(titleColor)) {
            mTitleTextView.setTextColor(Color.parseColor(titleColor));
        }
    }

    private void setListener() {
        mBackTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only runs when the view's context is itself an Activity. A wrapped
                // context does not match, so nothing happens.
                if(getContext() instanceof Activity) {
                    ((Activity)getContext()).finish();
                }

            }
        });
        mBackImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getContext() instanceof Activity) {
                    ((Activity)getContext()).finish();
                }
            }
        });
    }

    public ImageView getBackImageView() {
        return mBackImageView;
    }

    public TextView getBackTextView() {
        return mBackTextView;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    public ViewStub getCustomMenuViewStub() {
        return mCustomMenuViewStub;
    }

    public void setTitle(String text) {
        mTitleTextView.setText(text);
    }

    public void setBackImg(Bitmap backImg) {
        mBackImageView.setImageBitmap(backImg);
    }

    public void setRightTextView(String text) {
        mRightTextView.setText(text);
    }

    public void setBackTextView(String text) {
        // Unlike the other setters, this one checks for null before writing the text.
        if (mBackTextView != null) {
            mBackTextView.setText(text);
        }
    }

    public void hideTitleBar() {
        // GONE also frees the bar's space in the parent, unlike INVISIBLE.
        setVisibility(GONE);
    }

    public void showTitleBar() {
        setVisibility(VISIBLE);
    }

}
