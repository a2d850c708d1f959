package com.ali.zw.jupiter.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ali.zw.jupiter.R;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.bumptech.glide.request.target.ViewTarget;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import backend.Await;
import backend.BackendRule;

/**
 * A page in the H5 container: what its JS bridge calls reach, and what the container does with
 * the plugins' host events and the page's loads.
 */
@RunWith(RobolectricTestRunner.class)
public class JupiterBaseActivityTest {
    private static final String PAGE = "https://portal.example/service/index.html";

    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Activity> caller;
    private ActivityController<JupiterBaseActivity.Main> container;
    private WebView webView;
    private NativeBridge bridge;

    @Before
    public void openThePageInTheContainer() {
        GovLauncher.init(app);
        caller = Robolectric.buildActivity(Activity.class).setup();
        IJupiterService jupiter = ServiceManager.getInstance().getService(IJupiterService.class.getName());
        jupiter.startUrl(caller.get(), PAGE, null);
        Intent[] started = new Intent[1];
        Await.until("the container", () -> (started[0] = shadowOf(caller.get()).getNextStartedActivity()) != null);
        container = Robolectric.buildActivity(JupiterBaseActivity.Main.class, started[0]).setup();
        ViewGroup web = container.get().findViewById(R.id.jupiter_web_container);
        webView = (WebView) web.getChildAt(0);
        bridge = (NativeBridge) shadowOf(webView).getJavascriptInterface(NativeBridge.JS_NAME);
    }

    @After
    public void close() throws Exception {
        container.close();
        caller.close();
        // The menu's icon request marked Glide's view tag as used; the next test's app sets it anew.
        Field tagUsed = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        tagUsed.setAccessible(true);
        tagUsed.set(null, false);
    }

