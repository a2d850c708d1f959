package app.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api2.Api2Tests;
import backend.BackendRule;

/** CosUploader takes temporary credentials, PUTs each file in turn and reports the joined URLs. */
@RunWith(RobolectricTestRunner.class)
public class CosUploaderTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void filesAreStoredInOrderAndTheirUrlsJoined() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File photo = new File(dir, "a.jpg");
        File video = new File(dir, "b.mp4");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Files.write(video.toPath(), new byte[]{4, 5, 6, 7});
        CosUploader uploader = new CosUploader();
        Api2Tests.until(() -> ReflectionHelpers.getField(uploader, "transferManager") != null);

        List<String> urls = new ArrayList<>();
        uploader.upload(Arrays.asList(photo.getPath(), video.getPath()), new CosUploader.UploadListener() {
            @Override
            public void uploadSuccess(String joined) {
                urls.addAll(Arrays.asList(joined.split(",")));
            }

            @Override
            public void uploadFailed(String errmsg) {
                urls.add("failed " + errmsg);
            }
        });
        Api2Tests.until(() -> !urls.isEmpty());
        assertEquals(2, urls.size());
        assertTrue(urls.get(0), urls.get(0).startsWith(backend.server.baseUrl() + "cos/cos-YOUR_COS_APP_ID/alarm/alarmapp/pic"));
        assertTrue(urls.get(1), urls.get(1).matches(".*/alarm/alarmapp/video.*\\.mp4"));
        assertArrayEquals(new byte[]{1, 2, 3}, (byte[]) backend.server.store.table("cos_objects").getJSONObject(0).get("bytes"));
        assertArrayEquals(new byte[]{4, 5, 6, 7}, (byte[]) backend.server.store.table("cos_objects").getJSONObject(1).get("bytes"));
    }

    @Test
    public void anUploadAfterTheCredentialsFailedFailsAndFetchesThemAgain() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The network is down as the screen opens: nothing answers the credentials' request.
        ApiUrls.setBaseUrl(null, "http://127.0.0.1:1/");
        CosUploader uploader = new CosUploader();
        ApiUrls.setBaseUrl(null, backend.server.baseUrl());

        List<String> answers = new ArrayList<>();
        CosUploader.UploadListener listener = new CosUploader.UploadListener() {
            @Override
            public void uploadSuccess(String joined) {
                answers.add(joined);
            }

            @Override
            public void uploadFailed(String errmsg) {
                answers.add("failed");
            }
        };
        uploader.upload(Arrays.asList(photo.getPath()), listener);
        assertEquals(Arrays.asList("failed"), answers);

        Api2Tests.until(() -> ReflectionHelpers.getField(uploader, "transferManager") != null);
        uploader.upload(Arrays.asList(photo.getPath()), listener);
        Api2Tests.until(() -> answers.size() == 2);
        assertTrue(answers.get(1), answers.get(1).contains("/alarm/alarmapp/pic"));
    }
}
