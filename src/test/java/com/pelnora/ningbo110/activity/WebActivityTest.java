package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.megvii.livenesslib.LivenessActivity;
import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import app.user.UserManager;
import backend.BackendRule;

/** The app's own H5 screen: its page, what the page reads through the JS bridge, and the app links a page follows. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aPageLoadsWithTheSessionAndIsShared() {
        ApiTests.signIn(backend.server, "30001");
        try (ActivityController<WebActivity> controller = open("https://h5.pelnora.example/notice.html", "防疫须知", "出行前请阅读")) {
            WebActivity web = controller.get();
            WebView page = web.findViewById(R.id.web_view);
            assertEquals("https://h5.pelnora.example/notice.html", shadowOf(page).getLastLoadedUrl());
            assertEquals("tk-30001", shadowOf(page).getLastAdditionalHttpHeaders().get("token"));
            assertEquals("防疫须知", ((TextView) web.findViewById(R.id.new_detail_title)).getText().toString());

            web.findViewById(R.id.btn_share).performClick();
            Intent share = shadowOf(web).getNextStartedActivity();
            assertEquals(Share3DialogActivity.class.getName(), share.getComponent().getClassName());
            assertEquals("出行前请阅读", share.getStringExtra("desc"));
            assertEquals("https://h5.pelnora.example/notice.html", share.getStringExtra("url"));
        }
        // Nothing to share: no share button.
        try (ActivityController<WebActivity> controller = open("https://h5.pelnora.example/notice.html", null, null)) {
            assertFalse(controller.get().findViewById(R.id.btn_share).isShown());
        }
    }

    @Test
    public void thePageReadsTheSessionThroughTheBridge() throws Exception {
        ApiTests.signIn(backend.server, "30001");
        try (ActivityController<WebActivity> controller = open("https://h5.pelnora.example/notice.html", null, null)) {
            WebView page = controller.get().findViewById(R.id.web_view);
            Context app = RuntimeEnvironment.getApplication();
            assertEquals("tk-30001", bridge(page, "tokenObj"));
            assertEquals("30001", bridge(page, "uidObj"));
            assertEquals(UserManager.getDeviceId(app), bridge(page, "udidObj"));
            assertTrue(bridge(page, "UAObj").startsWith("mobile110nbga"));
            assertNotNull(bridge(page, "pidObj"));
            assertNotNull(bridge(page, "nettypeObj"));
            assertNotNull(bridge(page, "signObj"));
        }
    }

    @Test
    public void aPageOnAnotherHostGetsNoSessionThroughTheBridge() throws Exception {
        ApiTests.signIn(backend.server, "30001");
        try (ActivityController<WebActivity> controller = open("https://h5.pelnora.example/notice.html", null, null)) {
            WebView page = controller.get().findViewById(R.id.web_view);
            WebViewClient links = shadowOf(page).getWebViewClient();
            links.onPageStarted(page, "https://ads.example/landing.html", null);
            assertNull(bridge(page, "tokenObj"));
            assertNull(bridge(page, "uidObj"));
            assertNull(bridge(page, "udidObj"));
            // Back on the app's own host, the page reads the session again.
            links.onPageStarted(page, "https://h5.pelnora.example/notice.html", null);
            assertEquals("tk-30001", bridge(page, "tokenObj"));
        }
    }

    @Test
    public void aFaceCheckPageOnAnotherHostLoadsWithoutTheSession() {
        ApiTests.signIn(backend.server, "30001");
        try (ActivityController<WebActivity> controller = open("https://h5.pelnora.example/notice.html", null, null)) {
            WebView page = controller.get().findViewById(R.id.web_view);
            WebViewClient links = shadowOf(page).getWebViewClient();
            links.shouldOverrideUrlLoading(page, "mobile110://gopage/checkface?url=https%3A%2F%2Fh5.pelnora.example%2Fface.html");
            assertEquals("https://h5.pelnora.example/face.html", shadowOf(page).getLastLoadedUrl());
            assertEquals("tk-30001", shadowOf(page).getLastAdditionalHttpHeaders().get("token"));

            links.shouldOverrideUrlLoading(page, "mobile110://gopage/checkface?url=https%3A%2F%2Fads.example%2Fface.html");
            assertEquals("https://ads.example/face.html", shadowOf(page).getLastLoadedUrl());
            assertNull(shadowOf(page).getLastAdditionalHttpHeaders());
        }
    }

    @Test
    public void aPagesAppLinksOpenTheirScreensOrActions() {
        // Signed out (a test before, in this process, may have signed in).
        UserManager.clearLoginData(RuntimeEnvironment.getApplication());
        try (ActivityController<WebActivity> controller = open("https://h5.pelnora.example/notice.html", null, null)) {
            WebActivity web = controller.get();
            WebView page = web.findViewById(R.id.web_view);
            WebViewClient links = shadowOf(page).getWebViewClient();

            assertTrue(links.shouldOverrideUrlLoading(page, "mobile110://gopage/news"));
            assertEquals(NewsListActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
            // Points need a signed-in user: sign-in comes first.
            assertTrue(links.shouldOverrideUrlLoading(page, "mobile110://gopage/nbjf"));
            assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

            assertTrue(links.shouldOverrideUrlLoading(page, "mobile110://share/toApp?title=%E6%8A%A5%E8%AD%A6&url=https%3A%2F%2Fh5.pelnora.example%2Fa.html"));
            Intent share = shadowOf(web).getNextStartedActivity();
            assertEquals(Share3DialogActivity.class.getName(), share.getComponent().getClassName());
            assertEquals("报警", share.getStringExtra("title"));
            assertEquals("https://h5.pelnora.example/a.html", share.getStringExtra("url"));

            assertTrue(links.shouldOverrideUrlLoading(page, "mobile110://copy/clipbord?text=330203"));
            ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("330203", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            // An action this version does not know asks for an update.
            assertTrue(links.shouldOverrideUrlLoading(page, "mobile110://gopage/unknown"));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            // A link that is no app link is left to the page, even with a web address in its query.
            assertFalse(links.shouldOverrideUrlLoading(page, "mailto:help@pelnora.example?body=https://h5.pelnora.example/a.html"));

            assertTrue(links.shouldOverrideUrlLoading(page, "mobile110://gopage/closeweb"));
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void aPageDownloadsAFileOnceStorageIsAllowed() {
        try (ActivityController<WebActivity> controller = open("https://h5.pelnora.example/notice.html", null, null)) {
            WebActivity web = controller.get();
            WebView page = web.findViewById(R.id.web_view);
            String link = "mobile110://gopage/download?url=https%3A%2F%2Fh5.pelnora.example%2Fform.pdf";
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(web).getLastRequestedPermission().requestedPermissions[0]);

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
            DownloadManager downloads = (DownloadManager) web.getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals("https://h5.pelnora.example/form.pdf", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        }
    }

    @Test
    public void aPagesFaceCheckThatFailsClosesThePage() {
        ApiTests.signIn(backend.server, "30001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try (ActivityController<WebActivity> controller = open("https://h5.pelnora.example/notice.html", null, null)) {
            WebActivity web = controller.get();
            WebView page = web.findViewById(R.id.web_view);
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mobile110://gopage/checkface");
            ShadowActivity.IntentForResult liveness = shadowOf(web).getNextStartedActivityForResult();
            assertEquals(LivenessActivity.class.getName(), liveness.intent.getComponent().getClassName());
            // The liveness stand-in has no camera engine: it answers cancelled.
            shadowOf(web).receiveResult(liveness.intent, Activity.RESULT_CANCELED, null);
            assertEquals("人脸验证失败", ShadowToast.getTextOfLatestToast());
            assertTrue(web.isFinishing());
        }
    }

    private static ActivityController<WebActivity> open(String url, String title, String desc) {
        return Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url).putExtra("title", title)
                .putExtra("share_desc", desc)).setup();
    }

    /** What the page gets from the named JS object's get_value(). */
    private static String bridge(WebView page, String name) throws Exception {
        Object js = shadowOf(page).getJavascriptInterface(name);
        java.lang.reflect.Method getValue = js.getClass().getDeclaredMethod("get_value");
        getValue.setAccessible(true);
        return (String) getValue.invoke(js);
    }
}
