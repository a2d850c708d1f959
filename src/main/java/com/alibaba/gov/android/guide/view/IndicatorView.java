/*
 * Draws one dot image per guide page inside a container inflated from a layout, and marks the
 * current page by toggling the selected state of the dots. setIndicatorCount rebuilds the dots and
 * selects the first one. updateSelectedPos is then called as pages change.
 */
package com.alibaba.gov.android.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.gov.android.R;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends FrameLayout {

    private List<ImageView> mIndicatorImgList = new ArrayList<>();

    private LinearLayout mContainerLayout;

    private int mIndicatorCount;

    private String mColor;

    public IndicatorView(@NonNull Context context) {
        this(context, null);
    }

    public IndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        FrameLayout.inflate(getContext(), R.layout.skeleton_indicator_layout, this);
        mContainerLayout = findViewById(R.id.lly_indicator_container);
    }

    private void addIndicator(int count) {
        // Both the list and the container are emptied first, so calling this again replaces the
        // dots instead of adding more; a count of zero leaves no dots.
        mIndicatorImgList.clear();
        mContainerLayout.removeAllViews();

        for (int i = 0; i < count; i++) {
            ImageView indicatorIv = new ImageView(getContext());
            indicatorIv.setImageDrawable(getResources().getDrawable(R.drawable.skeleton_bg_guide_indicator));
            // Padding is in pixels, giving 10 px on the left and right of every dot.
            indicatorIv.setPadding(10, 0, 10, 0);
            mContainerLayout.addView(indicatorIv);
            mIndicatorImgList.add(indicatorIv);
        }
    }

    public void setIndicatorCount(int count) {
        addIndicator(count);
        updateSelectedPos(0);
    }

    public void updateSelectedPos(int selectedPos) {
        for (int i = 0; i < mContainerLayout.getChildCount(); i++) {
            // When selectedPos is in range exactly one child is selected, for example position 2
            // of 4 selects the third dot; any other value leaves all dots unselected.
            mContainerLayout.getChildAt(i).setSelected(i == selectedPos);
        }
    }

    public void setIndicatorColor(String color) {
        mColor = color;
    }
}
