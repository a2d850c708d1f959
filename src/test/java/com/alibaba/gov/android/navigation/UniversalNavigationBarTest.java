package com.alibaba.gov.android.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The universal H5 navigation bar on a page: its title, its subscribe and share buttons in the
 * two menu slots, and back closing the page.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversalNavigationBarTest {

    @Test
    public void theBarShowsTitleAndMenusAndGoesBack() {
        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup()) {
            Activity page = controller.get();
            UniversalNavigationBar bar = new UniversalNavigationBar(page);
            page.setContentView(bar.getUniversalNavigationBarView());

            bar.setTitle("社保查询");
            assertEquals("社保查询", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            boolean[] subscribed = new boolean[1];
            bar.showSubscribeBtn(false, v -> subscribed[0] = true);
            FrameLayout one = page.findViewById(R.id.menu_one);
            FrameLayout two = page.findViewById(R.id.menu_two);
            assertEquals(View.GONE, one.getVisibility());
            assertEquals(1, two.getChildCount());

            bar.showShareBtn("社保查询", "在线查询社保缴纳记录", "https://portal.example/social");
            assertEquals(1, one.getChildCount());
            assertEquals(1, two.getChildCount());
            one.getChildAt(0).performClick();
            assertTrue(subscribed[0]);

            page.findViewById(R.id.iv_back).performClick();
            assertTrue(page.isFinishing());
        }
    }
}
