package app.api2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.AskForObserverActivity;
import com.pelnora.ningbo110.activity.UserRelationActivity;
import com.pelnora.ningbo110.model.TrackHistory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.user.UserManager;
import backend.BackendRule;
import backend.Call;

/** GenericRequest posts to an ad-hoc path and hands back the object or a Gson bean; downloadFile lands the file on disk. */
@RunWith(RobolectricTestRunner.class)
public class GenericRequestTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void acceptingAGuardianRequestPostsAndClosesTheScreen() throws Exception {
        Api2Tests.signIn(backend.server, "20001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserRelationActivity.class).putExtra("user_id", "20003");
        Activity activity = Robolectric.buildActivity(UserRelationActivity.class, intent).setup().get();
        Api2Tests.until(() -> activity.findViewById(R.id.user_relation_ask_ok) != null);
        activity.findViewById(R.id.user_relation_ask_ok).performClick();
        Api2Tests.until(activity::isFinishing);
        assertEquals(1, backend.server.callsTo("guardian/audit/20003").size());
        assertEquals(2, UserManager.getWatchers().get(0).relation.observer_status);
        assertEquals("20003", UserManager.getWatchers().get(0).user_info.user_id);
    }

    @Test
    public void inviteQrCodeIsDownloadedToDiskAndShown() throws Exception {
        Api2Tests.signIn(backend.server, "20001");
        Activity activity = Robolectric.buildActivity(AskForObserverActivity.class).setup().get();
        Api2Tests.until(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ask_for_observer_2d).getVisibility());
        Call call = backend.server.callsTo("guardian/qrcode").get(0);
        assertEquals("60,130,248", call.param("rgb"));
        File[] files = new File(com.pelnora.util.PathUtil.getRootPath()).listFiles((d, n) -> n.startsWith("male_2d_20001"));
        assertEquals(1, files.length);
        byte[] png = Files.readAllBytes(files[0].toPath());
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
        assertTrue(png.length > 100);
    }

    @Test
    public void guardianGetsTheTrackSinceATimeAsItsBean() throws Exception {
        Api2Tests.signIn(backend.server, "20002");
        List<Object> answers = new ArrayList<>();
        new GenericRequest(RuntimeEnvironment.getApplication(), "move/m-9/locs?from_time=1700000100", new RequestCallback() {
            @Override
            public void onError(Context ctx) {
                answers.add("error");
            }

            @Override
            public void onComplete(Context ctx, Object obj) {
                answers.add(obj);
            }
        }, TrackHistory.class).execute();
        Api2Tests.until(() -> !answers.isEmpty());
        TrackHistory history = (TrackHistory) answers.get(0);
        assertEquals(100, history.move_info.status);
        assertEquals(1, history.pos_track.length);
        assertEquals("已到达", history.pos_track[0].text);
    }
}
