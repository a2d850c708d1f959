package com.pelnora.ningbo110.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.databinding.Observable;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityFacePickerBinding;
import com.pelnora.ningbo110.viewmodel.FacePickerViewModel;

/**
 * 人脸照片裁剪：用相机拍一张照片，在框内裁出人脸后保存并上传，把保存的照片路径交回调用方（"key_data"）。
 */
@LayoutId(R.layout.activity_face_picker)
public class FaceEditActivity extends BindingActivity<FacePickerViewModel, ActivityFacePickerBinding> {
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Submitting sets the path: the binding writes the crop there before the view model uploads it.
        getViewModel().path.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                getBinding().invalidateAll();
                getBinding().executePendingBindings();
                setResult(RESULT_OK, new Intent().putExtra("key_data", getViewModel().path.get()));
                finish();
            }
        });
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
        if (photo == null) {
            finish();
        } else {
            getViewModel().setBitmap(photo);
        }
    }
}
