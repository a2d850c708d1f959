package com.alibaba.tesseract.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.sitemid.SiteInfoActivity;
import com.alibaba.gov.android.zwmonitor.Clicks;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.tesseract.page.activity.TesseractActivity;
import com.alibaba.tesseract.page.inter.ITesseractFragment;
import com.alibaba.tesseract.page.inter.ITesseractPage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Lens;

/** Template pages the router opens: their data from the backend stand-in, rendered by the engine. */
@RunWith(RobolectricTestRunner.class)
public class TesseractPageTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity caller;
    /** The page open() showed. */
    private Activity shown;
    /** The click traces the page's user-track events reach ("page/control"). */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void launched() {
        GovLauncher.init(app);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        Clicks.hear((pageName, controlName, args) -> clicks.add(pageName + "/" + controlName));
    }

    /** Opens the url through the router and shows the screen it starts. */
    private View open(String url) {
        IRouterService router = ServiceManager.getInstance().getService(IRouterService.class.getName());
        router.goToUri(caller, url);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(TesseractActivity.class.getName(), started.getComponent().getClassName());
        shown = Robolectric.buildActivity(TesseractActivity.class, started).setup().get();
        return shown.getWindow().getDecorView();
    }

    @Test
    public void aTesseractUrlOpensItsPageWithItsTitleAndItsTapsReachTheirSubscriber() {
        View page = open(backend.server.baseUrl() + "gov/tesseract/page/service_guide?_tesseract_=true&_title_=出入境指南");

        Await.until("the page", () -> ApiTests.viewWithText(page, "护照办理") != null);
        assertNotNull(ApiTests.viewWithText(page, "出入境指南"));
        assertNotNull(ApiTests.viewWithText(page, "办事指南"));
        assertNotNull(ApiTests.viewWithText(page, "港澳通行证"));

        ApiTests.viewWithText(page, "港澳通行证").performClick();
        assertEquals(List.of("TesseractActivity/guide_item"), clicks);
    }

    @Test
    public void aTesseractHostUrlGetsItsPageThroughTheGateway() {
        View page = open("epgov://tesseract?pageName=service_guide");

        Await.until("the page", () -> ApiTests.viewWithText(page, "护照办理") != null);
        assertTrue(backend.server.callsTo("gov/mgop").stream().anyMatch(c -> "mgop.alibaba.tesseract.page.render".equals(c.header("api"))));
    }

    @Test
    public void aPageTheServerDoesNotKnowShowsItsMessage() {
        View page = open(backend.server.baseUrl() + "gov/tesseract/page/no_such_page?_tesseract_=true");

        Await.until("the message", () -> ApiTests.viewWithText(page, "页面加载失败：页面不存在\n点击重试") != null);
    }

    @Test
    public void aPageWhoseServerAnswersNothingShowsItsMessage() {
        backend.server.route("GET", "gov/blank_page", call -> "");
        View page = open(backend.server.baseUrl() + "gov/blank_page?_tesseract_=true");

        Await.until("the message", () -> ApiTests.viewWithText(page, "页面加载失败：response is null\n点击重试") != null);
    }

    @Test
    public void itsRefreshTapLoadsThePageAgain() {
        View page = open(backend.server.baseUrl() + "gov/tesseract/page/service_guide?_tesseract_=true");
        Await.until("the page", () -> ApiTests.viewWithText(page, "刷新") != null);

        ApiTests.viewWithText(page, "刷新").performClick();
        Await.until("loaded again", () -> backend.server.callsTo("gov/tesseract/page/service_guide").size() == 2);
    }

    /** Shows a page with its cache on, as the user centre sets its page up. */
    private View showCached(String url) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ITesseractPage pages = ServiceManager.getInstance().getService(ITesseractPage.class.getName());
        ITesseractFragment fragments = pages.getFragmentManager();
        Fragment fragment = fragments.createFragment("service_guide", url);
        fragments.enablePageCache();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host.getWindow().getDecorView();
    }

    @Test
    public void aCachedPageShowsItsLastDataWhenTheServerIsAway() {
        String url = backend.server.baseUrl() + "gov/tesseract/page/service_guide";
        View first = showCached(url);
        Await.until("the page", () -> ApiTests.viewWithText(first, "护照办理") != null);
        backend.server.stop();

        View again = showCached(url);
        Await.until("the cached page", () -> ApiTests.viewWithText(again, "护照办理") != null);
    }

    @Test
    public void aSiteSwitchListsTheRegionsAndLoadsThePageForTheOnePicked() {
        View page = open(backend.server.baseUrl() + "gov/tesseract/page/service_guide?_tesseract_=true");
        Await.until("the page", () -> ApiTests.viewWithText(page, "切换站点") != null);

        ((View) ApiTests.viewWithText(page, "切换站点").getParent()).performClick();
        Intent[] started = new Intent[1];
        Await.until("the region picker", () -> (started[0] = Lens.started(shown, SiteInfoActivity.class)) != null);
        SiteInfoActivity picker = Robolectric.buildActivity(SiteInfoActivity.class, started[0]).setup().get();
        Await.until("the regions of 宁波市", () -> ApiTests.viewWithText(picker.getWindow().getDecorView(), "海曙区") != null);
        Lens.clickText(picker, "江北区");

        Await.until("loaded for the region", () -> backend.server.callsTo("gov/tesseract/page/service_guide").size() == 2);
        assertEquals("330205", backend.server.callsTo("gov/tesseract/page/service_guide").get(1).param("siteId"));
    }
}
