package com.alibaba.gov.android.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.alibaba.gov.android.api.privacy.IPermissionCallback;
import com.alibaba.gov.android.api.privacy.IPermissionOpenListener;
import com.alibaba.gov.android.api.privacy.IPermissionService;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.privacy.service.permission.PermissionActivity;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Lens;

/** A module asks the permission service for a runtime permission. */
@RunWith(RobolectricTestRunner.class)
public class PermissionServiceTest {
    private final List<String> events = new ArrayList<>();
    private final IPermissionCallback callback = new IPermissionCallback() {
        @Override
        public void onPermissionGranted() {
            events.add("granted");
        }

        @Override
        public void shouldShowRational(String permission) {
            events.add("rational " + permission);
        }

        @Override
        public void onPermissionReject(String permission) {
            events.add("rejected " + permission);
        }
    };

    private final IPermissionOpenListener openListener = new IPermissionOpenListener() {
        @Override
        public void onPermissionOpened() {
            events.add("opened");
        }

        @Override
        public void onPermissionReject() {
            events.add("not opened");
        }
    };

    /** Opens the system screen for the given permission from a page; the intent it starts. */
    private Intent settingScreenFor(String permission) {
        GovLauncher.init(RuntimeEnvironment.getApplication());
        IPermissionService permissions = ServiceManager.getInstance().getService(IPermissionService.class.getName());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        permissions.openPermissionBySettingPage(page, permission, openListener);
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        return shadowOf(asking).getNextStartedActivity();
    }

    @Test
    public void theOverlayPermissionOpensTheOverlaySettingOfThisApp() {
        Intent setting = settingScreenFor(Manifest.permission.SYSTEM_ALERT_WINDOW);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, setting.getAction());
        assertEquals(Uri.fromParts("package", RuntimeEnvironment.getApplication().getPackageName(), null), setting.getData());
    }

    @Test
    public void theNotificationSettingIsOpenedForThisApp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Intent setting = settingScreenFor(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, setting.getAction());
        assertEquals(app.getPackageName(), setting.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void theAppDetailsOpenFromTheApplicationContextInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        GovLauncher.init(app);
        IPermissionService permissions = ServiceManager.getInstance().getService(IPermissionService.class.getName());
        permissions.openSettingDetailPage(app, () -> events.add("closed"));
        Intent asking = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asking.getComponent().getClassName());
        assertNotEquals(0, asking.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void theSystemAsksTheUserAndADenialIsReportedWhileAGrantedPermissionAsksNoMore() {
        Application app = RuntimeEnvironment.getApplication();
        GovLauncher.init(app);
        IPermissionService permissions = ServiceManager.getInstance().getService(IPermissionService.class.getName());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        String[] camera = {Manifest.permission.CAMERA};

        permissions.requestPermissions(page, camera, callback);
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList(camera), Arrays.asList(shadowOf(asking).getLastRequestedPermission().requestedPermissions));
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode, camera,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("rejected " + Manifest.permission.CAMERA), events);
        assertTrue(asking.isFinishing());

        shadowOf(app).grantPermissions(camera);
        permissions.requestPermissions(page, camera, callback);
        assertNull(Lens.started(page, PermissionActivity.class));
        assertEquals("granted", events.get(1));
    }

    @Test
    public void anInterruptedRequestIsNotReportedAsGranted() {
        GovLauncher.init(RuntimeEnvironment.getApplication());
        IPermissionService permissions = ServiceManager.getInstance().getService(IPermissionService.class.getName());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        permissions.requestPermissions(page, new String[]{Manifest.permission.CAMERA}, callback);
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertTrue(events.isEmpty());
        assertTrue(asking.isFinishing());
    }
}
