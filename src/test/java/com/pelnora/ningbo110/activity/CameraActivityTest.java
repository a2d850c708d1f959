package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import com.pelnora.ningbo110.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import backend.Lens;

/** The video report's camera screen: a photo from the camera comes back as a file (result 102). */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    @Test
    public void aPhotoComesBackAsAFile() {
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        controller.get().findViewById(R.id.btn_take_photo).performClick();
        Lens.shoot(controller.get(), Lens.picture(Color.BLUE));
        assertEquals(102, shadowOf(controller.get()).getResultCode());
        assertTrue(new File(shadowOf(controller.get()).getResultIntent().getStringExtra("path")).isFile());
        controller.pause().stop().destroy();
    }
}
