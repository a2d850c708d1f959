package com.alibaba.gov.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.gov.android.api.tab.IFragmentProviderService;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.zwmonitor.Clicks;
import com.alibaba.gov.android.routetoservice.RouteToServiceManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;

/** The gov home page (epgov://home): init data from the stand-in, made into a page by its template. */
@RunWith(RobolectricTestRunner.class)
public class EPHomeServiceTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity activity;
    /** The click traces of the page ("control section"). */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void launched() {
        GovLauncher.init(app);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Clicks.hear((pageName, controlName, args) -> clicks.add(controlName + " " + args.get("section")));
    }

    /** Shows the home tab's fragment as the main tab does (the route's fragment provider). */
    private View showHome() {
        IFragmentProviderService home = RouteToServiceManager.getInstance().getServiceByRoute("epgov://home");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home.getFragment()).commitNow();
        return activity.getWindow().getDecorView();
    }

    @Test
    public void theHomePageShowsTheInitDataItsTemplateMakesAndTracesATap() {
        View page = showHome();

        Await.until("the home page", () -> ApiTests.viewWithText(page, "违法查询") != null);
        assertNotNull(ApiTests.viewWithText(page, "浙里办"));
        assertNotNull(ApiTests.viewWithText(page, "热门服务"));
        assertNotNull(ApiTests.viewWithText(page, "社保查询"));
        // A section without services is left out by the template.
        assertNull(ApiTests.viewWithText(page, "便民缴费"));

        ApiTests.viewWithText(page, "违法查询").performClick();
        assertEquals(List.of("home_service 交通出行"), clicks);
    }

    @Test
    public void aFailedFetchSaysSo() {
        backend.server.stop();
        showHome();

        Await.until("the message", () -> "Fetch Data error".equals(ShadowToast.getTextOfLatestToast()));
    }
}
