package com.alibaba.jupiter.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.ali.zw.jupiter.page.JupiterBaseActivity;
import com.ali.zw.mvp.jupiter.api.provider.IJupiterOverrideUrlProvider;
import com.ali.zw.mvp.jupiter.api.provider.IJupiterStartUrlInterceptor;
import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.login.page.selectType.SelectTypeActivity;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.extension.authlevel.IAuthLevelService;
import com.alibaba.jupiter.extension.authlevel.VerifyResult;
import com.alibaba.jupiter.extension.sso.ISSOAccountProvider;
import com.alibaba.jupiter.extension.sso.ISSOService;
import com.alibaba.jupiter.extension.sso.auth.AuthConfirmActivity;
import com.alibaba.tesseract.page.activity.TesseractActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Await;
import backend.BackendRule;

/**
 * The container's extensions as the SDK loads them (module config "Jupiter": multiport): the
 * channel check before a service opens, single sign-on with the account-auth consent screen, and
 * the auth-level gate.
 */
@RunWith(RobolectricTestRunner.class)
public class JupiterExtensionModuleTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Activity> caller;
    private IJupiterService jupiter;

    @Before
    public void sdkLaunched() {
        GovLauncher.init(app);
        jupiter = ServiceManager.getInstance().getService(IJupiterService.class.getName());
        caller = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void close() {
        caller.close();
    }

    private Intent started(Activity from) {
        Intent[] next = new Intent[1];
        Await.until("a started screen", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void theModuleRegistersItsServicesAndTheMultiportProviders() {
        assertTrue(ServiceManager.getInstance().getService(ISSOService.class.getName()) != null);
        assertTrue(ServiceManager.getInstance().getService(IAuthLevelService.class.getName()) != null);
        assertTrue(jupiter.containsProvider(IJupiterOverrideUrlProvider.class.getName()));
        assertTrue(jupiter.containsProvider(IJupiterStartUrlInterceptor.class.getName()));
    }

    @Test
    public void aServiceOfAnotherChannelIsNotOpened() throws Exception {
        jupiter.startUrl(caller.get(), "https://recept.zjzwfw.gov.cn/guide?matterId=330100-EX-009", null);
        Await.until("the refusal", () -> "请下载浙里办APP进行办理".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(caller.get()).getNextStartedActivity());

        jupiter.startUrl(caller.get(), "https://recept.zjzwfw.gov.cn/guide?matterId=330200-EX-001", null);
        assertEquals(JupiterBaseActivity.Main.class.getName(), started(caller.get()).getComponent().getClassName());
    }

    @Test
    public void aLinkUnderAnSsoRuleAsksTheUserForConsent() {
        ISSOService sso = ServiceManager.getInstance().getService(ISSOService.class.getName());
        // The modules load once a process: the service starts its screens from this test's app, as the module inits it.
        sso.init(app);
        sso.registerAccountProvider(new ISSOAccountProvider() {
            @Override
            public String getUserName() {
                return "张三";
            }

            @Override
            public String getIdCard() {
                return "330203199001011234";
            }
        });
        jupiter.startUrl(caller.get(), "https://portal.example/index.html", null);
        try (ActivityController<JupiterBaseActivity.Main> container =
                     Robolectric.buildActivity(JupiterBaseActivity.Main.class, started(caller.get())).setup()) {
            WebView webView = (WebView) ((ViewGroup) container.get().findViewById(com.ali.zw.jupiter.R.id.jupiter_web_container)).getChildAt(0);

            assertFalse(navigate(webView, "https://sso.portal.example/apply?ticket=t-1"));
            assertTrue(navigate(webView, "https://sso.portal.example/apply"));

            Intent consent = started(container.get());
            assertEquals(AuthConfirmActivity.class.getName(), consent.getComponent().getClassName());
            assertEquals(AuthConfirmActivity.MODE_ID_AND_NAME, consent.getStringExtra(AuthConfirmActivity.MODE_KEY));
            assertEquals("张三", consent.getStringExtra(AuthConfirmActivity.NAME_KEY));
            try (ActivityController<AuthConfirmActivity> screen = Robolectric.buildActivity(AuthConfirmActivity.class, consent).setup()) {
                // The SDK's login module verifies the user: its identity check opens for this user.
                screen.get().findViewById(com.alibaba.jupiter.extension.R.id.tv_confirm).performClick();
                Intent check = started(screen.get());
                assertEquals(SelectTypeActivity.class.getName(), check.getComponent().getClassName());
                assertEquals("330203199001011234", JSON.parseObject(check.getStringExtra("jsonParam")).getString("identityId"));

                screen.get().findViewById(com.alibaba.jupiter.extension.R.id.tv_agreement).performClick();
                Intent agreement = started(screen.get());
                assertEquals(TesseractActivity.class.getName(), agreement.getComponent().getClassName());
                assertTrue(agreement.getStringExtra(TesseractActivity.EXTRA_URL).contains("sceneCode=PRIVACY_AUTHORIZATION"));

                screen.get().findViewById(com.alibaba.jupiter.extension.R.id.tv_reject).performClick();
                assertTrue(screen.get().isFinishing());
            }
        }
    }

    @Test
    public void anAppPageNeedsASignedInUser() {
        IAuthLevelService authLevel = ServiceManager.getInstance().getService(IAuthLevelService.class.getName());
        VerifyResult result = authLevel.verifyAuthLevel("https://portal.example/web/mgop/gov/app/77/index.html");
        assertEquals(VerifyResult.ERROR_CODE_NOT_LOGIN, result.errorCode);
        assertTrue(authLevel.verifyAuthLevel("https://portal.example/service/index.html").success);
    }

    private static boolean navigate(WebView webView, String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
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

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        });
    }
}
