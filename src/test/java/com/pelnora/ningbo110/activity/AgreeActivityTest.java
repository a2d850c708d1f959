package com.pelnora.ningbo110.activity;

import backend.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;
import com.pelnora.util.AppSettings;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.api.IconUrlStore;
import app.user.UserManager;
import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class AgreeActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void firstLaunch() {
        UserManager.setAgreeStatus(app, 0);
    }

    @Test
    public void agreeingStoresTheConsentAndOpensHome() {
        try (ActivityController<AgreeActivity> agree = Robolectric.buildActivity(AgreeActivity.class).setup()) {
            // The text names the button that agrees.
            String agreeButton = dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString();
            assertTrue(((TextView) dialog().findViewById(R.id.dialog_content2)).getText().toString().contains("点击“" + agreeButton + "”即表示您已阅读并同意"));
            click(dialog(), DialogInterface.BUTTON_POSITIVE);
            assertEquals(HomeActivity.class.getName(), shadowOf(agree.get()).getNextStartedActivity().getComponent().getClassName());
            assertEquals(1, UserManager.getAgreeStatus());
            assertEquals(1, AppSettings.getInt("agree_status", 0));
        }
    }

    @Test
    public void theAgreementLinkOpensThePrivacyPolicyFromTheServer() {
        // The splash fetches the agreement URLs before the consent screen shows.
        IconUrlStore.setUrlBeanType13(null);
        Intent consent;
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            Await.until("the agreement URLs", () -> IconUrlStore.getUrlBeanType13() != null);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            consent = shadowOf(splash.get()).getNextStartedActivity();
        }
        try (ActivityController<AgreeActivity> agree = Robolectric.buildActivity(AgreeActivity.class, consent).setup()) {
            TextView content = dialog().findViewById(R.id.dialog_content2);
            Spanned text = (Spanned) content.getText();
            text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
            Intent page = shadowOf(agree.get()).getNextStartedActivity();
            assertEquals(2, page.getIntExtra("agreementType", 0));
            // Not made visible: its spinner turns until the page loads, which Robolectric's WebView never
            // does, and idling a shown endless animation never ends.
            try (ActivityController<ServerAgreementActivity> agreement = Robolectric.buildActivity(ServerAgreementActivity.class, page).create()) {
                WebView web = agreement.get().findViewById(R.id.web_view);
                assertEquals(urlOfType(13), shadowOf(web).getLastLoadedUrl());
            }
        }
    }

    @Test
    public void decliningTwiceEndsTheApp() {
        try (ActivityController<AgreeActivity> agree = Robolectric.buildActivity(AgreeActivity.class).setup()) {
            AlertDialog first = dialog();
            click(first, DialogInterface.BUTTON_NEGATIVE);
            AlertDialog second = dialog();
            assertNotSame(first, second);
            assertTrue(second.isShowing());

            // System.exit must not end the test JVM: a security manager turns it into an exception.
            SecurityManager previous = System.getSecurityManager();
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
            try {
                click(second, DialogInterface.BUTTON_NEGATIVE);
                fail("the app did not exit");
            } catch (SecurityException e) {
                assertEquals("exit 2", e.getMessage());
            } finally {
                System.setSecurityManager(previous);
            }
            assertTrue(agree.get().isFinishing());
        }
    }

    private static AlertDialog dialog() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    private static void click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String urlOfType(int type) {
        for (Object o : backend.server.store.table("var_urls")) {
            if (((JSONObject) o).getIntValue("type") == type) return ((JSONObject) o).getString("url");
        }
        return null;
    }
}
