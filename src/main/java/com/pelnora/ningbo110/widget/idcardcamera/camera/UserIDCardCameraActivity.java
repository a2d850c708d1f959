package com.pelnora.ningbo110.widget.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.pelnora.ningbo110.widget.idcardcamera.global.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one photo of an ID card with the camera app and returns the saved file. Extra
 * "take_type" is 1 for the front (result code 18) or 2 for the back (result code 20); the caller
 * reads the path with getImagePath.
 */
public class UserIDCardCameraActivity extends Activity {

    private static final String KEY_IMAGE_PATH = "image_path";
    private static final int REQUEST_CAPTURE = 1;
    private static final int RESULT_FRONT = 18;
    private static final int RESULT_BACK = 20;

    private int mType;

    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(KEY_IMAGE_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getIntent().getIntExtra("take_type", 1);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (bitmap != null) {
            File dir = new File(Constant.DIR_ROOT);
            dir.mkdirs();
            File file = new File(dir, (mType == 2 ? "idcard_back_" : "idcard_front_") + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                setResult(mType == 2 ? RESULT_BACK : RESULT_FRONT, new Intent().putExtra(KEY_IMAGE_PATH, file.getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
