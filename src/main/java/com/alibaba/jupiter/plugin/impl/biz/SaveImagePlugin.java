package com.alibaba.jupiter.plugin.impl.biz;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.framework.permission.PermissionProposer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 保存图片到相册：url 为图片地址，或 chooseImage 回答的 data:image/...;base64 形式
 */
public class SaveImagePlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject params, final IJSCallback callback) {
        final String url = params.getString("url");
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(2, "参数错误");
            return;
        }
        final ContentResolver resolver = mContext.getContentResolver();
        PermissionProposer.buildPermissionTask(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .setTaskOnPermissionGranted(new Runnable() {
                    @Override
                    public void run() {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                save(url, resolver, callback);
                            }
                        }).start();
                    }
                }).setTaskOnPermissionDenied(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(6, "应用权限不足 WRITE_EXTERNAL_STORAGE");
                    }
                }).execute();
    }

    private void save(String url, ContentResolver resolver, IJSCallback callback) {
        try {
            byte[] bytes = url.startsWith("data:")
                    ? Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT) : download(url);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                callback.onFailure(1, "不是图片");
                return;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = resolver.openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(1, e.getMessage());
        }
    }

    private byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
