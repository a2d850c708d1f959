package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.api.ApiTests;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import backend.Await;
import backend.BackendRule;
import backend.Lens;

/**
 * The wallet's social-security card (the user's card and its functions; without a
 * card, the card SDK's answer) and network identity: after the face check, the CTID chain asks for the phone check
 * first, then shows the code the stand-in makes of the user's CTID, made again every 60 s.
 */
@RunWith(RobolectricTestRunner.class)
public class CTIDCodeActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theNetworkIdentityCodeIsTheUsersAndIsRemadeEveryMinute() throws Exception {
        ActivityController<ELicensesActivity> controller = wallet("网络身份认证凭证");
        ELicensesActivity wallet = controller.get();
        ShadowActivity.IntentForResult[] phone = new ShadowActivity.IntentForResult[1];
        Await.until("the phone check", () -> (phone[0] = shadowOf(wallet).getNextStartedActivityForResult()) != null);
        assertEquals(WZLoginActivity.class.getName(), phone[0].intent.getComponent().getClassName());
        shadowOf(wallet).receiveResult(phone[0].intent, Activity.RESULT_OK, new Intent().putExtra("ctidInfo", "CTID-30001-0001"));
        Intent[] code = new Intent[1];
        Await.until("the code screen", () -> (code[0] = Lens.started(wallet, CTIDCodeActivity.class)) != null);
        controller.pause().stop().destroy();

        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        ActivityController<CTIDCodeActivity> screen = Robolectric.buildActivity(CTIDCodeActivity.class, code[0]).setup();
        ImageView image = screen.get().findViewById(R.id.codeImage);
        Await.until("the code", () -> image.getDrawable() != null);
        String first = ELicensesActivityTest.read(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertTrue(first, first.startsWith("CTID:CTID-30001-0001:"));
        assertEquals("CTID-30001-0001", ((TextView) screen.get().findViewById(R.id.numberText)).getText().toString());

        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        assertEquals(1, backend.server.callsTo("idcard/anxi/createCodeApply").size());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        Await.until("the new code", () -> backend.server.callsTo("idcard/anxi/createCode").size() == 2);
        Await.until("the new code shown", () -> {
            try {
                return !first.equals(ELicensesActivityTest.read(((BitmapDrawable) image.getDrawable()).getBitmap()));
            } catch (Exception e) {
                return false;
            }
        });
        screen.pause().stop().destroy();
        RxJavaHooks.reset();
    }

    @Test
    public void theSocialSecurityCardShowsItsFunctions() {
        ActivityController<ELicensesActivity> controller = wallet("电子社保卡");
        Intent[] card = new Intent[1];
        Await.until("the card", () -> (card[0] = Lens.started(controller.get(), SbkActivity.class)) != null);
        controller.pause().stop().destroy();

        ActivityController<SbkActivity> sbk = Robolectric.buildActivity(SbkActivity.class, card[0]).setup();
        assertEquals("李四", ((TextView) sbk.get().findViewById(R.id.tv_name)).getText().toString());
        Await.until("the functions", () -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return ApiTests.viewWithText(sbk.get().getWindow().getDecorView(), "参保信息查询") != null;
        });
        Lens.clickText(sbk.get(), "参保信息查询");
        Intent[] page = new Intent[1];
        Await.until("the page", () -> (page[0] = Lens.started(sbk.get(), WebActivity.class)) != null);
        assertEquals("https://sbk.example/insured.html", page[0].getStringExtra("url"));
        sbk.pause().stop().destroy();
    }

    @Test
    public void withoutACardTheCardServiceAnswersTheUser() {
        backend.server.store.table("sbk_cards").clear();
        ActivityController<ELicensesActivity> controller = wallet("电子社保卡");
        Await.until("the card service's answer", () -> "社保卡服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.server.callsTo("token/sbkSign").size());
        assertFalse(controller.get().findViewById(R.id.loading).isShown());
        controller.pause().stop().destroy();
    }

    /** Opens the wallet item by its name, through the face check. */
    private ActivityController<ELicensesActivity> wallet(String item) {
        ApiTests.signIn(backend.server, "30001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ELicensesActivity> controller = Robolectric.buildActivity(ELicensesActivity.class).setup();
        Await.until("the wallet", () -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return ApiTests.viewWithText(controller.get().getWindow().getDecorView(), item) != null;
        });
        Lens.clickText(controller.get(), item);
        Lens.run(controller.get(), LivenessActivity.class, Lens.picture(Color.rgb(0xC8, 0xA0, 0x78)));
        return controller;
    }
}
