package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelnora.ningbo110.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The licence list page (nothing in the app opens it): "add" does nothing yet, back closes it. */
@RunWith(RobolectricTestRunner.class)
public class MyLicenseListActivityTest {

    @Test
    public void addStaysAndBackCloses() {
        MyLicenseListActivity activity = Robolectric.buildActivity(MyLicenseListActivity.class).setup().get();
        activity.findViewById(R.id.btn_add).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
