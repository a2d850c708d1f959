package app.api2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.MoveCarInfoActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendRule;

/** The legacy move-car shift (UserMoveStatusRequest, CarShiftCompleteRequest) through MoveCarInfoActivity. */
@RunWith(RobolectricTestRunner.class)
public class CarRequestsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void overdueShiftAsksTheOwnerAndSendsTheAnswer() throws Exception {
        Api2Tests.signIn(backend.server, "20001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MoveCarInfoActivity activity = Robolectric.buildActivity(MoveCarInfoActivity.class).setup().get();
        String question = activity.getString(R.string.move_car_time_out_dialog_text);
        Api2Tests.until(() -> overdueDialog(question) != null);
        overdueDialog(question).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Api2Tests.until(() -> Api2Tests.row(backend.server.store.table("car_shifts"), "sid", "shift-1").containsKey("succ"));
        assertEquals(1, Api2Tests.row(backend.server.store.table("car_shifts"), "sid", "shift-1").getIntValue("succ"));
    }

    private static AlertDialog overdueDialog(String question) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(android.R.id.message);
            if (d.isShowing() && message != null && question.contentEquals(message.getText())) return (AlertDialog) d;
        }
        return null;
    }
}
