// Stand-in for the face scan Alipay runs for a certify: takes the face from the device's camera (the camera app),
// sends it to the certify's url as the multipart part "face", then returns to the caller with the scheme intent (or,
// for a scan in the caller's app, answers its callback by the certify's result, whether the url found the face passed).
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class VerifyActivity extends Activity {
    static final String EXTRA_URL = "url";
    static final String EXTRA_CERTIFY_ID = "certifyId";
    static final String EXTRA_CALLER = "caller";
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
        final Bitmap face = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (face == null) {
            back(false, "6001");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String status = send(face);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        back(!"6002".equals(status), status);
                    }
                });
            }
        }).start();
    }

    /** "9000" the certify's url found the face passed, "4000" it did not, "6002" the url could not be reached. */
    private String send(Bitmap face) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        String boundary = "verify" + System.nanoTime();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(getIntent().getStringExtra(EXTRA_URL)).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"face\"; filename=\"face.jpg\"\r\n"
                        + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(jpeg.toByteArray());
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) return "6002";
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                JSONObject answer = JSON.parseObject(body.toString("UTF-8"));
                return answer.getBooleanValue("data") ? "9000" : "4000";
            }
        } catch (IOException e) {
            return "6002";
        }
    }

    private void back(boolean queryResult, String resultStatus) {
        if (getIntent().getParcelableExtra(EXTRA_CALLER) == null) {
            java.util.Map<String, String> response = new java.util.HashMap<>();
            response.put("resultStatus", resultStatus);
            ServiceFactory.sInAppCallback.onResponse(response);
            finish();
            return;
        }
        Uri uri = Uri.parse("alipayverify://certify?certifyId=" + getIntent().getStringExtra(EXTRA_CERTIFY_ID)
                + "&queryResult=" + queryResult);
        startActivity(new Intent(Intent.ACTION_VIEW, uri)
                .setComponent((ComponentName) getIntent().getParcelableExtra(EXTRA_CALLER))
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
