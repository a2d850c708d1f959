package com.alibaba.gov.android.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.messagecenter.IEGMessageCenterService;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.user.UserInfoManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;

/** The gov message centre: personal messages and announcements, two template tabs. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void launched() {
        GovLauncher.init(app);
    }

    /** Shows the message centre as its host does (the service's fragment). */
    private View showMessageCenter() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IEGMessageCenterService service = ServiceManager.getInstance().getService(IEGMessageCenterService.class.getName());
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, service.getMessageCenterFragment(host)).commitNow();
        return host.getWindow().getDecorView();
    }

    @Test
    public void aSignedInUserSeesItsMessagesAndTheAnnouncementsAndReadingOneMarksItRead() {
        // signed in to the gov portal, as its login leaves the user
        UserInfo user = new UserInfo();
        user.setToken("tk-20001");
        UserInfoManager.getInstance().injectUserInfo(user);
        View page = showMessageCenter();

        Await.until("the lists", () -> ApiTests.viewWithText(page, "您的证件已办结") != null
                && ApiTests.viewWithText(page, "出入境证件办理指南更新") != null);
        assertNotNull(ApiTests.viewWithText(page, "我的消息"));
        assertNotNull(ApiTests.viewWithText(page, "公告"));

        // a tap on the message's row
        ((View) ApiTests.viewWithText(page, "您的证件已办结").getParent()).performClick();
        Await.until("marked read", () -> backend.server.callsTo("gov/app_api/home/readMessageMid").size() == 1);
        Await.until("stored", () -> backend.server.store.table("gov_messages").getJSONObject(0).getIntValue("isRead") == 1);
    }

    @Test
    public void withNoMessagesTheTabSaysSo() {
        backend.server.store.table("gov_messages").clear();
        UserInfo user = new UserInfo();
        user.setToken("tk-20001");
        UserInfoManager.getInstance().injectUserInfo(user);
        View page = showMessageCenter();

        Await.until("the empty tip", () -> ApiTests.viewWithText(page, "暂无消息") != null);
        assertEquals(1, backend.server.callsTo("gov/app_api/home/messageList").size());
    }
}
