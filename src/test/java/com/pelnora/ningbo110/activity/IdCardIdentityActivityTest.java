package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Screen;

/**
 * The check of someone's name and ID number (route "sfzyz"); the stand-in decides it against its
 * residents and counts the user's checks, and the result the push carries opens the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IdCardIdentityActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCheckIsCountedAndItsResultShows() {
        ApiTests.signIn(backend.server, "30001");
        ActivityController<IdCardIdentityActivity> controller = Robolectric.buildActivity(IdCardIdentityActivity.class).setup();
        IdCardIdentityActivity activity = controller.get();
        TextView times = activity.findViewById(R.id.tip_times);
        Await.until("the remaining checks", () -> times.getText().toString().contains("3"));

        ((EditText) activity.findViewById(R.id.edit_text)).setText("33020319880202");
        ((EditText) activity.findViewById(R.id.edit_text_name)).setText("李四");
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(activity.getString(R.string.id_card_number_incorrect), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edit_text)).setText("330203198802021234");
        assertEquals("330203 1988 0202 1234", ((EditText) activity.findViewById(R.id.edit_text)).getText().toString());
        activity.findViewById(R.id.btn_ok).performClick();
        Await.until("the submitted dialog", () -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.until("one check fewer", () -> times.getText().toString().contains("2"));
        controller.pause().stop().destroy();

        JSONObject check = backend.server.store.table("id_checks").getJSONObject(0);
        IdCardIdentifyResultActivity.start(RuntimeEnvironment.getApplication(), check.toJSONString());
        Intent pushed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<IdCardIdentifyResultActivity> result = Robolectric.buildActivity(IdCardIdentifyResultActivity.class, pushed).setup();
        TextView text = result.get().findViewById(R.id.identify_idcard_tv);
        Await.until("the result", () -> "实名验证成功!".contentEquals(text.getText()));
        assertEquals("330**************4", ((TextView) result.get().findViewById(R.id.num)).getText().toString());
        Await.until("the checks left", () -> ((TextView) result.get().findViewById(R.id.to_verify_text)).getText().toString().contains("2"));
        Screen.shows(result.get(), text, result.get().findViewById(R.id.to_verify_text), result.get().findViewById(R.id.to_verify_btn),
                result.get().findViewById(R.id.btn_ok));
        result.pause().stop().destroy();
    }

    @Test
    public void aWrongNameFailsAndNoChecksLeftIsRefused() {
        ApiTests.signIn(backend.server, "30001");
        for (int i = 0; i < 2; i++) backend.server.store.table("id_checks").add(JSONObject.parseObject("{\"uid\":\"30001\"}"));
        ActivityController<IdCardIdentityActivity> controller = Robolectric.buildActivity(IdCardIdentityActivity.class).setup();
        IdCardIdentityActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.edit_text)).setText("330203198802021234");
        ((EditText) activity.findViewById(R.id.edit_text_name)).setText("李五");
        activity.findViewById(R.id.btn_ok).performClick();
        Await.until("the submitted dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals(2, backend.server.store.table("id_checks").getJSONObject(2).getIntValue("status"));

        activity.findViewById(R.id.btn_ok).performClick();
        Await.until("the refusal", () -> "验证次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        
        controller.pause().stop().destroy();
    }
}