    /** The page's call, as its bridge script posts it; the answer the page got back, read as its script reads it. */
    private JSONObject call(String func, String param) throws JSONException {
        bridge.postMessage("{\"func\":\"" + func + "\",\"param\":" + param + ",\"clientId\":\"7\"}");
        ShadowLooper.idleMainLooper();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("AlipayJSBridge._invokeJS(\"7\","));
        return new JSONObject(script.substring("AlipayJSBridge._invokeJS(\"7\",".length(), script.length() - 1));
    }

    private JSONObject zlb(String api, String params) throws JSONException {
        return call("zlbCall", "{\"handlerName\":\"" + api + "\",\"params\":" + params + "}");
    }

    /** The answer to the page's call with this id, which its plugin sends from another thread. */
    private JSONObject answer(String id, String param) throws JSONException {
        bridge.postMessage("{\"func\":\"zlbCall\",\"param\":" + param + ",\"clientId\":\"" + id + "\"}");
        String prefix = "AlipayJSBridge._invokeJS(\"" + id + "\",";
        Await.until("the answer", () -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).startsWith(prefix));
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        return new JSONObject(script.substring(prefix.length(), script.length() - 1));
    }

    private String title() {
        return ((TextView) container.get().findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void thePageOpensWithItsUrlAndAJsApiCallIsAnswered() throws JSONException {
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        JSONObject answer = call("zlbCall", "{\"handlerName\":\"toast\",\"params\":{\"message\":\"已提交\"}}");

        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(true, answer.getBoolean("success"));
        assertEquals("true", answer.getJSONObject("data").getString("result"));
        assertEquals("toast", answer.getString("jupiter_ext"));
    }

    @Test
    public void aCallWithoutApiOrToAnUnknownApiIsRefused() throws JSONException {
        JSONObject noName = call("eGovernmentApi", "{\"params\":{}}");
        assertEquals(2, noName.getInt("errorCode"));
        assertFalse(noName.getBoolean("success"));

        assertEquals(3, call("eGovernmentApi", "{\"apiName\":\"biz.unknown\",\"params\":{}}").getInt("errorCode"));
        assertEquals(2, call("zlbCall", "{\"handlerName\":\"unknown\",\"params\":{}}").getInt("errorCode"));
        assertEquals(3, call("jupiterDebug", "{\"apiName\":\"unknown\",\"params\":{}}").getInt("errorCode"));
    }

    @Test
    public void thePageAsksForTheContainersAppInfo() throws JSONException {
        JSONObject info = call("getAppInfo", "{\"appId\":\"20000067\"}");
        assertEquals("政务服务容器", info.getString("name"));
        assertEquals("1.0.0", info.getString("version"));

        JSONObject unknown = call("getAppInfo", "{\"appId\":\"30000001\"}");
        assertEquals(2, unknown.getInt("error"));
        assertEquals("未找到应用信息", unknown.getString("message"));
        assertEquals(2, call("getAppInfo", "{}").getInt("error"));
    }

    @Test
    public void titleAndMenuSetByThePageShowInTheTitleBar() throws JSONException {
        call("zlbCall", "{\"handlerName\":\"biz.navigation.setTitle\",\"params\":{\"title\":\"社保查询\"}}");
        assertEquals("社保查询", title());

        bridge.postMessage("{\"func\":\"zlbCall\",\"param\":{\"handlerName\":\"setMenu\",\"params\":{\"items\":"
                + "[{\"id\":\"fav\",\"iconUrl\":\"\",\"type\":1}]}},\"clientId\":\"8\"}");
        ShadowLooper.idleMainLooper();
        ViewGroup menu = container.get().findViewById(R.id.menu_two);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"id\":\"fav\""));
    }

    @Test
    public void thePageClosesItsContainer() throws JSONException {
        call("eGovernmentApi", "{\"apiName\":\"close\",\"params\":{}}");
        assertTrue(container.get().isFinishing());
    }

    @Test
    public void aLoadedPageGetsTheBridgeAndADocumentLinkGoesToAnotherApp() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, PAGE);
        String injected = shadowOf(webView).getLastLoadedUrl();
        assertTrue(injected.startsWith("javascript:"));
        assertTrue(injected.contains("window.AlipayJSBridge = {"));

        assertTrue(client.shouldOverrideUrlLoading(webView, new android.webkit.WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("https://portal.example/guide.pdf");
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public java.util.Map<String, String> getRequestHeaders() {
                return new java.util.HashMap<>();
            }
        }));
        Intent document = shadowOf(container.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, document.getAction());
        assertEquals("https://portal.example/guide.pdf", document.getDataString());
    }

    @Test
    public void aPictureChosenFromTheAlbumGoesBackToThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(app.getFilesDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        bridge.postMessage("{\"func\":\"zlbCall\",\"param\":{\"handlerName\":\"chooseImage\",\"params\":{}},\"clientId\":\"9\"}");
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker_album).performClick();

        ShadowActivity.IntentForResult album = shadowOf(container.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, album.intent.getAction());
        shadowOf(container.get()).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Await.until("the picture's answer", () -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).startsWith("AlipayJSBridge._invokeJS(\"9\""));
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains(";base64,/9j/"));
    }

    @Test
    public void aPictureChoiceAsksAgainForTheCameraRefusedOnce() {
        // The user refused the camera once: Android now suggests a rationale before asking again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        bridge.postMessage("{\"func\":\"zlbCall\",\"param\":{\"handlerName\":\"chooseImage\",\"params\":{}},\"clientId\":\"9\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(container.get()).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void theCameraOnADeviceWithoutACameraAppAnswersAFailure() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app).checkActivities(true);
        bridge.postMessage("{\"func\":\"zlbCall\",\"param\":{\"handlerName\":\"chooseImage\",\"params\":{}},\"clientId\":\"10\"}");
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker_camera).performClick();

        Await.until("the camera's answer", () -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).startsWith("AlipayJSBridge._invokeJS(\"10\""));
    }

    @Test
    public void theTitleBarsBackLeavesAPageWithoutHistory() {
        container.get().findViewById(R.id.rl_back).performClick();
        assertTrue(container.get().isFinishing());
    }

    @Test
    public void thePageKeepsItsItemsInTheAppsStorage() throws JSONException {
        zlb("setLocalStorage", "{\"key\":\"draft\",\"value\":\"社保转移\"}");
        zlb("setLocalStorage", "{\"key\":\"city\",\"value\":\"宁波\"}");
        assertEquals("社保转移", zlb("getLocalStorage", "{\"key\":\"draft\"}").getJSONObject("data").getString("value"));
        assertEquals("宁波", zlb("getLocalStorage", "{\"key\":\"city\"}").getJSONObject("data").getString("value"));

        zlb("removeLocalStorage", "{\"key\":\"draft\"}");
        assertFalse(zlb("getLocalStorage", "{\"key\":\"draft\"}").getJSONObject("data").has("value"));
        assertEquals("宁波", zlb("getLocalStorage", "{\"key\":\"city\"}").getJSONObject("data").getString("value"));
        assertEquals(2, zlb("setLocalStorage", "{\"value\":\"宁波\"}").getInt("errorCode"));
    }

    @Test
    public void thePageHandsANumberToTheDialerAndSmsAndTextToTheClipboard() throws JSONException {
        assertTrue(zlb("phoneCall", "{\"phoneNumber\":\"0574110\"}").getBoolean("success"));
        Intent dial = shadowOf(container.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0574110", dial.getDataString());

        zlb("sms", "{\"phoneNumber\":\"12110\",\"text\":\"求助\"}");
        Intent sms = shadowOf(container.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:12110", sms.getDataString());
        assertEquals("求助", sms.getStringExtra("sms_body"));

        zlb("setClipboardData", "{\"text\":\"330203199001011234\"}");
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("330203199001011234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertEquals(2, zlb("phoneCall", "{}").getInt("errorCode"));
    }

    @Test
    public void aPictureOfThePageAndAServedOneAreSavedToTheAlbum() throws JSONException {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        resolver.setNextDatabaseIdForInserts(1);
        ByteArrayOutputStream[] album = {new ByteArrayOutputStream(), new ByteArrayOutputStream()};
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), album[0]);
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), album[1]);
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);

        String data = "data:image/jpeg;base64," + Base64.encodeToString(picture.toByteArray(), Base64.NO_WRAP);
        assertTrue(answer("11", "{\"handlerName\":\"saveImage\",\"params\":{\"url\":\"" + data + "\"}}").getBoolean("success"));
        String served = backend.server.baseUrl() + "ningbo/credentials_V5/image/jsz";
        assertTrue(answer("12", "{\"handlerName\":\"device.notification.saveImage\",\"params\":{\"url\":\"" + served + "\"}}").getBoolean("success"));

        assertEquals("image/jpeg", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        Bitmap first = BitmapFactory.decodeByteArray(album[0].toByteArray(), 0, album[0].size());
        Bitmap second = BitmapFactory.decodeByteArray(album[1].toByteArray(), 0, album[1].size());
        assertEquals(40, first.getWidth());
        assertEquals(160, second.getWidth());
        assertEquals(2, zlb("saveImage", "{}").getInt("errorCode"));
    }

    @Test
    public void thePageReadsTheNetworkTypeAndTheAppsConfig() throws JSONException {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", zlb("getNetworkType", "{}").getJSONObject("data").getString("networkType"));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("4g", zlb("getNetworkType", "{}").getJSONObject("data").getString("networkType"));

        assertEquals("ningbo110", zlb("getAppConfig", "{\"key\":\"appId\"}").getJSONObject("data").getString("value"));
        assertEquals("gov", zlb("getAppConfig", "{\"key\":\"baseHost\"}").getJSONObject("data").getString("value"));
        assertEquals(2, zlb("getAppConfig", "{}").getInt("errorCode"));
    }

    @Test
    public void thePagesPreloaderShowsItsTextUntilThePageHidesIt() throws JSONException {
        zlb("showPreloader", "{\"text\":\"正在提交\"}");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("正在提交", ((TextView) loading.findViewById(R.id.tv_text)).getText().toString());

        zlb("hidePreloader", "{}");
        assertFalse(loading.isShowing());
    }

    @Test
    public void aTaskSentWhileTheKernelsPoolIsFullStillRuns() throws InterruptedException {
        Executor io = RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.IO);
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(12);
        for (int i = 0; i < 11; i++) {
            io.execute(() -> {
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                done.countDown();
            });
        }
        io.execute(done::countDown);
        release.countDown();
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
