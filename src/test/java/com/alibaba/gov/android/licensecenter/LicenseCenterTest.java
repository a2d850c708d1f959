package com.alibaba.gov.android.licensecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.site.Sites;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.licensecenter.activity.LicenseAddActivity;
import com.alibaba.gov.android.licensecenter.activity.LicenseCenterActivity;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.user.UserInfoManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;

/** The gov licence centre (epgov://license/main): the user's licences, those authorised to the user, adding one. */
@RunWith(RobolectricTestRunner.class)
public class LicenseCenterTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void launched() {
        GovLauncher.init(app);
        // the site service: the app works in Hangzhou
        Sites.register("330100", "330100");
        // signed in to the gov portal, as its login leaves the user
        UserInfo user = new UserInfo();
        user.setToken("tk-20001");
        UserInfoManager.getInstance().injectUserInfo(user);
    }

    /** Shows the screen the caller started. */
    private <T extends Activity> T started(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens epgov://license/main through the router. */
    private LicenseCenterActivity openCentre() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IRouterService router = ServiceManager.getInstance().getService(IRouterService.class.getName());
        router.goToUri(caller, "epgov://license/main");
        return started(caller, LicenseCenterActivity.class);
    }

    @Test
    public void theCentreListsTheUsersLicencesAndThoseAuthorisedAndOffersTheOnesToAdd() {
        LicenseCenterActivity centre = openCentre();
        View page = centre.getWindow().getDecorView();

        Await.until("the lists", () -> ApiTests.viewWithText(page, "居民身份证") != null
                && ApiTests.viewWithText(page, "机动车行驶证") != null);
        assertNotNull(ApiTests.viewWithText(page, "我的证照"));
        assertNotNull(ApiTests.viewWithText(page, "授权给我的"));

        ApiTests.viewWithText(page, "添加证照").performClick();
        View add = started(centre, LicenseAddActivity.class).getWindow().getDecorView();
        Await.until("the licences to add", () -> ApiTests.viewWithText(add, "结婚证") != null);
    }

    @Test
    public void aUserWithoutLicencesIsToldSo() {
        backend.server.store.table("gov_licenses").clear();
        View page = openCentre().getWindow().getDecorView();

        Await.until("the empty tip", () -> ApiTests.viewWithText(page, "暂无证照") != null);
    }
}
