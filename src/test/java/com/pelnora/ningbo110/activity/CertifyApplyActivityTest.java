package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.widget.dialog.DialogSureCancel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Lens;

/**
 * The e-certificate application form (required fields, an application already in process, a
 * certificate whose issuing is closed) and the screen that confirms the submission.
 */
@RunWith(RobolectricTestRunner.class)
public class CertifyApplyActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        ApiTests.signIn(backend.server, "30001");
    }

    @Test
    public void aFilledFormIsSubmittedOnceAndConfirmed() {
        CertifyApplyActivity form = open(1);
        View root = form.getWindow().getDecorView();
        submit(form);
        assertEquals("证明用途不能为空", ShadowToast.getTextOfLatestToast());

        Rows.in(root, "证明用途", R.id.tv_select_hint).performClick();
        Rows.pickFirst(form);
        Await.until("the choice", () -> ApiTests.viewWithText(root, "出国（境）") != null);
        ((EditText) Rows.in(root, "证明用途", R.id.et_content)).setText("日本");
        ((EditText) Rows.in(root, "接收单位", R.id.et_content)).setText("宁波市鄞州区人力资源和社会保障局");
        submit(form);
        Intent[] started = new Intent[1];
        Await.until("the confirmation", () -> (started[0] = Lens.started(form, ApplySuccessActivity.class)) != null);
        Intent done = started[0];
        JSONArray applies = backend.server.store.table("dzzm_applies");
        String applyId = applies.getJSONObject(applies.size() - 1).getString("applyId");
        assertTrue(done.getStringExtra("hintdata").contains(applyId));

        ApplySuccessActivity success = Robolectric.buildActivity(ApplySuccessActivity.class, done).setup().get();
        assertEquals(done.getStringExtra("hintdata"), ((TextView) success.findViewById(R.id.tv_hint)).getText().toString());
        success.findViewById(R.id.tv_success).performClick();
        assertEquals(MyApplyActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());

        CertifyApplyActivity again = open(1);
        Rows.in(again.getWindow().getDecorView(), "证明用途", R.id.tv_select_hint).performClick();
        Rows.pickFirst(again);
        ((EditText) Rows.in(again.getWindow().getDecorView(), "证明用途", R.id.et_content)).setText("澳大利亚");
        ((EditText) Rows.in(again.getWindow().getDecorView(), "接收单位", R.id.et_content)).setText("宁波大学");
        submit(again);
        Await.until("the refusal", () -> ShadowDialog.getLatestDialog() instanceof DialogSureCancel
                && ((DialogSureCancel) ShadowDialog.getLatestDialog()).getContentView().getText().toString().startsWith("您已提交过"));
        assertEquals(3, applies.size());
    }

    @Test
    public void aCertificateWhoseIssuingIsClosedSaysWhere() {
        open(2);
        Await.until("the notice", () -> ShadowDialog.getLatestDialog() instanceof DialogSureCancel);
        assertEquals("户籍证明暂停网上签发，请携带身份证到户籍窗口办理",
                ((DialogSureCancel) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    private CertifyApplyActivity open(int dzzmId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertifyApplyActivity.class).putExtra("dzzmId", dzzmId);
        CertifyApplyActivity form = Robolectric.buildActivity(CertifyApplyActivity.class, intent).setup().get();
        if (dzzmId == 1) Await.until("the form", () -> ApiTests.viewWithText(form.getWindow().getDecorView(), "接收单位") != null);
        return form;
    }

    /** Taps the submit button at the end of the form (it takes one tap a second) and confirms. */
    private static void submit(Activity form) {
        Rows.nextTap();
        Rows.find(form.getWindow().getDecorView(), "提交申请").performClick();
        Await.until("the question", () -> Rows.question() != null);
        Rows.question().getSureView().performClick();
    }
}
