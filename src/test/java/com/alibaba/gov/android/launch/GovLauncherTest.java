package com.alibaba.gov.android.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.alibaba.gov.android.api.initdata.EPInitDataService;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.rpc.ZWRpcService;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.manager.ActivityManager;
import com.alibaba.gov.android.foundation.manager.ProcessLifecycleManager;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Await;
import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class GovLauncherTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initReadsTheManifestConfigRegistersTheServicesAndLoadsTheModules() {
        GovLauncher.init(app);

        assertEquals("ningbo110", AppConfig.getString("appId"));
        ServiceManager services = ServiceManager.getInstance();
        for (Class<?> service : Arrays.asList(IZWHttpService.class, ZWRpcService.class, IRouterService.class,
                EPInitDataService.class)) {
            assertTrue(service.getSimpleName(), services.getService(service.getName()) != null);
        }
        // The remote config is asked for once, through the gateway.
        Await.call(backend.server, "gov/mgop", c -> "mgop.alibaba.portal.config.getAllConfig".equals(c.header("api")));
    }

    @Test
    public void theActivityTrackerFollowsTheHostsActivitiesAndItsForeground() {
        GovLauncher.init(app);
        List<String> events = new ArrayList<>();
        ProcessLifecycleManager.getInstance().registerProcessLifecycle(new ProcessLifecycleManager.ProcessLifecycle() {
            @Override
            public void foreground() {
                events.add("foreground");
            }

            @Override
            public void background() {
                events.add("background");
            }
        });

        try (ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup()) {
            assertSame(first.get(), ActivityManager.getInstance().getCurrentActivity());
            try (ActivityController<Activity> second = Robolectric.buildActivity(Activity.class)) {
                first.pause();
                second.setup();
                first.stop();
                assertSame(second.get(), ActivityManager.getInstance().getCurrentActivity());
                assertEquals(Arrays.asList("foreground"), events);
                second.pause().stop();
                assertEquals(Arrays.asList("foreground", "background"), events);
            }
        }
    }
}
