package com.alibaba.gov.android.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.alibaba.gov.android.api.privacy.IPrivacyService;
import com.alibaba.gov.android.api.privacy.PrivacyTipEventListener;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.privacy.service.tip.activity.PrivacyTipActivity;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.ApiTests;

/** The privacy page shows the configured privacy text with its link; agreeing closes it. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyServiceTest {
    @Test
    public void thePrivacyPageShowsTheTipAndClosesOnceTheUserAgrees() {
        Application app = RuntimeEnvironment.getApplication();
        GovLauncher.init(app);
        IPrivacyService privacy = ServiceManager.getInstance().getService(IPrivacyService.class.getName());
        List<String> events = new ArrayList<>();
        privacy.addPrivacyTipEventListener(new PrivacyTipEventListener() {
            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onAgree() {
                events.add("agree");
            }

            @Override
            public void onDisagree() {
                events.add("disagree");
            }
        });
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();

        privacy.openPrivacyPage();
        PrivacyTipActivity page = Robolectric.buildActivity(PrivacyTipActivity.class,
                shadowOf(current).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView text = (TextView) tip.findViewById(com.alibaba.gov.android.external.library.privacy.R.id.gov_privacy_tv_dialog_content);
        assertTrue(text.getText().toString().contains("《隐私政策》"));
        ApiTests.viewWithText(tip, "同意").performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("show", "agree"), events);
        assertTrue(page.isFinishing());
    }
}
