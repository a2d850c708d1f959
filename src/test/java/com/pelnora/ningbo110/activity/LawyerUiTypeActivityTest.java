package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Lens;

/**
 * A lawyer's consultation form (required fields, an option, a photo uploaded to COS) and the
 * screen that confirms it.
 */
@RunWith(RobolectricTestRunner.class)
public class LawyerUiTypeActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aFilledFormWithAPhotoIsSubmitted() throws Exception {
        ApiTests.signIn(backend.server, "30001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LawyerUiTypeActivity.class).putExtra("id", 1);
        LawyerUiTypeActivity form = Robolectric.buildActivity(LawyerUiTypeActivity.class, intent).setup().get();
        View root = form.getWindow().getDecorView();
        Await.until("the form", () -> ApiTests.viewWithText(root, "当事人姓名") != null);
        Rows.find(root, "提交").performClick();
        assertEquals("当事人姓名不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) Rows.in(root, "当事人姓名", R.id.et1)).setText("张三");
        Rows.in(root, "羁押场所", R.id.rl_hint).performClick();
        Rows.pickFirst(form);
        ((EditText) Rows.in(root, "咨询内容", R.id.et1)).setText("申请会见，请告知办理流程");
        RecyclerView photos = Rows.in(root, "相关材料", R.id.photo_recyclerview);
        photos.getChildAt(0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(ChooseImageActivity.class.getName(), picker.intent.getComponent().getClassName());
        File photo = new File(form.getCacheDir(), "letter.png");
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_data", chosen));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Rows.nextTap();

        Rows.find(root, "提交").performClick();
        Intent[] started = new Intent[1];
        Await.until("the confirmation", () -> (started[0] = Lens.started(form, LawyerSubSuccessActivity.class)) != null);
        Intent done = started[0];
        JSONObject apply = backend.server.store.table("lawyer_applies").getJSONObject(0);
        assertEquals("会见在押人员", apply.getString("caseName"));
        JSONArray fields = apply.getJSONArray("fields");
        assertEquals("当事人姓名 张三", fields.getJSONObject(0).getString("key") + " " + fields.getJSONObject(0).getString("value"));
        assertEquals("宁波市看守所", fields.getJSONObject(1).getString("value"));
        assertEquals("申请会见，请告知办理流程", fields.getJSONObject(2).getString("value"));
        assertTrue(fields.getJSONObject(3).getString("value").contains("/alarm/alarmapp/pic"));
        assertEquals(1, backend.server.store.table("cos_objects").size());

        LawyerSubSuccessActivity success = Robolectric.buildActivity(LawyerSubSuccessActivity.class, done).setup().get();
        assertEquals(done.getStringExtra("hintdata"), ((TextView) success.findViewById(R.id.tv_hint)).getText().toString());
        success.findViewById(R.id.tv_success).performClick();
        assertEquals(LawyerMySubActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }
}
