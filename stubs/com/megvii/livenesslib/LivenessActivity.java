// Stand-in for Megvii's liveness check screen. It takes the face from the device's camera (the camera app), and
// answers as the SDK does: RESULT_OK with extra "result" (JSON whose "result" is the SDK's verify_success text) and
// extra "images" (a map of JPEG frames, "image_best" and "image_env"); RESULT_CANCELED when no picture is taken.
// Whose face it is, is for the app's server to decide.
package com.megvii.livenesslib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class LivenessActivity extends Activity {
    private static final int CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap face = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (face == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        HashMap<String, byte[]> images = new HashMap<>();
        images.put("image_best", jpeg.toByteArray());
        images.put("image_env", jpeg.toByteArray());
        JSONObject result = new JSONObject();
        try {
            result.put("result", getString(getResources().getIdentifier("verify_success", "string", getPackageName())));
            result.put("resultcode", 1000);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(RESULT_OK, new Intent().putExtra("result", result.toString()).putExtra("images", images));
        finish();
    }
}
