package com.pelnora.ningbo110.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** WeChat hands its sign-in answer to the entry activity, which passes it on as the "wechat_callback" broadcast. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatsAnswerIsBroadcastToTheSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent fromWeChat = new Intent(app, WXEntryActivity.class)
                .putExtra("wx_err_code", 0).putExtra("wx_code", "code-81").putExtra("wx_state", "mobile_110");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).create().get();
        assertTrue(entry.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("wechat_callback", answer.getAction());
        assertEquals("code-81", answer.getStringExtra("resp_token"));
        assertEquals("mobile_110", answer.getStringExtra("resp_state"));
        assertEquals(0, answer.getIntExtra("error_code", -1000));
    }

    @Test
    public void theSignInAnswerIsAddressedToThisAppOnly() {
        Application app = RuntimeEnvironment.getApplication();
        Intent fromWeChat = new Intent(app, WXEntryActivity.class)
                .putExtra("wx_err_code", 0).putExtra("wx_code", "code-82").putExtra("wx_state", "mobile_110");
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).create();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(app.getPackageName(), sent.get(sent.size() - 1).getPackage());
    }
}
