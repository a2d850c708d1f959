package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.TextureView;
import android.widget.TextView;

import java.io.File;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.IdCardBean;
import com.pelnora.util.QrCodeUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Lens;


/**
 * The card camera (opened from the real-name page when the card has expired) shoots the front and
 * the back; the stand-in reads the number from the card's code and answers the resident's fields, which the next
 * screen shows and hands to the face verification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IdCardCameraActivityTest.Preview.class)
public class IdCardCameraActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** The camera's preview: shows the frame a test puts before the lens. */
    @Implements(TextureView.class)
    public static class Preview extends ShadowView {
        static Bitmap frame;

        @Implementation
        protected Bitmap getBitmap() {
            return frame.copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    @Test
    public void bothSidesAreReadAndConfirmedForTheFaceCheck() throws Exception {
        ApiTests.signIn(backend.server, "20001");
        ActivityController<IdCardCameraActivity> controller = open();
        IdCardCameraActivity activity = controller.get();
        Preview.frame = card("330203199001011236");
        shoot(activity);
        Preview.frame = card(null);
        shoot(activity);
        Intent confirm = Camera_started(activity);
        assertEquals("王小明", ((IdCardBean) confirm.getParcelableExtra("obj")).realName);
        controller.pause().stop().destroy();

        ActivityController<IdCardBindStep2Activity> step2 = Robolectric.buildActivity(IdCardBindStep2Activity.class, confirm).setup();
        TextView address = step2.get().findViewById(R.id.id_card_addr);
        assertEquals("浙江省宁波市江北区人民路8号", address.getText().toString());
        address.setText("浙江省宁波市江北区人民路9号");
        step2.get().findViewById(R.id.bottom_button).performClick();
        Intent face = Lens.started(step2.get(), AliFaceCheckActivity.class);
        assertEquals(0, face.getIntExtra("applyType", -1));
        assertEquals("浙江省宁波市江北区人民路9号", ((IdCardBean) face.getParcelableExtra("bean")).address);
        step2.pause().stop().destroy();
    }

    @Test
    public void theConfirmScreenKeepsThePhotosWhenTurnedAndDeletesThemWhenLeft() throws Exception {
        ApiTests.signIn(backend.server, "20001");
        ActivityController<IdCardCameraActivity> controller = open();
        Preview.frame = card("330203199001011236");
        shoot(controller.get());
        Preview.frame = card(null);
        shoot(controller.get());
        Intent confirm = Camera_started(controller.get());
        controller.pause().stop().destroy();

        File front = new File(confirm.getStringExtra("file"));
        ActivityController<IdCardBindStep2Activity> step2 = Robolectric.buildActivity(IdCardBindStep2Activity.class, confirm).setup();
        step2.recreate();
        assertTrue(front.exists());
        step2.get().finish();
        step2.pause().stop().destroy();
        assertFalse(front.exists());
    }

    @Test
    public void aFrontWithoutItsCodeIsNotRead() throws Exception {
        ApiTests.signIn(backend.server, "20001");
        ActivityController<IdCardCameraActivity> controller = open();
        Preview.frame = card(null);
        shoot(controller.get());
        shoot(controller.get());
        Await.until("the refusal", () -> "未能识别身份证，请重新拍摄".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    private static ActivityController<IdCardCameraActivity> open() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        return Robolectric.buildActivity(IdCardCameraActivity.class).setup();
    }

    /** Takes the picture and confirms it (a second apart, as the buttons let one tap through a second). */
    private static void shoot(IdCardCameraActivity activity) throws InterruptedException {
        Thread.sleep(1000);
        activity.findViewById(R.id.takepic_btn).performClick();
        Await.until("the picture", () -> activity.getViewModel().getTaked().get());
        boolean front = activity.getViewModel().getFront().get();
        activity.findViewById(R.id.takepic_ok).performClick();
        if (front) Await.until("the front kept", () -> !activity.getViewModel().getFront().get());
    }

    private static Intent Camera_started(IdCardCameraActivity activity) {
        Intent[] next = new Intent[1];
        Await.until("the confirm screen", () -> (next[0] = Lens.started(activity, IdCardBindStep2Activity.class)) != null);
        return next[0];
    }

    /** A card before the lens, inside the guide frame, with its code (number) printed on it. */
    private static Bitmap card(String number) {
        Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        if (number != null) {
            Bitmap code = QrCodeUtils.createQrCode(number, 180, 180);
            int[] pixels = new int[180 * 180];
            code.getPixels(pixels, 0, 180, 0, 0, 180, 180);
            frame.setPixels(pixels, 0, 180, 150, 430, 180, 180);
        }
        return frame;
    }
}
