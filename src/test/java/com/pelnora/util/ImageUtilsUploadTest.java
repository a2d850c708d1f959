package com.pelnora.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.ModifyUserInfoActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.api2.Api2Tests;
import backend.BackendRule;

/** A picked avatar is compressed, uploaded (ImageUtils.uploadImages, multipart) and its id saved with the profile. */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilsUploadTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void pickedAvatarIsUploadedAndSavedWithTheProfile() throws Exception {
        JSONObject account = Api2Tests.signIn(backend.server, "20001");
        Activity activity = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        File photo = new File(activity.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(new int[]{Color.RED, Color.BLUE, Color.GREEN, Color.WHITE}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.findViewById(R.id.user_avatar).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("key_data", picked));
        activity.findViewById(R.id.choose_sex_girl).performClick();
        activity.findViewById(R.id.modify_btn_ok).performClick();

        Api2Tests.until(activity::isFinishing);
        JSONObject upload = backend.server.store.table("uploads").getJSONObject(0);
        assertEquals("1", upload.getString("type"));
        assertTrue(((byte[]) upload.get("file")).length > 0);
        assertEquals(upload.getString("file_id"), account.getString("avatar"));
        assertEquals(2, account.getIntValue("gender"));
    }
}
