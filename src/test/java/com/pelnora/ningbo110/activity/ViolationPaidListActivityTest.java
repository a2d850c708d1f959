package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import app.api.ApiTests;
import app.api2.Api2Tests;
import backend.BackendRule;

/** The paid records of the user's cars; one opens its decision. */
@RunWith(RobolectricTestRunner.class)
public class ViolationPaidListActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aPaidRecordOpensItsDecision() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "30001");
        ActivityController<ViolationPaidListActivity> controller = Robolectric.buildActivity(ViolationPaidListActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.paid_list_recycler);
        Api2Tests.until(() -> list.getChildCount() == 1);
        assertNotNull(ApiTests.viewWithText(list, "机动车违反规定停放"));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViolationOneDecisionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7002, next.getIntExtra("id", 0));

        ViolationOneDecisionActivity decision = Robolectric.buildActivity(ViolationOneDecisionActivity.class, next).setup().get();
        Api2Tests.until(() -> "330201000002".contentEquals(((TextView) decision.findViewById(R.id.decision_no)).getText()));
        assertEquals("浙B54321", ((TextView) decision.findViewById(R.id.decision_plateno)).getText().toString());
        controller.pause().stop().destroy();
    }
}
