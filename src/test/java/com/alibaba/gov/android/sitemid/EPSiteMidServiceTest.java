package com.alibaba.gov.android.sitemid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.gov.android.api.site.ISiteMidService;
import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Lens;

/** The region picker walks the region tree of the stand-in; the global region is kept. */
@RunWith(RobolectricTestRunner.class)
public class EPSiteMidServiceTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private ISiteMidService sites;
    private Activity page;

    @Before
    public void launched() {
        GovLauncher.init(RuntimeEnvironment.getApplication());
        sites = ServiceManager.getInstance().getService(ISiteMidService.class.getName());
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the picker as the search page does (no history, no header) at the region of code. */
    private SiteInfoActivity pick(String code, SiteModel[] picked) {
        sites.show(page, code, null, 6, new HashMap<>(), (site, adCode) -> picked[0] = site);
        Intent started = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(SiteInfoActivity.class, started).setup().get();
    }

    @Test
    public void theCitysDistrictsAreListedAndTheOneTappedIsPicked() {
        SiteModel[] picked = new SiteModel[1];
        SiteInfoActivity picker = pick("330106", picked);
        Await.until("the districts", () -> ApiTests.viewWithText(picker.getWindow().getDecorView(), "西湖区") != null);

        Lens.clickText(picker, "上城区");

        assertEquals("上城区", picked[0].name);
        assertEquals("330102", picked[0].adCode);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aRegionTheServerDoesNotKnowShowsTheFailure() {
        SiteInfoActivity picker = pick("999999", new SiteModel[1]);
        Await.until("the message", () -> "地区不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, picker.isFinishing());
    }

    @Test
    public void theGlobalRegionIsTheConfiguredDefaultUntilOneIsSet() {
        SiteModel region = sites.getGlobalSite();
        assertEquals("330000", region.code);
        assertEquals("339900", region.adCode);

        SiteModel ningbo = new SiteModel();
        ningbo.name = "宁波市";
        ningbo.code = "330200";
        sites.setGlobalSite(ningbo);
        assertEquals("宁波市", sites.getGlobalSite().name);
        assertEquals("330200", sites.getGlobalSite().adCode);
    }
}
