package app.api2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.LoginActivity;
import com.pelnora.ningbo110.activity.MyLicenseActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Await;
import backend.BackendRule;

/** CORE-50: the bound licence and its points (UserDriverInfoRequest, DriverDetailRequest) through MyLicenseActivity. */
@RunWith(RobolectricTestRunner.class)
public class LicenceRequestsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void boundLicenceShowsItsPoints() throws Exception {
        Api2Tests.signIn(backend.server, "20001");
        MyLicenseActivity activity = Robolectric.buildActivity(MyLicenseActivity.class).setup().get();
        Api2Tests.until(() -> activity.findViewById(R.id.car_point) != null);
        assertEquals("王小明", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("9", ((TextView) activity.findViewById(R.id.car_point)).getText().toString());
    }

    @Test
    public void signedOutAnswerOpensLogin() throws Exception {
        Api2Tests.signIn(backend.server, null);
        MyLicenseActivity activity = Robolectric.buildActivity(MyLicenseActivity.class).setup().get();
        // The loading overlay spins on: wait without moving the main clock.
        Await.until("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
