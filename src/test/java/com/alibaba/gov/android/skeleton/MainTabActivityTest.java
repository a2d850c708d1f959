package com.alibaba.gov.android.skeleton;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.skeleton.config.TabConfigParser;
import com.alibaba.gov.android.skeleton.entry.activity.MainTabActivity;
import com.alibaba.gov.android.skeleton.tab.GovTabLayout;
import com.alibaba.gov.android.uilaunch.GovUILauncher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendRule;

/**
 * The SDK's own launch: an embedding app's UI task list runs "LaunchMainTabTask", which opens the
 * main tab shell with one tab per "mainTabConfig" item; epgov://mainTab switches its tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void launchConfig() {
        GovLauncher.init(app);
        JSONObject config = AppConfig.getModuleConfig();
        config.put("UITasks", JSON.parseArray("[\"LaunchMainTabTask\"]"));
        config.put("mainTabConfig", JSON.parseArray("["
                + "{\"selectedText\": \"首页\", \"unSelectedText\": \"首页\", \"selectedTextColor\": \"#1E6FFF\", \"unSelectedTextColor\": \"#666666\", \"pageUri\": \"https://portal.example/home\"},"
                + "{\"selectedText\": \"我的\", \"unSelectedText\": \"我的\", \"selectedTextColor\": \"#1E6FFF\", \"unSelectedTextColor\": \"#666666\", \"pageUri\": \"https://portal.example/me\"}]"));
        // As the skeleton module does when it loads.
        TabConfigParser.parseTabConfig();
    }

    private ActivityController<MainTabActivity> startedMainTab() {
        GovUILauncher.start();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MainTabActivity.class, started).setup();
    }

    private static String tabText(GovTabLayout tabs, int position) {
        return ((TextView) tabs.getTabAt(position).getCustomView().findViewById(R.id.tv_text)).getText().toString();
    }

    @Test
    public void theUiTaskListOpensTheMainTabsFromTheConfig() {
        try (ActivityController<MainTabActivity> controller = startedMainTab()) {
            GovTabLayout tabs = controller.get().findViewById(R.id.tab_layout);
            assertEquals(2, tabs.getTabCount());
            assertEquals("首页", tabText(tabs, 0));
            assertEquals("我的", tabText(tabs, 1));
            assertEquals(0, tabs.getSelectedTabPosition());
        }
    }

    @Test
    public void aMainTabUrlSwitchesTheTab() {
        try (ActivityController<MainTabActivity> controller = startedMainTab()) {
            IRouterService router = ServiceManager.getInstance().getService(IRouterService.class.getName());
            router.goToUri(controller.get(), "epgov://mainTab?tab=1");
            GovTabLayout tabs = controller.get().findViewById(R.id.tab_layout);
            assertEquals(1, tabs.getSelectedTabPosition());
            assertEquals(1, ((NoScrollViewPager) controller.get().findViewById(R.id.viewpager)).getCurrentItem());
        }
    }
}
