package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.application.VersionChecker;
import com.pelnora.ningbo110.R;
import com.pelnora.util.AppSettings;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.api.IconUrlStore;
import app.api.PelnoRaApi;
import backend.Await;
import backend.BackendRule;

/** The about screen (version, update prompt, WeChat account) and the agreement pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        VersionChecker.serverVersion = null;
    }

    @Test
    public void aNewerReleaseIsOfferedAndItsAddressFetched() {
        JSONObject release = new JSONObject();
        release.put("latest", "1.1.0");
        release.put("url", "https://download.pelnora.example/mobile110-1.1.0.apk");
        backend.server.store.table("app_releases").add(release);
        // What the home screen's start-up sync leaves (HomeActivity.onActive).
        VersionChecker.serverVersion = "1.1.0";
        VersionChecker.downloadUrl = "https://download.pelnora.example/mobile110-1.1.0.apk";

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("当前版本 1.0.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        assertEquals("最新版本 1.1.0", ((TextView) about.findViewById(R.id.about_new_version)).getText().toString());
        assertTrue(about.findViewById(R.id.red_tip).isShown());

        about.findViewById(R.id.about_new_version_layout).performClick();
        choose(DialogInterface.BUTTON_POSITIVE);
        Intent download = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(VersionChecker.downloadUrl, download.getDataString());

        about.findViewById(R.id.about_new_version_layout).performClick();
        choose(DialogInterface.BUTTON_NEGATIVE);
        Await.until("the package address", () -> release.getString("url").equals(AppSettings.getApkUrl()));
    }

    @Test
    public void theAgreementsOpenAndTheWeChatAccountIsCopied() {
        // The splash screen fetches the agreement addresses.
        PelnoRaApi.getInstance().getVarUrls(IconUrlStore.Companion::dispatchUrlBeans);
        Await.until("the agreement URLs", () -> IconUrlStore.Companion.getUrlBeanType10() != null);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about).performClick();
        // Created only: its spinner turns until the page loads, which Robolectric's WebView never does.
        try (ActivityController<ServerAgreementActivity> page = Robolectric.buildActivity(ServerAgreementActivity.class, shadowOf(about).getNextStartedActivity()).create()) {
            WebView web = page.get().findViewById(R.id.web_view);
            assertEquals("https://s.agreement.example/service/index.html", shadowOf(web).getLastLoadedUrl());
        }
        about.findViewById(R.id.privacy).performClick();
        assertEquals(2, shadowOf(about).getNextStartedActivity().getIntExtra("agreementType", 0));

        about.findViewById(R.id.about_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(about.getString(R.string.feedback_call_tip3), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        choose(DialogInterface.BUTTON_POSITIVE);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    private static void choose(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }
}
