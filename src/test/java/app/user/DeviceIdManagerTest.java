package app.user;

import backend.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.util.AppSettings;
import com.tencent.android.tpush.XGPushConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendRule;
import backend.Call;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {
    private static final String PINIT = "v2/common/pinit";

    @Rule
    public BackendRule backend = new BackendRule();

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutATokenATemporaryIdRegistersAndEachIdIsSentOnce() {
        DeviceIdManager manager = new DeviceIdManager();
        manager.updateXgId("");
        manager.updateXgId("");
        String temporary = Await.call(backend.server, PINIT, c -> DeviceIdManager.isTemporaryUdid(c.param("udid"))).param("udid");
        assertEquals(temporary, AppSettings.getString(app, "temporary_udid"));

        // A later start without a token registers the same stored id.
        new DeviceIdManager().updateXgId("");
        manager.updateXgId("token-1");
        manager.updateXgId("token-1");
        Await.call(backend.server, PINIT, c -> c.param("udid").equals("token-1"));
        Await.until("the temporary id twice", () -> sent().size() == 3);
        assertEquals(2, Collections.frequency(sent(), temporary));
    }

    @Test
    public void aRefusedDeviceLogsTheUserOut() {
        UserManager.saveToken(app, "session-1");
        assertTrue(UserManager.isLoggedIn());
        JSONObject blocked = new JSONObject();
        blocked.put("udid", "token-blocked");
        backend.server.store.table("blocked_devices").add(blocked);

        new DeviceIdManager().updateXgId("token-blocked");
        Await.until("logout", () -> !UserManager.isLoggedIn());
    }

    /** The ids registered by these tests; the app's own start registers its push token beside them. */
    private List<String> sent() {
        List<String> ids = new ArrayList<>();
        for (Call c : backend.server.callsTo(PINIT)) if (!c.param("udid").equals(XGPushConfig.getToken(app))) ids.add(c.param("udid"));
        return ids;
    }
}
