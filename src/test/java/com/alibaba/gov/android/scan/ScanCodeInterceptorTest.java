package com.alibaba.gov.android.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.ali.zw.jupiter.page.JupiterBaseActivity;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.scan.IScanCodeService;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.pelnora.ningbo110.activity.CommonScanActivity;
import com.pelnora.ningbo110.activity.ScanTest;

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
 * epgov://scancode asks the scanner the app hands in (its scan screen, as the portal tab hands it
 * in), and the code that screen reads is routed like any url.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeInterceptorTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theScannedUrlIsRouted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GovLauncher.init(app);
        ServiceManager.getInstance().registerService(IScanCodeService.class.getName(), new CommonScanActivity.ScanCodeService());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        try (ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup()) {
            IRouterService router = ServiceManager.getInstance().getService(IRouterService.class.getName());
            router.goToUri(controller.get(), "epgov://scancode");

            Intent scanning = shadowOf(controller.get()).getNextStartedActivity();
            CommonScanActivity scan = Robolectric.buildActivity(CommonScanActivity.class, scanning).setup().get();
            ScanTest.show(scan, "https://portal.example/service?serviceId=77");
            shadowOf(controller.get()).receiveResult(scanning, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());

            Intent[] opened = new Intent[1];
            Await.until("the scanned page", () -> (opened[0] = shadowOf(controller.get()).getNextStartedActivity()) != null);
            assertEquals(JupiterBaseActivity.Main.class.getName(), opened[0].getComponent().getClassName());
            assertEquals("https://portal.example/service?serviceId=77", opened[0].getStringExtra("url"));
        }
    }
}
