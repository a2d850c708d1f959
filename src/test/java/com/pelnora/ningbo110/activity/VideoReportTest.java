package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.api.ApiTests;
import app.api2.Api2Tests;
import backend.Await;
import backend.BackendRule;

/** A photo report with its time and phone reaches the police; a previewed photo can be deleted. */
@RunWith(RobolectricTestRunner.class)
public class VideoReportTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void aPhotoReportGoesWithItsTimeAndPhone() {
        VideoActivity video = open();
        tap(video, "提交报警");
        assertEquals(video.getString(R.string.video_hint_upload), ShadowToast.getTextOfLatestToast());
        takePhoto(video);
        assertTrue(video.findViewById(R.id.ll_pic).isShown());

        video.findViewById(R.id.choose_time_layout).performClick();
        ShadowLooper.idleMainLooper();
        View minutes = ApiTests.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "15");
        ((View) minutes.getParent()).performClick();
        assertEquals("15", ((TextView) video.findViewById(R.id.tv_time)).getText().toString());

        ((EditText) video.findViewById(R.id.et_video_content)).setText("小区门口有人打架");
        ((EditText) video.findViewById(R.id.et_phone_num)).setText("1370000000");
        tap(video, "提交报警");
        assertEquals(video.getString(R.string.video_hint_input_phone), ShadowToast.getTextOfLatestToast());
        ((EditText) video.findViewById(R.id.et_phone_num)).setText("13700000003");
        tap(video, "提交报警");
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();

        Await.until("the report", () -> !backend.server.store.table("alarms").isEmpty());
        JSONObject report = backend.server.store.table("alarms").getJSONObject(0);
        assertEquals(backend.server.store.table("uploads").getJSONObject(0).getString("file_id"), report.getString("files"));
        assertEquals(0, report.getIntValue("fileType"));
        assertEquals(15, report.getIntValue("alarmTime"));
        assertEquals("13700000003", report.getString("phoneNumber"));
        assertEquals("小区门口有人打架", report.getString("content"));
        Await.until("the success dialog", () -> ApiTests.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                video.getString(R.string.video_success_content)) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void aDeletedPhotoLeavesTheReport() {
        VideoActivity video = open();
        takePhoto(video);
        video.findViewById(R.id.photo_view0).performClick();
        Intent toPreview = shadowOf(video).getNextStartedActivity();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, toPreview).setup().get();
        // The photo is shown (and laid out) before it is deleted, so no late layout meets the emptied pager.
        ImageView page = (ImageView) ((ViewGroup) preview.findViewById(R.id.viewpager)).getChildAt(0);
        Await.until("the photo in the preview", () -> page.getDrawable() != null);
        preview.findViewById(R.id.btn_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(preview).getResultIntent().getStringArrayListExtra("imagPath").isEmpty());
        shadowOf(video).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(video.findViewById(R.id.rl_take).isShown());
    }

    @Test
    public void aDeletedVideoLeavesTheReport() throws Exception {
        VideoActivity video = open();
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        new FileOutputStream(clip).close();
        video.findViewById(R.id.iv_take_video).performClick();
        Intent toCamera = shadowOf(video).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        camera.findViewById(R.id.btn_take_video).performClick();
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        shadowOf(video).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertTrue(video.findViewById(R.id.rl_video).isShown());

        video.findViewById(R.id.iv_video_play).performClick();
        Intent toPlay = shadowOf(video).getNextStartedActivity();
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, toPlay).setup().get();
        tap(play, "删除视频");
        shadowOf(video).receiveResult(toPlay, shadowOf(play).getResultCode(), shadowOf(play).getResultIntent());
        assertTrue(video.findViewById(R.id.rl_take).isShown());
        ((EditText) video.findViewById(R.id.et_phone_num)).setText("13700000003");
        tap(video, "提交报警");
        assertEquals(video.getString(R.string.video_hint_upload), ShadowToast.getTextOfLatestToast());
    }

    private VideoActivity open() {
        ApiTests.signIn(backend.server, "30001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(VideoActivity.class).setup().get();
    }

    /** Shoots a photo through the camera screen and the device's camera app. */
    private static void takePhoto(VideoActivity video) {
        video.findViewById(R.id.iv_take_video).performClick();
        Intent toCamera = shadowOf(video).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        camera.findViewById(R.id.btn_take_photo).performClick();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap shot = Bitmap.createBitmap(new int[]{Color.RED, Color.BLUE, Color.GREEN, Color.WHITE}, 2, 2, Bitmap.Config.ARGB_8888);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        shadowOf(video).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    private static void tap(Activity activity, String label) {
        ApiTests.viewWithText(activity.getWindow().getDecorView(), label).performClick();
    }
}
