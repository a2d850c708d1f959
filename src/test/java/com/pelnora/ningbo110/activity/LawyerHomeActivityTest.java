package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;

/** The lawyer service's home: the lawyer, the kinds of case to consult on, and the lawyer's applications. */
@RunWith(RobolectricTestRunner.class)
public class LawyerHomeActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theCasesLeadToTheirFormAndTheApplicationsToTheList() {
        ApiTests.signIn(backend.server, "30001");
        LawyerHomeActivity home = Robolectric.buildActivity(LawyerHomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        Await.until("the cases", () -> ApiTests.viewWithText(root, "查询案件进展") != null);
        assertEquals("李四", ((TextView) home.findViewById(R.id.tv_real_name)).getText().toString());
        Rows.tap(root, "会见在押人员");
        Intent form = shadowOf(home).getNextStartedActivity();
        assertEquals(LawyerUiTypeActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(1, form.getIntExtra("id", 0));
        home.findViewById(R.id.rl_my_apply).performClick();
        assertEquals(LawyerMySubActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whoIsNoRegisteredLawyerSeesWhy() {
        ApiTests.signIn(backend.server, "20001");
        Robolectric.buildActivity(LawyerHomeActivity.class).setup();
        Await.until("the refusal", () -> "您不是在册执业律师，暂不能使用律师服务".equals(ShadowToast.getTextOfLatestToast()));
    }
}
