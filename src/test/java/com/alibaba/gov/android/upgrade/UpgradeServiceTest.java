package com.alibaba.gov.android.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.api.upgrade.IUpgradeService;
import com.alibaba.gov.android.api.upgrade.model.UpgradeMsgInfo;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Await;
import backend.BackendRule;
import backend.Call;

/**
 * The upgrade check through the gateway, as the settings and about pages ask it: the offer goes to
 * a listener, or shows the upgrade dialog on an activity.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private IUpgradeService upgradeService;

    @Before
    public void init() {
        GovLauncher.init(app);
        upgradeService = ServiceManager.getInstance().getService(IUpgradeService.class.getName());
    }

    @Test
    public void theOfferedUpgradeReachesTheListener() {
        UpgradeMsgInfo[] offered = new UpgradeMsgInfo[1];
        upgradeService.checkNewVersion(info -> offered[0] = info);
        Await.until("the offered upgrade", () -> offered[0] != null);

        assertEquals("9.9.0", offered[0].appVersion);
        assertEquals("https://download.example/ningbo110-9.9.0.apk", offered[0].downloadUrl);
        Call call = Await.call(backend.server, "gov/mgop", c -> "mgop.alibaba.endpointcenter.getUpgradeMsg".equals(c.header("api")));
        assertEquals("ningbo110", JSON.parseObject(call.text()).getString("appId"));
    }

    @Test
    public void anActivityShowsTheUpgradeDialogWhoseUpdateOpensTheDownload() {
        try (ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup()) {
            upgradeService.checkNewVersion(controller.get());
            Await.until("the upgrade dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("发现新版本 9.9.0", shadowOf(dialog).getTitle().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            Intent download = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("https://download.example/ningbo110-9.9.0.apk", download.getDataString());
        }
    }

    @Test
    public void anOfferArrivingAfterTheActivityStoppedDoesNotCrashIt() throws Exception {
        try (ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup()) {
            upgradeService.checkNewVersion(controller.get());
            controller.pause().stop();
            Await.call(backend.server, "gov/mgop", c -> "mgop.alibaba.endpointcenter.getUpgradeMsg".equals(c.header("api")));
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            assertNull(ShadowDialog.getLatestDialog());
        }
    }
}
