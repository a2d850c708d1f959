package com.pelnora.ningbo110.activity;

import backend.Await;
import backend.Lens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import com.alipay.mobile.android.verify.sdk.VerifyActivity;
import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import backend.BackendRule;

/**
 * Verification by ID number. The number screen checks what is typed, then the face
 * check asks the stand-in for a certify of a resident's name and number; the vendor's scan sends the camera's face
 * to the certify, and the outcome the app queries verifies the user when the face is the resident's.
 */
@RunWith(RobolectricTestRunner.class)
public class AliFaceCheckActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theNumberScreenChecksWhatIsTyped() {
        ActivityController<IdcardNumVerfyActivity> controller = Robolectric.buildActivity(IdcardNumVerfyActivity.class).setup();
        IdcardNumVerfyActivity activity = controller.get();
        assertEquals("请填写正确的身份证号码", typed(activity, "33020319900101", "王小明"));
        assertEquals("身份证号格式不正确！", typed(activity, "330203199001011234", "王小明"));
        assertEquals("姓名不能为空", typed(activity, "330203199001011236", ""));
        typed(activity, "330203199001011236", "王小明");
        Intent face = Lens.started(activity, AliFaceCheckActivity.class);
        assertEquals("330203199001011236", face.getStringExtra("idCardNum"));
        assertEquals("王小明", face.getStringExtra("idCardName"));
        controller.pause().stop().destroy();
    }

    @Test
    public void theResidentsFaceVerifiesTheUserAndAnotherFails() {
        ApiTests.signIn(backend.server, "20001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<AliFaceCheckActivity> controller = scan("王小明", Color.rgb(0x60, 0x80, 0xC0));
        Await.until("the real-name page", () -> Lens.started(controller.get(), UserIdCardActivity.class) != null);
        assertEquals(1, backend.server.store.table("id_attests").getJSONObject(1).getIntValue("status"));
        controller.pause().stop().destroy();

        ActivityController<AliFaceCheckActivity> other = scan("王小明", Color.rgb(200, 40, 40));
        Await.until("the outcome", () -> "人脸验证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, other.get().isFinishing());
        other.pause().stop().destroy();
    }

    @Test
    public void aNameThatIsNotTheResidentsIsRefused() {
        ApiTests.signIn(backend.server, "20001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<AliFaceCheckActivity> controller = open("王大明");
        Await.until("an answer", () -> "提交失败，请重新认证！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, backend.server.store.table("face_certifies").size());
        controller.pause().stop().destroy();
    }

    @Test
    public void anOutcomeWithoutARecordFailsAndCloses() {
        ApiTests.signIn(backend.server, "20001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliFaceCheckActivity.class)
                .putExtra("idCardName", "王小明").putExtra("idCardNum", "330203199001011236");
        ActivityController<AliFaceCheckActivity> controller = Robolectric.buildActivity(AliFaceCheckActivity.class, intent).setup();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipayverify://certify?certifyId=c1&queryResult=true")));
        Await.until("the outcome", () -> "人脸验证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    private static String typed(IdcardNumVerfyActivity activity, String number, String name) {
        ((EditText) activity.findViewById(R.id.et_idcard_num)).setText(number);
        ((EditText) activity.findViewById(R.id.et_idcard_name)).setText(name);
        ShadowToast.reset();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        activity.findViewById(R.id.btn_resend).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks for the certify, lets the vendor's scan take the face and hands its answer back to the screen. */
    private static ActivityController<AliFaceCheckActivity> scan(String name, int face) {
        ActivityController<AliFaceCheckActivity> controller = open(name);
        Intent[] verify = new Intent[1];
        Await.until("the vendor's scan", () -> (verify[0] = Lens.started(controller.get(), VerifyActivity.class)) != null);
        ActivityController<VerifyActivity> scan = Robolectric.buildActivity(VerifyActivity.class, verify[0]).setup();
        Lens.shoot(scan.get(), Lens.picture(face));
        Intent[] back = new Intent[1];
        Await.until("the way back", () -> (back[0] = Lens.started(scan.get(), AliFaceCheckActivity.class)) != null);
        scan.pause().stop().destroy();
        controller.newIntent(back[0]);
        return controller;
    }

    private static ActivityController<AliFaceCheckActivity> open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliFaceCheckActivity.class)
                .putExtra("idCardName", name).putExtra("idCardNum", "330203199001011236");
        ActivityController<AliFaceCheckActivity> controller = Robolectric.buildActivity(AliFaceCheckActivity.class, intent).setup();
        controller.get().findViewById(R.id.start_face_check_btn).performClick();
        return controller;
    }
}
