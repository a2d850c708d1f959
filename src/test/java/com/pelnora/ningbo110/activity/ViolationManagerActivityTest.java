package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelnora.ningbo110.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The violation hub's entries open their screens with the extras each passes; the rule screen shows its rule. */
@RunWith(RobolectricTestRunner.class)
public class ViolationManagerActivityTest {

    @Test
    public void entriesOpenTheirScreens() {
        ViolationManagerActivity activity = Robolectric.buildActivity(ViolationManagerActivity.class).setup().get();
        activity.findViewById(R.id.violation_my_car).performClick();
        assertTrue(next(ViolationAddCarActivity.class).getBooleanExtra("owner", false));
        activity.findViewById(R.id.violation_other_car).performClick();
        assertFalse(next(ViolationAddCarActivity.class).getBooleanExtra("owner", true));
        activity.findViewById(R.id.violation_pay).performClick();
        next(ViolationPayActivity.class);
        activity.findViewById(R.id.violation_list).performClick();
        next(ViolationPaidListActivity.class);
        activity.findViewById(R.id.violation_rule).performClick();
        Intent rule = next(ViolationRuleActivity.class);

        ViolationRuleActivity ruleScreen = Robolectric.buildActivity(ViolationRuleActivity.class, rule).setup().get();
        assertEquals(activity.getString(R.string.violation_rule1),
                ((android.widget.TextView) ruleScreen.findViewById(R.id.violation_rule_text)).getText().toString());
        ViolationRuleActivity bare = Robolectric.buildActivity(ViolationRuleActivity.class).setup().get();
        assertEquals("", ((android.widget.TextView) bare.findViewById(R.id.violation_rule_text)).getText().toString());
    }

    private static Intent next(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
