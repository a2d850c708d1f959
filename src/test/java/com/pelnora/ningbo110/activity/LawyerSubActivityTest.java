package com.pelnora.ningbo110.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Lens;

/** The certificate form kept under the lawyer service's name (nothing starts it yet) submits as its sibling. */
@RunWith(RobolectricTestRunner.class)
public class LawyerSubActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aFilledFormIsSubmitted() {
        ApiTests.signIn(backend.server, "30001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LawyerSubActivity.class).putExtra("dzzmId", 1);
        LawyerSubActivity form = Robolectric.buildActivity(LawyerSubActivity.class, intent).setup().get();
        View root = form.getWindow().getDecorView();
        Await.until("the form", () -> ApiTests.viewWithText(root, "接收单位") != null);
        Rows.in(root, "证明用途", R.id.tv_select_hint).performClick();
        Rows.pickFirst(form);
        ((EditText) Rows.in(root, "证明用途", R.id.et_content)).setText("日本");
        ((EditText) Rows.in(root, "接收单位", R.id.et_content)).setText("宁波大学");
        Rows.find(root, "提交申请").performClick();
        Await.until("the question", () -> Rows.question() != null);
        Rows.question().getSureView().performClick();
        Await.until("the confirmation", () -> Lens.started(form, ApplySuccessActivity.class) != null);
    }
}
