/*
 * Creates ImageViews for navigation menu slots, with their size capped in dp. adjustViewBounds
 * keeps the image's aspect ratio, while the maximum width and height, converted to pixels for the
 * current display, limit its size. The square and rectangle helpers use fixed caps of 24x24 and
 * 44x24 dp. createResizedImageView applies the same caps but sets no image.
 */
package com.alibaba.gov.android.navigation;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class NavMenuTools {
    public static ImageView getSquareImageView(Context context, int resId) {
        return getResizedImageView(context, resId, 24, 24);
    }

    public static ImageView getRectangleImageView(Context context, int resId) {
        return getResizedImageView(context, resId, 44, 24);
    }

    public static ImageView getResizedImageView(Context context, int resId, int width, int height) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(resId);
        // The maximum width and height only take effect when adjustViewBounds is on.
        imageView.setAdjustViewBounds(true);
        imageView.setMaxHeight(dp2px(context, height));
        imageView.setMaxWidth(dp2px(context, width));
        // Wrap-content params let the view shrink to the capped image size; a caller that adds the
        // view with its own params replaces these.
        FrameLayout.LayoutParams LayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(LayoutParams);
        return imageView;
    }

    public static ImageView createResizedImageView(Context context, int width, int height) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setMaxHeight(dp2px(context, height));
        imageView.setMaxWidth(dp2px(context, width));
        FrameLayout.LayoutParams LayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(LayoutParams);
        return imageView;
    }

    public static int dp2px(Context context, int DpValue) {
        // applyDimension returns a float and the cast truncates it: 24 dp at density 1.33 is
        // 31.92, which becomes 31 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DpValue, context.getResources().getDisplayMetrics());
    }
}
