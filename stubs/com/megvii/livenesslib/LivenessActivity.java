// Stand-in for Megvii's liveness check screen: the face service is not available here. It takes one picture from
// the device's camera app and hands it back as the real screen hands back its frames: the verdict as JSON under
// "result" and the pictures under "images" ("image_best", "image_env"). Without a picture it closes with
// RESULT_CANCELED. Whose face it is, is for the backend to decide.
package com.megvii.livenesslib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.pelnora.ningbo110.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class LivenessActivity extends Activity {
    private static final int TAKE_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        byte[] frame = resultCode == RESULT_OK && data != null && data.getData() != null ? read(data) : null;
        if (frame == null) {
            setResult(RESULT_CANCELED);
        } else {
            HashMap<String, byte[]> images = new HashMap<>();
            images.put("image_best", frame);
            images.put("image_env", frame);
            JSONObject result = new JSONObject();
            try {
                result.put("result", getString(R.string.verify_success));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            setResult(RESULT_OK, new Intent().putExtra("result", result.toString()).putExtra("images", images));
        }
        finish();
    }

    private byte[] read(Intent data) {
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.size() > 0 ? out.toByteArray() : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
