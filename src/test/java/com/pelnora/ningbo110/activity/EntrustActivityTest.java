package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.widget.dialog.DialogSureCancel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Lens;

/**
 * The entrust form (required fields, options, the confirmation) and the state screen, which
 * restarts a failed entrust with what it held.
 */
@RunWith(RobolectricTestRunner.class)
public class EntrustActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aFilledFormStartsAnEntrust() {
        ApiTests.signIn(backend.server, "30001");
        EntrustActivity form = Robolectric.buildActivity(EntrustActivity.class).setup().get();
        View root = form.getWindow().getDecorView();
        Await.until("the form", () -> ApiTests.viewWithText(root, "被委托人姓名") != null);
        submit(form);
        assertEquals("被委托人姓名不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) Rows.in(root, "被委托人姓名", R.id.et1)).setText("王五");
        ((EditText) Rows.in(root, "被委托人身份证号", R.id.et1)).setText("330203199303033456");
        ((EditText) Rows.in(root, "被委托人手机号", R.id.et1)).setText("13600000006");
        Rows.in(root, "委托事项", R.id.rl_hint).performClick();
        Rows.pickFirst(form);
        Rows.in(root, "委托期限", R.id.rl_hint).performClick();
        Rows.pickFirst(form);
        submit(form);
        Intent[] started = new Intent[1];
        Await.until("the state", () -> (started[0] = Lens.started(form, EntrustStateActivity.class)) != null);
        Intent state = started[0];
        JSONObject entrust = backend.server.store.table("entrusts").getJSONObject(1);
        assertEquals("代办户籍业务", entrust.getString("entrustPurpose"));
        assertEquals(0, entrust.getIntValue("status"));

        EntrustStateActivity shown = Robolectric.buildActivity(EntrustStateActivity.class, state).setup().get();
        assertEquals(state.getStringExtra("hintdata"), ((TextView) shown.findViewById(R.id.tv_hint)).getText().toString());
        shown.findViewById(R.id.tv_know).performClick();
        assertEquals(true, shown.isFinishing());
    }

    @Test
    public void aFailedEntrustIsStartedAgainWithWhatItHeld() {
        ApiTests.signIn(backend.server, "30001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntrustStateActivity.class).putExtra("state", 3)
                .putExtra("hintdata", "被委托人姓名与身份证号码不符，请核对后重新发起")
                .putExtra("dataJson", "{\"principalName\":\"王六\",\"principalIdno\":\"330203199303033456\"}");
        EntrustStateActivity state = Robolectric.buildActivity(EntrustStateActivity.class, intent).setup().get();
        TextView again = state.findViewById(R.id.tv_know);
        assertEquals("重新发起委托", again.getText().toString());
        again.performClick();
        Intent form = shadowOf(state).getNextStartedActivity();
        EntrustActivity restarted = Robolectric.buildActivity(EntrustActivity.class, form).setup().get();
        View root = restarted.getWindow().getDecorView();
        Await.until("the form", () -> ApiTests.viewWithText(root, "被委托人姓名") != null);
        assertEquals("王六", ((EditText) Rows.in(root, "被委托人姓名", R.id.et1)).getText().toString());
    }

    /** Taps the submit button at the end of the form (it takes one tap a second) and confirms. */
    private static void submit(EntrustActivity form) {
        Rows.nextTap();
        Rows.find(form.getWindow().getDecorView(), "提交").performClick();
        Await.until("the question", () -> Rows.question() != null);
        DialogSureCancel confirm = Rows.question();
        assertEquals("是否确认发起委托", confirm.getContentView().getText().toString());
        confirm.getSureView().performClick();
    }
}
