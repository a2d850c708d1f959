package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnora.util.ImageUtils;
import com.pelnora.util.ToastUtils;

import java.util.ArrayList;

/**
 * Builds the plain screens written in code here: a title bar with a back button over a scrolling
 * column of labelled values, inputs and buttons, with a loading spinner on top.
 */
final class SimplePage {

    private static final int REQUEST_PHOTOS = 0x7a01;

    final Activity activity;
    final ArrayList<String> photos = new ArrayList<>();
    private TextView photoCount;
    private int maxPhotos;
    final LinearLayout content;
    final ProgressBar loading;

    SimplePage(Activity activity, String title) {
        this.activity = activity;
        FrameLayout root = new FrameLayout(activity);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        page.addView(titleBar(activity, title));
        ScrollView scroll = new ScrollView(activity);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        content.setPadding(pad, pad, pad, pad);
        scroll.addView(content);
        page.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(page);
        loading = new ProgressBar(activity);
        loading.setVisibility(View.GONE);
        root.addView(loading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        activity.setContentView(root);
    }

    /**
     * A back button and the title; the title view is the bar's second child.
     */
    static LinearLayout titleBar(Activity activity, String title) {
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(activity);
        back.setText("返回");
        back.setOnClickListener(v -> activity.finish());
        bar.addView(back);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return bar;
    }

    int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    TextView text(String value, int sp, int color) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    /**
     * A grey label over its value; returns the value view.
     */
    TextView row(String label, String value) {
        content.addView(text(label, 13, Color.GRAY));
        TextView valueView = text(value, 16, Color.BLACK);
        valueView.setPadding(0, 0, 0, dp(12));
        content.addView(valueView);
        return valueView;
    }

    EditText input(String hint, int inputType) {
        EditText edit = new EditText(activity);
        edit.setHint(hint);
        edit.setInputType(inputType == 0 ? InputType.TYPE_CLASS_TEXT : inputType);
        content.addView(edit);
        return edit;
    }

    Button button(String label, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(label);
        button.setOnClickListener(listener);
        content.addView(button);
        return button;
    }

    void showLoading(boolean show) {
        loading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A photo count and a button choosing up to max photos; the screen passes its results to
     * onPhotosChosen.
     */
    void photoPicker(int max) {
        maxPhotos = max;
        photoCount = row("照片", "0/" + max);
        button("添加照片", v -> ChooseImageActivity.startForResult(activity, photos, max, REQUEST_PHOTOS));
    }

    void onPhotosChosen(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PHOTOS || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> chosen = data.getStringArrayListExtra("key_data");
        photos.clear();
        if (chosen != null) {
            photos.addAll(chosen);
        }
        photoCount.setText(photos.size() + "/" + maxPhotos);
    }

    /**
     * Shows the spinner, compresses and uploads the chosen photos, then hands their ids (joined by
     * commas, "" for none) to next.
     */
    void uploadPhotos(PhotosUploaded next) {
        showLoading(true);
        ImageUtils.uploadImages(ImageUtils.compressImages(photos), new ImageUtils.UploadCallback() {
            @Override
            public void onSuccess(String ids) {
                next.onUploaded(ids);
            }

            @Override
            public void onFail() {
                showLoading(false);
                ToastUtils.getInstance().showToast("照片上传失败");
            }
        });
    }

    /**
     * Ends a submission: on success shows the message and closes the screen with RESULT_OK,
     * otherwise shows the error.
     */
    void done(int status, int result, String message) {
        showLoading(false);
        if (status == 0) {
            ToastUtils.getInstance().showToast(message);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ToastUtils.getInstance().handleErrorCode(result);
        }
    }

    interface PhotosUploaded {
        void onUploaded(String ids);
    }
}
