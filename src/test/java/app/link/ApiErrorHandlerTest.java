package app.link;

import backend.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnora.application.Mobile110App;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.LoginActivity;
import com.pelnora.ningbo110.activity.LogoutDialogActivity;
import com.pelnora.ningbo110.activity.PointMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.api.ApiTests;
import app.user.UserManager;
import backend.BackendRule;

/**
 * CORE-29: the stand-in refuses a request made without a valid session (6001: sign in first; 6015: the account
 * was signed in elsewhere, with its current token); ApiErrorHandler, on the response of that Retrofit call,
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
