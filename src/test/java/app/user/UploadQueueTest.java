package app.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.model.MoveContext;
import com.pelnora.ningbo110.service.Mobile110Service;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.api2.Api2Tests;
import backend.BackendRule;

/** Evidence reported during a ride (a voice file, a typed text) goes through UploadQueue to move/{id}/upload. */
@RunWith(RobolectricTestRunner.class)
public class UploadQueueTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        UserManager.setLoginState(0);
        UserManager.setSessionId(null);
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void rideEvidenceIsUploadedInOrder() throws Exception {
        Mobile110Service service = Robolectric.buildService(Mobile110Service.class).create().get();
        MoveContext move = new MoveContext();
        move.move_type = 2;
        move.start_time = System.currentTimeMillis() / 1000;
        move.expect = 1800;
        service.startCarMove(move, null, "m-7", null);
        File voice = new File(service.getCacheDir(), "vol.amr");
        Files.write(voice.toPath(), new byte[]{9, 8, 7});

        service.uploadMoveFile("vol_1", voice.getPath(), 2);
        service.uploadMoveFile("vol_2", "我在车上，车牌浙B12345", 4);
        Api2Tests.until(() -> backend.server.store.table("move_files").size() == 2);
        JSONObject file = backend.server.store.table("move_files").getJSONObject(0);
        assertEquals("m-7", file.getString("move_id"));
        assertEquals("2", file.getString("type"));
        assertArrayEquals(new byte[]{9, 8, 7}, (byte[]) file.get("data"));
        JSONObject text = backend.server.store.table("move_files").getJSONObject(1);
        assertEquals("我在车上，车牌浙B12345", text.getString("text"));
        assertEquals(2, JSONObject.parseObject(text.getString("context")).getIntValue("type"));
    }
}
