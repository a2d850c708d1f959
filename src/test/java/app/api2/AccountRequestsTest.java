package app.api2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.HomeActivity;
import com.pelnora.ningbo110.activity.Register3rdActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.user.UserManager;
import backend.BackendRule;

/** SMS code and third-party sign-up (SmsCodeRequest, Register3rdRequest) through Register3rdActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void smsCodeSentIsWhatSignUpChecks() throws Exception {
        Api2Tests.signIn(backend.server, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Register3rdActivity.class)
                .putExtra("type", 2).putExtra("open_id", "qq-openid").putExtra("token", "qq-token").putExtra("x_token", "xt-1");
        Register3rdActivity activity = Robolectric.buildActivity(Register3rdActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.register_number)).setText("13800000001");
        activity.findViewById(R.id.register_verify_request).performClick();
        Api2Tests.until(() -> activity.getString(R.string.toast_get_verify_code_success).equals(ShadowToast.getTextOfLatestToast()));
        String code = backend.server.store.table("sms_sent").getJSONObject(0).getString("code");

        ((EditText) activity.findViewById(R.id.register_verify_key)).setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.register_btn_ok).performClick();
        Api2Tests.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.register_verify_key)).setText(code);
        activity.findViewById(R.id.register_btn_ok).performClick();
        Api2Tests.until(activity::isFinishing);
        JSONObject account = Api2Tests.row(backend.server.store.table("accounts"), "user_phone", "13800000001");
        assertEquals("xt-1", account.getString("xtoken"));
        assertEquals(account.getString("token"), UserManager.readToken(activity));
        assertEquals("13800000001", UserManager.getCurrentUser(activity).user_phone);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
