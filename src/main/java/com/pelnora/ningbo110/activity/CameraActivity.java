package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.pelnora.ningbo110.R;
import com.pelnora.util.ImageUtils;

import java.util.ArrayList;

/**
 * Takes a photo or records a video for an alarm report with the camera app. A photo comes back
 * with result code 102 and its file under "path"; a video with result code 101, its file under
 * "videoUrl" and a preview picture under "path". Extra "images" holds the photos taken so far.
 */
public class CameraActivity extends BaseActivity {

    private static final int RESULT_VIDEO = 101;
    private static final int RESULT_IMAGE = 102;
    private static final int CAPTURE_IMAGE = 1;
    private static final int CAPTURE_VIDEO = 2;

    public static void startForResult(Activity activity, ArrayList<String> images, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class).putStringArrayListExtra("images", images), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_take_photo).setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE_IMAGE));
        findViewById(R.id.btn_take_video).setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), CAPTURE_VIDEO));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CAPTURE_IMAGE && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap != null) {
                setResult(RESULT_IMAGE, new Intent().putExtra("path", ImageUtils.saveBitmapToTempFile(bitmap)));
                finish();
            }
        } else if (requestCode == CAPTURE_VIDEO && data.getData() != null) {
            String video = filePath(data.getData());
            Bitmap thumb = video == null ? null : ThumbnailUtils.createVideoThumbnail(video, MediaStore.Video.Thumbnails.MINI_KIND);
            setResult(RESULT_VIDEO, new Intent()
                    .putExtra("videoUrl", video)
                    .putExtra("path", thumb == null ? null : ImageUtils.saveBitmapToTempFile(thumb)));
            finish();
        }
    }

    /**
     * The file behind a content Uri from the media store, or the path of a file Uri.
     */
    private String filePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor c = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
