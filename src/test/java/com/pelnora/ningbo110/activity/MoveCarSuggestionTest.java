package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.PushMessage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.api.ApiTests;
import app.api2.Api2Tests;
import app.link.PushMessageRouter;
import backend.Await;
import backend.BackendRule;

/** The requester's feedback on a pushed move-car shift, from its "意见反馈" button. */
@RunWith(RobolectricTestRunner.class)
public class MoveCarSuggestionTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void feedbackWithAReasonAndAPhotoIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Api2Tests.signIn(backend.server, "20002");
        PushMessage push = new PushMessage();
        push.msg_id = "p-33";
        push.msg_type = 2018;
        push.custom_content = "{\"sid\":\"s-31\"}";
        PushMessageRouter.handleClick(app, new Intent().putExtra("key_message", push));
        MoveCarInfoActivity info = Robolectric.buildActivity(MoveCarInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        View suggest = info.findViewById(R.id.move_car_suggest);
        Await.until("the feedback button", () -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return suggest.isShown();
        });
        suggest.performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View form = dialog.getWindow().getDecorView();
        Await.until("the reasons", () -> ApiTests.viewWithText(form, "联系不上车主") != null);
        ((View) ApiTests.viewWithText(form, "联系不上车主").getParent()).performClick();
        hinted(form, "请输入您的意见（选填）").setText("等了很久");

        // without a photo nothing is sent
        ApiTests.viewWithText(form, "提交").performClick();
        assertEquals(true, dialog.isShowing());
        ArrayList<View> found = new ArrayList<>();
        form.findViewsWithText(found, "添加照片", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        ShadowActivity.IntentForResult photos = shadowOf(info).getNextStartedActivityForResult();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo());
        shadowOf(info).receiveResult(photos.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_data", chosen));

        ApiTests.viewWithText(form, "提交").performClick();
        JSONObject shift = Api2Tests.row(backend.server.store.table("car_shifts"), "sid", "s-31");
        Await.until("the feedback", () -> shift.containsKey("feedback"));
        JSONObject feedback = shift.getJSONObject("feedback");
        assertEquals("联系不上车主", feedback.getString("comment"));
        assertEquals("等了很久", feedback.getString("extra"));
        assertEquals(1, feedback.getIntValue("images"));
        Await.until("the thanks", () -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, dialog.isShowing());
    }

    /** The text field the user finds by its hint. */
    private static EditText hinted(View view, String hint) {
        if (view instanceof EditText && hint.contentEquals(((EditText) view).getHint())) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = hinted(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    private static String photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scene.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
