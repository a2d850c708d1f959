package com.alibaba.gov.android.face.service.ctid;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * The liveness capture: takes the face with the device's camera (the camera app) and reports it to the listener
 * set before the start, with the codes of IDetectOverListener.
 */
public class SilentLivenessActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private static IDetectOverListener sListener;

    public static Intent intentFor(Context context) {
        return new Intent(context, SilentLivenessActivity.class);
    }

    public static void setOnDetectOverListener(IDetectOverListener listener) {
        sListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            detectOver(2, null);
            return;
        }
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap face = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        detectOver(face != null ? -1 : 0, face);
    }

    private void detectOver(int code, Bitmap face) {
        if (sListener != null) {
            sListener.onDetectResult(code, face);
        }
        finish();
    }
}
