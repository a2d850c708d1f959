package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;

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

/** Feedback with a reason chosen from the server's list. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void feedbackGoesWithTheChosenReason() {
        ApiTests.signIn(backend.server, "30001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra("type", 0);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        Await.until("the reasons", () -> ApiTests.viewWithText(root, "页面显示异常") != null);
        ((View) ApiTests.viewWithText(root, "页面显示异常").getParent()).performClick();
        ((EditText) activity.findViewById(R.id.feedback_content)).setText("违章页面空白");
        ((EditText) activity.findViewById(R.id.feedback_call)).setText("13700000003");
        ApiTests.viewWithText(root, "提交").performClick();
        Await.until("the feedback", activity::isFinishing);
        assertEquals(activity.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        JSONObject sent = backend.server.store.table("feedbacks").getJSONObject(0);
        assertEquals("页面显示异常", sent.getString("content"));
        assertEquals("违章页面空白", sent.getString("extraContent"));
        assertEquals("13700000003", sent.getString("contact"));
    }
}
