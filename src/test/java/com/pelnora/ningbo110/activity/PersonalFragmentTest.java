package com.pelnora.ningbo110.activity;

import static com.pelnora.ningbo110.activity.AccountTests.lastCode;
import static com.pelnora.ningbo110.activity.AccountTests.nextStarted;
import static com.pelnora.ningbo110.activity.AccountTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.megvii.livenesslib.LivenessActivity;
import com.pelnora.application.VersionChecker;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.event.VersionEvent;
import com.pelnora.ningbo110.service.Mobile110Service;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.api.ApiTests;
import app.api.IconUrlStore;
import app.api.PelnoRaApi;
import app.api2.Api2Tests;
import app.core.base.user.AppActiveManager;
import backend.Await;
import backend.BackendRule;

/**
 * The "mine" tab of the home screen (PersonalFragment): its header, its entries with the
 * sign-in gate, signing in from it, and the profile edit it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void serviceRunning() throws Exception {
        // As in HomeActivityTest: the service Mobile110App started is handed to the home screen's binding.
        Mobile110Service service = Robolectric.buildService(Mobile110Service.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Mobile110Service.class), service.onBind(null));
        Field instance = AppActiveManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void cleanUp() {
        Api2Tests.cleanUp(backend.server);
        VersionChecker.serverVersion = null;
    }

    @Test
    public void signedOutAnEntryLeadsToSignInAndOpensOnceSignedIn() {
        JSONObject fresh = new JSONObject();
        fresh.put("uid", "40001");
        fresh.put("token", "tk-40001");
        fresh.put("user_phone", "13900000005");
        backend.server.store.table("accounts").add(fresh);
        HomeActivity home = mineTab();
        View tab = home.getFragmentManager().findFragmentByTag(PersonalFragment.TAG).getView();
        assertEquals(home.getString(R.string.unlogin), text(tab, R.id.user_name));
        assertNotNull(ApiTests.viewWithText(tab, "我的车辆"));

        tab.findViewById(R.id.user).performClick();
        Intent signIn = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, signIn).setup().get();
        type(login, R.id.login_number, "13900000005");
        login.findViewById(R.id.login_verify_request).performClick();
        Await.until("the code", () -> lastCode(backend.server, "13900000005") != null);
        type(login, R.id.login_verify_key, lastCode(backend.server, "13900000005"));
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.login_btn_ok).performClick();
        Await.until("the sign-in", login::isFinishing);
        // The account has no profile yet, so the tapped entry (the profile) opens.
        assertEquals(ModifyUserInfoActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertEquals("13900000005", text(tab, R.id.user_phone));
    }

    @Test
    public void signedInTheEntriesOpenTheirScreens() {
        Api2Tests.signIn(backend.server, "20001");
        // The page URLs the splash fetches.
        PelnoRaApi.getInstance().getVarUrls(IconUrlStore.Companion::dispatchUrlBeans);
        Await.until("the page URLs", () -> IconUrlStore.Companion.getUrlBeanType11() != null && IconUrlStore.Companion.getUrlBeanType12() != null);
        HomeActivity home = mineTab();
        View tab = home.getFragmentManager().findFragmentByTag(PersonalFragment.TAG).getView();
        assertEquals("王小明", text(tab, R.id.user_name));
        assertEquals("13900000002", text(tab, R.id.user_phone));
        assertFalse(tab.findViewById(R.id.red_tip).isShown());

        assertOpens(home, tab, R.id.setting, SettingActivity.class);
        assertOpens(home, tab, R.id.user_scan, CommonScanActivity.class);
        assertOpens(home, tab, R.id.user_cars, ViolationListActivity.class);
        assertOpens(home, tab, R.id.user_elicense, ELicensesActivity.class);
        assertOpens(home, tab, R.id.user_everfy, UserCertifyActivity.class);
        assertOpens(home, tab, R.id.feedback, FeedbackActivity.class);
        assertOpens(home, tab, R.id.user_point, PointMainActivity.class);
        assertTrue(assertOpens(home, tab, R.id.user_id_card, UserIdCardActivity.class).getBooleanExtra("first_level", false));
        assertFalse(assertOpens(home, tab, R.id.user_license, MyLicenseActivity.class).getBooleanExtra("fill_df", true));
        assertEquals("https://api.app-service.example/h5/1/app/nb_buffer_list.html",
                assertOpens(home, tab, R.id.app_buffer, WebActivity.class).getStringExtra("url"));
        assertEquals("https://s.invite.example/mine/index.html", assertOpens(home, tab, R.id.my_invite, WebActivity.class).getStringExtra("url"));
        assertEquals("https://s.invite.example/code/index.html", assertOpens(home, tab, R.id.invite_code, WebActivity.class).getStringExtra("url"));
        assertEquals(home.getString(R.string.share_app_wx), assertOpens(home, tab, R.id.to_share_app, Share3DialogActivity.class).getStringExtra("title"));

        VersionChecker.serverVersion = "1.1.0";
        EventBus.getDefault().post(new VersionEvent());
        assertTrue(tab.findViewById(R.id.red_tip).isShown());
    }

    @Test
    public void anEditedProfileShowsInTheHeader() {
        Api2Tests.signIn(backend.server, "20001");
        HomeActivity home = mineTab();
        View tab = home.getFragmentManager().findFragmentByTag(PersonalFragment.TAG).getView();
        Intent edit = assertOpens(home, tab, R.id.user, ModifyUserInfoActivity.class);
        ModifyUserInfoActivity profile = Robolectric.buildActivity(ModifyUserInfoActivity.class, edit).setup().get();
        type(profile, R.id.modify_user_name, "");
        profile.findViewById(R.id.modify_btn_ok).performClick();
        assertEquals(profile.getString(R.string.edit_user_name_empty), ShadowToast.getTextOfLatestToast());

        type(profile, R.id.modify_user_name, "王晓明");
        profile.findViewById(R.id.choose_sex_girl).performClick();
        profile.findViewById(R.id.modify_btn_ok).performClick();
        Await.until("the update", profile::isFinishing);
        assertEquals(profile.getString(R.string.toast_update_profile_success), ShadowToast.getTextOfLatestToast());
        assertEquals("王晓明", text(tab, R.id.user_name));
        JSONObject account = Api2Tests.row(backend.server.store.table("accounts"), "uid", "20001");
        assertEquals("王晓明", account.getString("user_name"));
        assertEquals(2, account.getIntValue("gender"));
        Await.call(backend.server, "profile", c -> "20001".equals(c.header("uid")));
    }

    @Test
    public void theEntrustConfirmOpensTheFaceCheckOnceTheCameraIsAllowed() {
        Api2Tests.signIn(backend.server, "20001");
        HomeActivity home = mineTab();
        // Android asks one set of permissions at a time: the one the home screen asked at start is answered first.
        allow(home, shadowOf(home).getNextStartedActivityForResult());
        home.getFragmentManager().findFragmentByTag(PersonalFragment.TAG).getView().findViewById(R.id.user_entrust).performClick();
        Await.until("the notice", () -> notice(home) != null);
        notice(home).getDialog().findViewById(R.id.tv_next).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Manifest.permission.CAMERA, asked.intent.getStringArrayExtra(PERMISSION_NAMES)[0]);
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        // The user allows the camera in the system dialog: the face check opens without a second tap.
        allow(home, asked);
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(opened);
        assertEquals(LivenessActivity.class.getName(), opened.intent.getComponent().getClassName());
    }

    /** The home screen with its "mine" tab chosen, as the user taps it. */
    private HomeActivity mineTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, home.getString(R.string.binding_home_tab_personal), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getFragmentManager().findFragmentByTag(PersonalFragment.TAG).isVisible());
        while (shadowOf(home).getNextStartedActivity() != null) {
            // What the home screen started on its own is not the tab's doing.
        }
        return home;
    }

    private static Intent assertOpens(HomeActivity home, View tab, int entry, Class<?> screen) {
        tab.findViewById(entry).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** The user allows every permission the system dialog of this request asks for. */
    private void allow(HomeActivity home, ShadowActivity.IntentForResult asked) {
        String[] names = asked.intent.getStringArrayExtra(PERMISSION_NAMES);
        shadowOf(app).grantPermissions(names);
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra(PERMISSION_NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
    }

    private static DialogFragment notice(HomeActivity home) {
        home.getFragmentManager().executePendingTransactions();
        DialogFragment f = (DialogFragment) home.getFragmentManager().findFragmentByTag("base_center_dialog");
        return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f : null;
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }
}
