package backend;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiUrls;

/**
 * Starts the backend stand-in for one test and points the app's own base-URL setting at it, as the
 * domain switch does. Robolectric has created the app (and run its start) before the test runs.
 */
public class BackendRule extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = new BackendServer().start();
        ApiUrls.setBaseUrl(RuntimeEnvironment.getApplication(), server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        // Robolectric makes the app again for the next test of the class in this JVM; Glide lets its view tag be
        // set once per process only, before any image request.
        try {
            java.lang.reflect.Field used = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
