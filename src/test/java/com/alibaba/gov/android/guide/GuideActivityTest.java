package com.alibaba.gov.android.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.R;
import com.alibaba.gov.android.api.task.ITask;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.guide.activity.GuideActivity;
import com.alibaba.gov.android.guide.data.GuideConfigParser;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.skeleton.entry.activity.MainTabActivity;
import com.alibaba.gov.android.taskbus.TaskManager;
import com.alibaba.gov.android.uilaunch.GovUILauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;

import backend.BackendRule;

/**
 * The first-run guide, as an embedding app's UI task list opens it: its pages from "guidePage", and
 * its open button on the last page runs the next task (the main tabs).
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theGuidesLastPageOpensTheNextTask() {
        GovLauncher.init(app);
        JSONObject config = AppConfig.getModuleConfig();
        config.put("guidePage", JSON.parseObject("{\"indicator\": {\"selectedColor\": \"#1E6FFF\", \"unSelectedColor\": \"#CCCCCC\"},"
                + " \"items\": [{\"drawableName\": \"launcher\"}, {\"drawableName\": \"launcher\"}, {\"drawableName\": \"launcher\"}]}"));
        config.put("UITasks", JSON.parseArray("[\"OpenGuide\", \"LaunchMainTabTask\"]"));
        // An embedding app's task that shows the guide.
        TaskManager.getInstance().addTask("OpenGuide", new ITask() {
            @Override
            public void start() {
                app.startActivity(new Intent(app, GuideActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public String taskName() {
                return "guide";
            }
        });

        GovUILauncher.start();
        Intent guideIntent = shadowOf(app).getNextStartedActivity();
        try (ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup()) {
            GuideActivity guide = controller.get();
            ViewPager pager = guide.findViewById(R.id.viewpager_guide);
            View indicator = guide.findViewById(R.id.view_indicator);
            LinearLayout dots = indicator.findViewById(R.id.lly_indicator_container);
            assertEquals(3, pager.getAdapter().getCount());
            assertEquals(View.VISIBLE, indicator.getVisibility());
            assertEquals(3, dots.getChildCount());
            assertTrue(dots.getChildAt(0).isSelected());

            pager.setCurrentItem(2, false);
            ShadowLooper.idleMainLooper();
            assertTrue(dots.getChildAt(2).isSelected());
            // Only the last page shows the open button.
            View open = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View button = pager.getChildAt(i).findViewById(R.id.gov_guide_tv_open);
                if (button.getVisibility() == View.VISIBLE) open = button;
            }
            open.performClick();

            assertTrue(guide.isFinishing());
            assertEquals(MainTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aGuideWithoutAnIndicatorKeepsItsPagesWhenTheScreenTurns() throws Exception {
        GovLauncher.init(app);
        AppConfig.getModuleConfig().put("guidePage", JSON.parseObject(
                "{\"items\": [{\"drawableName\": \"launcher\"}, {\"drawableName\": \"launcher\"}, {\"drawableName\": \"launcher\"}]}"));
        // the parser's caches as a new process has them
        Field items = GuideConfigParser.class.getDeclaredField("sGuideItemList");
        Field indicator = GuideConfigParser.class.getDeclaredField("sIndicator");
        items.setAccessible(true);
        indicator.setAccessible(true);
        items.set(null, new ArrayList<>());
        indicator.set(null, null);

        try (ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup()) {
            controller.recreate();
            GuideActivity guide = controller.get();
            assertEquals(3, ((ViewPager) guide.findViewById(R.id.viewpager_guide)).getAdapter().getCount());
            assertEquals(View.GONE, guide.findViewById(R.id.view_indicator).getVisibility());
        }
    }
}
