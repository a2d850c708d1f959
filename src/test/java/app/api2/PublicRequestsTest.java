package app.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.FraudPhoneActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendRule;

/** Fraud-phone check and mark (FraudPhoneQuery/Result/MarkRequest) through FraudPhoneActivity. */
@RunWith(RobolectricTestRunner.class)
public class PublicRequestsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void checkedNumberShowsItsMarksAndTakesMine() throws Exception {
        Api2Tests.signIn(backend.server, "20001");
        Activity activity = Robolectric.buildActivity(FraudPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text)).setText("057487000001");
        activity.findViewById(R.id.btn_ok).performClick();
        Api2Tests.until(() -> activity.findViewById(R.id.result_mark_user) != null
                && ((TextView) activity.findViewById(R.id.result_mark_user)).getText().length() > 0);
        TextView count = activity.findViewById(R.id.result_mark_user);
        assertEquals(activity.getString(R.string.fraud_phone_user_mark_time, 2), count.getText().toString());

        activity.findViewById(R.id.result_mark_btn).performClick();
        Api2Tests.until(() -> count.getText().toString().equals(activity.getString(R.string.fraud_phone_user_mark_time, 3)));
        assertTrue(Api2Tests.row(backend.server.store.table("fraud_phones"), "phone", "057487000001")
                .getJSONArray("marks").contains("20001"));
    }
}
