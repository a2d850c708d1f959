package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.megvii.livenesslib.LivenessActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ELicenseBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Lens;
import backend.Screen;

/**
 * A foreigner's e-licence. The stand-in finds the passport, the face is compared with the
 * passport's photo; a failed face goes to the re-verification screen, whose retry with the right face issues the
 * licence.
 */
@RunWith(RobolectricTestRunner.class)
public class PassportActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aForeignersFaceIssuesTheLicenceAfterARetry() {
        ApiTests.signIn(backend.server, "20002");
        ActivityController<PassportActivity> controller = Robolectric.buildActivity(PassportActivity.class).setup();
        PassportActivity activity = controller.get();
        activity.findViewById(R.id.tv_country).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("countryCode", "JPN").putExtra("countryName", "日本"));
        ((EditText) activity.findViewById(R.id.et_num)).setText("tk1234567");
        activity.findViewById(R.id.btn_next).performClick();
        Await.until("the passport found", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        Lens.run(activity, LivenessActivity.class, Lens.picture(Color.rgb(40, 40, 40)));
        Intent[] retry = new Intent[1];
        Await.until("the re-verification", () -> (retry[0] = Lens.started(activity, ForeignerVerfyActivity.class)) != null);
        assertEquals("人脸与护照照片不符，请重新验证", retry[0].getStringExtra("foreigner_result"));
        controller.pause().stop().destroy();

        ActivityController<ForeignerVerfyActivity> again = Robolectric.buildActivity(ForeignerVerfyActivity.class, retry[0]).setup();
        again.get().findViewById(R.id.btn_result).performClick();
        Lens.run(again.get(), LivenessActivity.class, Lens.picture(Color.rgb(0xD8, 0xB8, 0x90)));
        Intent[] licence = new Intent[1];
        Await.until("the licence", () -> (licence[0] = Lens.started(again.get(), QrCodeActivity.class)) != null);
        assertEquals("YAMADA TARO", ((ELicenseBean) licence[0].getParcelableExtra("obj")).realName);
        again.pause().stop().destroy();
    }

    /** 下一步 waits for both a number and a nationality (the prompt is only a hint); an unknown passport is refused. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nextWaitsForBothFieldsAndAnUnknownPassportIsRefused() {
        ApiTests.signIn(backend.server, "20002");
        ActivityController<PassportActivity> controller = Robolectric.buildActivity(PassportActivity.class).setup();
        PassportActivity activity = controller.get();
        TextView country = activity.findViewById(R.id.tv_country);
        Screen.shows(activity, country);
        assertEquals("", country.getText().toString());
        assertEquals("选择国籍", country.getHint().toString());
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled());
        ((EditText) activity.findViewById(R.id.et_num)).setText("tk1234567");
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled());
        ((EditText) activity.findViewById(R.id.et_num)).setText("");
        country.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("countryCode", "USA").putExtra("countryName", "美国"));
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled());
        ((EditText) activity.findViewById(R.id.et_num)).setText("tk1234567");
        assertTrue(activity.findViewById(R.id.btn_next).isEnabled());
        activity.findViewById(R.id.btn_next).performClick();
        Await.until("the refusal", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("未查询到该护照的入境记录",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void aShownDialogIsBuiltAgainWhenTheScreenTurns() {
        ApiTests.signIn(backend.server, "20002");
        ActivityController<PassportActivity> controller = Robolectric.buildActivity(PassportActivity.class).setup();
        controller.get().showDialog(true, "未查询到该护照的入境记录");
        ShadowLooper.idleMainLooper();
        controller.recreate();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        controller.pause().stop().destroy();
    }
}
