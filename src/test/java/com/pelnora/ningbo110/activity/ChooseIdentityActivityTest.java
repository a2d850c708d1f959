package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Lens;

/**
 * A wallet user without real name chooses resident (the real-name page) or foreigner
 * (the passport form, whose nationality comes from the stand-in's list).
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseIdentityActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theWalletSendsAnUnverifiedUserToChooseAndEachChoiceOpensItsForm() {
        ApiTests.signIn(backend.server, "20001");
        ActivityController<ELicensesActivity> wallet = Robolectric.buildActivity(ELicensesActivity.class).setup();
        Await.until("the choice", () -> Lens.started(wallet.get(), ChooseIdentityActivity.class) != null);
        assertTrue(wallet.get().isFinishing());
        wallet.pause().stop().destroy();

        ActivityController<ChooseIdentityActivity> choose = Robolectric.buildActivity(ChooseIdentityActivity.class).setup();
        choose.get().getBinding().executePendingBindings();
        Lens.clickText(choose.get(), "中国居民（居民身份证）");
        Intent resident = Lens.started(choose.get(), UserIdCardActivity.class);
        assertEquals(1, resident.getIntExtra("type", 0));
        choose.pause().stop().destroy();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        choose = Robolectric.buildActivity(ChooseIdentityActivity.class).setup();
        choose.get().getBinding().executePendingBindings();
        ((View) choose.get().findViewById(R.id.tv_foreigner).getParent()).performClick();
        assertNotNull(Lens.started(choose.get(), PassportActivity.class));
        choose.pause().stop().destroy();
    }

    @Test
    public void theIdTypeScreenOpensTheSameForms() {
        ActivityController<ChooseIdTypeActivity> choose = Robolectric.buildActivity(ChooseIdTypeActivity.class).setup();
        choose.get().findViewById(R.id.btn_china).performClick();
        assertNotNull(Lens.started(choose.get(), UserIdCardActivity.class));
        choose.get().findViewById(R.id.btn_foregner).performClick();
        assertNotNull(Lens.started(choose.get(), PassportActivity.class));
        choose.pause().stop().destroy();
    }

    @Test
    public void thePassportFormTakesTheNationalityChosen() {
        ActivityController<PassportActivity> passport = Robolectric.buildActivity(PassportActivity.class).setup();
        PassportActivity activity = passport.get();
        activity.findViewById(R.id.tv_country).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<ChooseCountryActivity> countries = Robolectric.buildActivity(ChooseCountryActivity.class, pick).setup();
        Await.until("the nationalities", () -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return ApiTests.viewWithText(countries.get().getWindow().getDecorView(), "JPN 日本") != null;
        });
        ((View) ApiTests.viewWithText(countries.get().getWindow().getDecorView(), "JPN 日本").getParent()).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(countries.get()).getResultCode());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(countries.get()).getResultIntent());
        assertEquals("JPN 日本", ((android.widget.TextView) activity.findViewById(R.id.tv_country)).getText().toString());
        countries.pause().stop().destroy();
        passport.pause().stop().destroy();
    }
}
