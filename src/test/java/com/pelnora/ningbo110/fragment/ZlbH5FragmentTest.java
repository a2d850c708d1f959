package com.pelnora.ningbo110.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ali.zw.jupiter.Jupiter;
import com.ali.zw.jupiter.page.JupiterBaseActivity;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;
import com.alibaba.gov.android.common.config.AppConfig;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.CommonScanActivity;
import com.pelnora.ningbo110.activity.HomeActivity;
import com.pelnora.ningbo110.activity.ScanTest;
import com.pelnora.ningbo110.activity.UserIdCardActivity;
import com.pelnora.ningbo110.service.Mobile110Service;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.api.ApiTests;
import app.core.base.user.AppActiveManager;
import backend.Await;
import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ZlbH5FragmentTest {
    private static final String PORTAL = "https://portal.zjzwfw.gov.cn/portal/page/athena-view.html?pageId=12377&_tesseract_=true";

    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void homeCanStart() throws Exception {
        Mobile110Service service = Robolectric.buildService(Mobile110Service.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Mobile110Service.class), service.onBind(null));
        Field instance = AppActiveManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Starts Home and opens its gov portal tab, as the user does. */
    private HomeActivity openPortalTab(ActivityController<HomeActivity> controller) {
        HomeActivity home = controller.setup().get();
        ShadowLooper.idleMainLooper();
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, home.getString(R.string.binding_home_tab_zlb), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void aRealNamedUserGetsThePortalInTheContainerWhosePagesScanWithTheAppsScanner() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ApiTests.signIn(backend.server, "20001");
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class)) {
            HomeActivity home = openPortalTab(controller);

            Intent[] started = new Intent[1];
            Await.until("the container", () -> {
                Intent next = shadowOf(home).getNextStartedActivity();
                if (next != null && next.getComponent() != null
                        && next.getComponent().getClassName().equals(JupiterBaseActivity.Main.class.getName())) {
                    started[0] = next;
                }
                return started[0] != null;
            });
            assertEquals(PORTAL, started[0].getStringExtra("url"));
            // The gov SDK was launched, and the container initialised, before the portal opened.
            assertEquals("ningbo110", AppConfig.getString("appId"));
            assertSame(app, Jupiter.getGlobalApplication());

            try (ActivityController<JupiterBaseActivity.Main> container = Robolectric.buildActivity(JupiterBaseActivity.Main.class, started[0])) {
                ViewGroup web = container.setup().get().findViewById(R.id.jupiter_web_container);
                WebView page = (WebView) web.getChildAt(0);
                assertEquals(PORTAL, shadowOf(page).getLastLoadedUrl());

                // The page's scan opens the app's scanner, which reads a code; then one the user leaves.
                NativeBridge bridge = (NativeBridge) shadowOf(page).getJavascriptInterface(NativeBridge.JS_NAME);
                bridge.postMessage("{\"func\":\"zlbCall\",\"param\":{\"handlerName\":\"scan\",\"params\":{}},\"clientId\":\"5\"}");
                ShadowLooper.idleMainLooper();
                Intent scanning = shadowOf(container.get()).getNextStartedActivity();
                CommonScanActivity scan = Robolectric.buildActivity(CommonScanActivity.class, scanning).setup().get();
                ScanTest.show(scan, "330203199001011234");
                shadowOf(container.get()).receiveResult(scanning, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
                ShadowLooper.idleMainLooper();
                String scanned = shadowOf(page).getLastEvaluatedJavascript();
                assertTrue(scanned, scanned.startsWith("AlipayJSBridge._invokeJS(\"5\","));
                // the answer as the page's script reads it: plain JSON
                assertEquals("330203199001011234", new org.json.JSONObject(scanned.substring("AlipayJSBridge._invokeJS(\"5\",".length(), scanned.length() - 1)).getJSONObject("data").getString("text"));

                bridge.postMessage("{\"func\":\"zlbCall\",\"param\":{\"handlerName\":\"scan\",\"params\":{}},\"clientId\":\"6\"}");
                ShadowLooper.idleMainLooper();
                shadowOf(container.get()).receiveResult(shadowOf(container.get()).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
                ShadowLooper.idleMainLooper();
                String cancelled = shadowOf(page).getLastEvaluatedJavascript();
                assertTrue(cancelled, cancelled.startsWith("AlipayJSBridge._invokeJS(\"6\",") && cancelled.contains("\"errorCode\":1001"));
            }
        }
    }

    @Test
    public void aUserWithoutIdentityIsSentToRealNameVerification() {
        ApiTests.signIn(backend.server, "20002");
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class)) {
            HomeActivity home = openPortalTab(controller);

            Await.until("the verification screen", () -> {
                Intent next = shadowOf(home).getNextStartedActivity();
                return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(UserIdCardActivity.class.getName());
            });
            assertEquals("请实名认证之后使用该功能！", ShadowToast.getTextOfLatestToast());
        }
    }
}
