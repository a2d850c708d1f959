package app.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.offlinecache.CacheStore;
import backend.BackendRule;

/** The api2 envelope and its local codes: offline cache, 20485 offline, 20489 for an answer that is no envelope. */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestTaskTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        Api2Tests.cleanUp(backend.server);
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<int[]> results = new ArrayList<>();

    private <T extends BaseRequestTask> T listen(T request) {
        request.addListener((task, status, code) -> results.add(new int[]{status, code, task.getStatus()}));
        return request;
    }

    @Test
    public void signInCachesTheLicenceListAndOfflineReadsServeIt() throws Exception {
        Api2Tests.signIn(backend.server, "20001");
        Api2Tests.until(() -> !android.text.TextUtils.isEmpty(CacheStore.getJson("LicenseAllInfoRequest", "20001")));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        LicenseListRequest cached = listen(new LicenseListRequest(context, "20001"));
        cached.execute();
        Api2Tests.until(() -> results.size() == 1);
        assertEquals(0, results.get(0)[0]);
        assertEquals(3, results.get(0)[2]);
        assertEquals("王小明", cached.getLicenses().get(0).mName);

        listen(new SmsCodeRequest(context, "13800000001", 3)).executePost();
        Api2Tests.until(() -> results.size() == 2);
        assertEquals(20485, results.get(1)[1]);
        assertTrue(backend.server.callsTo("common/smscode/v2").isEmpty());
    }

    @Test
    public void serverGoneIsUnreadableAnswer() throws Exception {
        backend.server.stop();
        listen(new SmsCodeRequest(context, "13800000001", 3)).executePost();
        Api2Tests.until(() -> !results.isEmpty());
        assertEquals(1, results.get(0)[0]);
        assertEquals(20489, results.get(0)[1]);
    }
}
