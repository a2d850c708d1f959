package com.pelnora.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dialOpensTheDialerAndCallNeedsAReadySim() {
        PhoneUtil.dialNumber(app, "110");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:110", dial.getDataString());

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        PhoneUtil.callNumber(app, "110");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("缺少SIM卡", ShadowToast.getTextOfLatestToast());

        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        Activity activity = Robolectric.setupActivity(Activity.class);
        PhoneUtil.callNumber(activity, "110");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:110", call.getDataString());
    }

    @Test
    public void smsGoesToTheNumberUnlessTextOrNumberIsEmpty() {
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        assertFalse(PhoneUtil.sendSms("", "12110", null));
        assertNull(sms.getLastSentTextMessageParams());

        assertTrue(PhoneUtil.sendSms("报警：东门路口有人受伤", "12110", null));
        assertEquals("12110", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("报警：东门路口有人受伤", sms.getLastSentTextMessageParams().getText());
    }
}
