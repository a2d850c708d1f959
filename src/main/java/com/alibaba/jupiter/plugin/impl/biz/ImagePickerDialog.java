package com.alibaba.jupiter.plugin.impl.biz;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.jupiter.plugin.R;

/**
 * Asks where a picture comes from: the camera ("capture_camera") or the album ("album").
 */
public class ImagePickerDialog extends Dialog {
    private final ImagePickerCallback mCallback;

    public ImagePickerDialog(Context context, ImagePickerCallback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_picker);
        findViewById(R.id.tv_picker_camera).setOnClickListener(v -> pick("capture_camera"));
        findViewById(R.id.tv_picker_album).setOnClickListener(v -> pick("album"));
        findViewById(R.id.tv_picker_cancel).setOnClickListener(v -> cancel());
    }

    private void pick(String type) {
        dismiss();
        mCallback.onPicker(type);
    }

    public interface ImagePickerCallback {
        void onPicker(String type);
    }
}
