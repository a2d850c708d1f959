/*
 * Static helpers that push data-bound values onto views: they attach adapters and listeners, load
 * images, and adjust layout params, progress, switch state and image cropping. Each helper is a
 * thin wrapper around a single view call. The layout helpers read the view's current params,
 * change one field and set them back, so other params are kept. Most cast or use their input
 * directly, so a view must already have params of the expected kind.
 */
package com.pelnora.ningbo110.viewmodel;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.common.viewmodel.AdapterProvider;
import com.pelnora.ningbo110.widget.DonutProgress;
import com.pelnora.ningbo110.widget.SlideSwitch;
import com.pelnora.ningbo110.widget.zoomable.CropImageView;
import com.pelnora.util.ScreenUtils;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.io.File;

/**
 * DESC: View绑定数据的适配类
 */
public class ViewBindingAdapters {

    public static void setViewSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    public static void setLinearAdapterHolder(RecyclerView recyclerView,
                                              final AdapterProvider adapter) {
        RecyclerView.LayoutManager lm = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter.getAdapter());
    }

    public static void setLinearAdapter(RecyclerView view, final RecyclerView.Adapter adapter) {
        RecyclerView.LayoutManager lm = new LinearLayoutManager(view.getContext());
        view.setLayoutManager(lm);
        view.setAdapter(adapter);
    }

    public static void setGridAdapter(RecyclerView view, final RecyclerView.Adapter adapter) {
        // The grid is fixed at three columns per row.
        RecyclerView.LayoutManager lm = new GridLayoutManager(view.getContext(), 3);
        view.setLayoutManager(lm);
        view.setAdapter(adapter);
    }

    public static void setTagAdapter(TagFlowLayout view, TagAdapter adapter) {
        view.setAdapter(adapter);
    }

    public static void setTagClickListener(TagFlowLayout view, TagFlowLayout.OnTagClickListener listener) {
        view.setOnTagClickListener(listener);
    }

    public static void setTagSelectListener(TagFlowLayout view, TagFlowLayout.OnSelectListener listener) {
        view.setOnSelectListener(listener);
    }

    public static void loadImage(ImageView view, String path) {
        // A null or empty path leaves the view showing whatever it had before.
        if (TextUtils.isEmpty(path)) return;
        // A leading slash marks an absolute local path, which Glide loads as a file Uri. Anything
        // else, such as an http URL, is handed to Glide as is.
        if (path.startsWith("/")) {
            Glide.with(view.getContext()).load(Uri.fromFile(new File(path))).into(view);
        } else {
            Glide.with(view.getContext()).load(path).into(view);
        }
    }

    public static void setLayoutBelow(View view, int id) {
        // The view must sit inside a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Adds the rule to the existing params, so any other positioning rules already on the view
        // are kept.
        lp.addRule(RelativeLayout.BELOW, id);
        view.setLayoutParams(lp);
    }

    public static void setTopMarginPx(View view, float topMargin) {
        // The view's params must be MarginLayoutParams, as they are under most standard layouts.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The float is truncated toward zero, so 12.9 becomes a 12 px margin.
        lp.topMargin = (int) topMargin;
        view.setLayoutParams(lp);
    }

    public static void setTopMarginDp(View view, float topMargin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The value is taken as dp and converted to pixels by the screen utility before it is set.
        lp.topMargin = ScreenUtils.dpToPx(topMargin);
        view.setLayoutParams(lp);
    }

    public static void setViewHeight(View view, float height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Truncated to whole pixels, so only non-negative heights are real sizes; the negative
        // layout-param constants keep their special meaning.
        lp.height = (int) height;
        view.setLayoutParams(lp);
    }

    public static void setProgressText(DonutProgress view, String text) {
        // The text must parse as a decimal int, such as "42". Null, empty or non-numeric text
        // throws NumberFormatException.
        view.setProgress(Integer.valueOf(text));
    }

    public static void setCropBitmap(CropImageView cropImageView, Bitmap bitmap) {
        cropImageView.setImageBitmap(bitmap);
    }

    public static void saveCroppedImage(CropImageView cropImageView, String dir) {
        // A null directory skips saving, so binding null before a target directory is known does
        // nothing.
        if (dir != null) {
            cropImageView.saveCroppedIamge(dir);
        }
    }

    public static void setSlideListener(SlideSwitch slideSwitch, SlideSwitch.SlideListener listener) {
        slideSwitch.setSlideListener(listener);
    }

    public static void setSwitchState(SlideSwitch slideSwitch, boolean open) {
        slideSwitch.setState(open);
    }

    public static void addTextWatcher(EditText editText, TextWatcher listener) {
        editText.addTextChangedListener(listener);
    }
}
