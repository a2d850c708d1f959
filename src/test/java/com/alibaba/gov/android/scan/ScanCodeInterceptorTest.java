package com.alibaba.gov.android.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ali.zw.jupiter.page.JupiterBaseActivity;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.scan.IScanCodeService;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.scan.helper.ZWScanCodeHelper;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Await;
import backend.BackendRule;

/**
 * epgov://scancode asks the scanner an embedding app hands in (this app hands in none), and the
 * code its scan screen relays through ZWScanCodeHelper is routed like any url.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeInterceptorTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theScannedUrlIsRouted() {
        GovLauncher.init(RuntimeEnvironment.getApplication());
        int[] scans = new int[1];
        // An embedding app's scanner: its scan screen relays the code through the helper.
        IScanCodeService scanner = (context, listener) -> {
            scans[0]++;
            ZWScanCodeHelper.setScanCodeListener(listener);
        };
        ServiceManager.getInstance().registerService(IScanCodeService.class.getName(), scanner);
        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup()) {
            IRouterService router = ServiceManager.getInstance().getService(IRouterService.class.getName());
            router.goToUri(controller.get(), "epgov://scancode");
            assertEquals(1, scans[0]);

            ZWScanCodeHelper.notifyScanCodeResult("https://portal.example/service?serviceId=77");
            Intent[] opened = new Intent[1];
            Await.until("the scanned page", () -> (opened[0] = shadowOf(controller.get()).getNextStartedActivity()) != null);
            assertEquals(JupiterBaseActivity.Main.class.getName(), opened[0].getComponent().getClassName());
        }
    }
}
