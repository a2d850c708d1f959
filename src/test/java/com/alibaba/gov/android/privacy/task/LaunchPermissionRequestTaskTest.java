package com.alibaba.gov.android.privacy.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.skeleton.entry.activity.MainTabActivity;
import com.alibaba.gov.android.taskbus.TaskManager;
import com.alibaba.gov.android.uilaunch.GovUILauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendRule;

/**
 * The launch permission step of an embedding app's UI task list: with no launch permissions in
 * the config it asks nothing and the next task (the main tabs) runs.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchPermissionRequestTaskTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void withoutConfiguredPermissionsTheNextTaskRuns() {
        Application app = RuntimeEnvironment.getApplication();
        GovLauncher.init(app);
        TaskManager.getInstance().addTask("LaunchPermissionRequestTask", new LaunchPermissionRequestTask());
        AppConfig.getModuleConfig().put("UITasks", JSON.parseArray("[\"LaunchPermissionRequestTask\", \"LaunchMainTabTask\"]"));

        GovUILauncher.start();
        assertEquals(MainTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
