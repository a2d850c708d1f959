package app.link;

import backend.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.application.Mobile110App;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.LoginActivity;
import com.pelnora.ningbo110.activity.LogoutDialogActivity;
import com.pelnora.ningbo110.activity.ModifyUserInfoActivity;
import com.pelnora.ningbo110.activity.PointMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import app.api2.Api2Tests;
import app.user.UserManager;
import backend.BackendRule;

/**
 * The stand-in refuses a request made without a valid session (6001: sign in first; 6015: the account
 * was signed in elsewhere, with its current token); ApiErrorHandler, on the response of that Retrofit or api2 call,
 * opens the sign-in screen unless the logout notice shows, or ends the local session.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiErrorHandlerTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void signInFirstOpensTheSignInScreenUnlessTheLogoutNoticeShows() {
        Application app = RuntimeEnvironment.getApplication();
        UserManager.clearLoginData(app);
        Mobile110App.setShowFlag(false);
        ActivityController<LogoutDialogActivity> notice = Robolectric.buildActivity(LogoutDialogActivity.class,
                new Intent(app, LogoutDialogActivity.class).putExtra("key_msg", "您的账号已在其他设备登录")).setup();
        openPoints().pause().stop().destroy();
        assertNull(shadowOf(app).getNextStartedActivity());
        notice.pause().stop().destroy();

        openPoints().pause().stop().destroy();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, login).setup().pause().stop().destroy();
    }

    @Test
    public void signedInElsewhereEndsTheLocalSession() {
        Application app = RuntimeEnvironment.getApplication();
        UserManager.saveToken(app, "tk-from-an-earlier-sign-in");
        UserManager.setUserId(app, "30001");
        openPoints().pause().stop().destroy();
        Await.until("the session ended", () -> UserManager.readToken(app).isEmpty());
    }

    @Test
    public void signedInElsewhereAnApi2ScreenEndsTheLocalSession() {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject account = Api2Tests.signIn(backend.server, "20001");
        account.put("token", "tk-of-a-later-sign-in-elsewhere");
        ModifyUserInfoActivity profile = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        ((EditText) profile.findViewById(R.id.modify_user_name)).setText("王晓明");
        profile.findViewById(R.id.modify_btn_ok).performClick();
        Await.until("the session ended", () -> UserManager.readToken(app).isEmpty());
        assertEquals(profile.getString(R.string.toast_update_profile_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("王小明", account.getString("user_name"));
    }

    /**
     * Opens the points screen from the "mine" tab's screen, which Android stops only once the new one has started (an
     * answer that comes before would find the app in the background), and waits until its listener has the
     * stand-in's answer (after ApiErrorHandler has run).
     */
    private static ActivityController<PointMainActivity> openPoints() {
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup().pause();
        ActivityController<PointMainActivity> controller = Robolectric.buildActivity(PointMainActivity.class).setup();
        from.stop().destroy();
        RecyclerView list = controller.get().findViewById(R.id.point_recyclerview);
        Await.until("an answer", () -> list.getAdapter() != null);
        return controller;
    }
}
