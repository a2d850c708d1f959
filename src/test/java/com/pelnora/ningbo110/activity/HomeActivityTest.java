package com.pelnora.ningbo110.activity;

import backend.Await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.fragment.AdvertisingFragment;
import com.pelnora.ningbo110.fragment.DiscoveryFragment;
import com.pelnora.ningbo110.service.Mobile110Service;
import com.pelnora.util.AppSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;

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

import app.core.base.user.AppActiveManager;
import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void serviceRunning() throws Exception {
        serviceRunning(app);
    }

    /** What HomeActivity finds in a fresh process: its service to bind to and no activation data yet. */
    public static void serviceRunning(Application app) throws Exception {
        // Robolectric runs no service for bindService: the service Mobile110App started is created
        // here and handed to the binding, as Android would do.
        Mobile110Service service = Robolectric.buildService(Mobile110Service.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Mobile110Service.class), service.onBind(null));
        // The activation data is fetched once per process; each test starts without it.
        Field instance = AppActiveManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void homeShowsItsTabsAndSwitchesThem() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = controller.get();
            ShadowLooper.idleMainLooper();
            assertTrue(home.getHomeFragment().isVisible());

            tab(home, R.string.binding_home_tab_discovery).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(home.getFragmentManager().findFragmentByTag(DiscoveryFragment.Companion.getTAG()).isVisible());
            assertTrue(home.getHomeFragment().isHidden());
        }
    }

    @Test
    public void startUpSyncOffersTheNewReleaseAndShowsThePromotion() {
        JSONObject release = new JSONObject();
        release.put("latest", "1.1.0");
        release.put("url", "https://download.pelnora.example/mobile110-1.1.0.apk");
        backend.server.store.table("app_releases").add(release);
        JSONObject promotion = new JSONObject();
        promotion.put("activity_id", "spring-1");
        promotion.put("image_url", "https://img.pelnora.example/spring-1.png");
        backend.server.store.table("activities").add(promotion);

        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = controller.get();
            String title = home.getString(R.string.home_update_dlg_title, "1.1.0");
            Await.until("the update dialog", () -> {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    TextView t = d.findViewById(R.id.alertTitle);
                    if (d.isShowing() && t != null && title.contentEquals(t.getText())) return true;
                }
                return false;
            });
            Await.until("the promotion", () -> "spring-1".equals(AppSettings.getActivityId())
                    && home.getFragmentManager().findFragmentById(R.id.ad_container) instanceof AdvertisingFragment);
        }
    }

    private static View tab(HomeActivity home, int label) {
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, home.getString(label), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
