package com.alibaba.gov.android.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.RadioButton;

import com.alibaba.gov.android.api.debug.IDebugService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.foundation.env.EnvUtil;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;

/**
 * The environment switch: epgov://openDebug opens it only in a debug build (this build has no
 * debug BuildConfig); the debug service shows it, and a choice is stored for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugDialogTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSwitchStoresTheChosenEnvironment() {
        GovLauncher.init(app);
        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup()) {
            IRouterService router = ServiceManager.getInstance().getService(IRouterService.class.getName());
            router.goToUri(controller.get(), "epgov://openDebug");
            assertNull(ShadowDialog.getLatestDialog());

            IDebugService debugService = ServiceManager.getInstance().getService(IDebugService.class.getName());
            debugService.openDebug(controller.get());
            Dialog dialog = ShadowDialog.getLatestDialog();
            RadioButton release = dialog.findViewById(R.id.debug_radio_release);
            assertTrue(release.isChecked());

            dialog.findViewById(R.id.debug_radio_pre).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(EnvUtil.isPre());
            assertFalse(EnvUtil.isRelease());
            assertEquals("已切换到预发环境，重启生效~", ShadowToast.getTextOfLatestToast());

            dialog.findViewById(R.id.gov_debug_close_img).performClick();
            assertFalse(dialog.isShowing());
        }
    }
}
