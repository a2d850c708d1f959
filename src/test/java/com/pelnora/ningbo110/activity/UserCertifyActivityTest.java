package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.megvii.livenesslib.LivenessActivity;
import com.pelnora.ningbo110.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Lens;

/** The e-certificate list; a certificate is applied for after a face check of the bound ID card's holder. */
@RunWith(RobolectricTestRunner.class)
public class UserCertifyActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        ApiTests.signIn(backend.server, "30001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void theHoldersFaceOpensTheApplicationForm() {
        UserCertifyActivity screen = open();
        Lens.run(screen, LivenessActivity.class, Lens.picture(Color.rgb(0xC8, 0xA0, 0x78)));
        Intent[] form = new Intent[1];
        Await.until("the form", () -> (form[0] = Lens.started(screen, CertifyApplyActivity.class)) != null);
        assertEquals(1, form[0].getIntExtra("dzzmId", 0));
    }

    @Test
    public void theGuideTellsTheSteps() {
        ActivityController<UserCertifyActivity> controller = Robolectric.buildActivity(UserCertifyActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        Await.until("the list", () -> ApiTests.viewWithText(root, "无犯罪记录证明") != null);
        controller.get().findViewById(R.id.tv_step).performClick();
        controller.get().getFragmentManager().executePendingTransactions();
        TextView guide = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(guide.getText().toString().startsWith("1. 选择要申请的证明"));
    }

    @Test
    public void anotherFaceOrNoneIsRefused() {
        UserCertifyActivity screen = open();
        Lens.run(screen, LivenessActivity.class, Lens.picture(Color.rgb(40, 200, 40)));
        Await.until("a refusal", () -> "人脸识别未通过，请重试".equals(ShadowToast.getTextOfLatestToast()));
        Rows.tap(screen.getWindow().getDecorView(), "无犯罪记录证明");
        Lens.run(screen, LivenessActivity.class, null);
        assertEquals("人脸验证失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutARealNameTheUserIsSentToBindTheirIdCard() {
        ApiTests.signIn(backend.server, "20001");
        UserCertifyActivity screen = Robolectric.buildActivity(UserCertifyActivity.class).setup().get();
        Await.until("the real-name page", screen::isFinishing);
        assertEquals(UserIdCardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private UserCertifyActivity open() {
        ActivityController<UserCertifyActivity> controller = Robolectric.buildActivity(UserCertifyActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        Await.until("the list", () -> ApiTests.viewWithText(root, "无犯罪记录证明") != null);
        Rows.tap(root, "无犯罪记录证明");
        return controller.get();
    }
}
