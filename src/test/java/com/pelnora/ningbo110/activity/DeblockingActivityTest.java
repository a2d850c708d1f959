package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.DeblockingViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.api.ApiTests;
import app.api2.Api2Tests;
import backend.BackendRule;

/**
 * The unlock request: plates, the platforms queried, how many licence photos, and the
 * photos picked (uploaded first, their ids sent); the stand-in keeps the request and the screen hands over to
 * the "under review" notice.
 */
@RunWith(RobolectricTestRunner.class)
public class DeblockingActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theUnlockRequestCarriesTheUploadedPhotos() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "30001");
        ActivityController<DeblockingActivity> controller = Robolectric.buildActivity(DeblockingActivity.class).setup();
        DeblockingActivity activity = controller.get();
        DeblockingViewModel model = activity.getViewModel();
        model.numbers.set("浙B54321");
        Api2Tests.until(() -> ApiTests.viewWithText(activity.getBinding().getRoot(), "微信") != null);
        ((View) ApiTests.viewWithText(activity.getBinding().getRoot(), "微信").getParent()).performClick();
        ViewGroup counts = activity.findViewById(R.id.deblocking_number_layout);
        ((View) ApiTests.viewWithText(counts, "2个").getParent()).performClick();

        model.onAddPhoto();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChooseImageActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(activity.getCacheDir(), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(new int[]{Color.RED, Color.BLUE, Color.GREEN, Color.WHITE}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_data", chosen));

        activity.findViewById(R.id.deblocking_commit).performClick();
        Api2Tests.until(activity::isFinishing);
        assertEquals(DeblockingCheckingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        JSONObject request = backend.server.store.table("car_unlocks").getJSONObject(0);
        assertEquals("浙B54321", request.getString("carNos"));
        assertEquals("微信", request.getString("where"));
        assertEquals("2个", request.getString("count"));
        assertEquals(backend.server.store.table("uploads").getJSONObject(0).getString("file_id"), request.getString("drivingLicenseFileIds"));
        controller.pause().stop().destroy();
    }
}
