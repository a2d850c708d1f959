package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.api.ApiTests;
import app.storage.MessageDb;
import app.user.UserManager;
import backend.Await;
import backend.BackendRule;

/** The message box: the message centre (here on its own screen, as the discovery tab opens it) and one category's list. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aCategoryListsItsMessagesOpensTheirPagesAndDeletesOne() {
        ApiTests.signIn(backend.server, "30001");
        Intent list;
        try (ActivityController<MessageActivity> centre = Robolectric.buildActivity(MessageActivity.class).setup()) {
            View root = centre.get().getWindow().getDecorView();
            Await.until("the categories", () -> ApiTests.viewWithText(root, "宁波110新版本已发布") != null);
            tapRow(root, "宁波110新版本已发布", false);
            list = shadowOf(centre.get()).getNextStartedActivity();
        }
        assertEquals(1, list.getIntExtra("group_type", 0));
        try (ActivityController<MessageGroupListActivity> controller = Robolectric.buildActivity(MessageGroupListActivity.class, list).setup()) {
            MessageGroupListActivity screen = controller.get();
            View root = screen.getWindow().getDecorView();
            Await.until("the messages", () -> ApiTests.viewWithText(root, "您的驾驶证将于下月到期，请及时办理换证") != null);
            assertNotNull(ApiTests.viewWithText(root, "宁波110新版本已发布"));
            // Opening the category has read its messages.
            Await.until("the category read", () -> MessageDb.getInstance().getUnreadCount() == 1);

            tapRow(root, "您的驾驶证将于下月到期，请及时办理换证", false);
            Intent page = shadowOf(screen).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://h5.pelnora.example/notice/101.html", page.getStringExtra("url"));
            // A message without a page to open opens nothing.
            tapRow(root, "宁波110新版本已发布", false);
            assertNull(shadowOf(screen).getNextStartedActivity());

            tapRow(root, "宁波110新版本已发布", true);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Await.until("the message gone", () -> ApiTests.viewWithText(root, "宁波110新版本已发布") == null
                    && MessageDb.getInstance().getMessagesBefore(Integer.MAX_VALUE, 1).size() == 1);
        }
    }

    @Test
    public void anotherUserOfThePhoneSeesItsOwnNewestMessageOfACategory() {
        ApiTests.signIn(backend.server, "30001");
        try (ActivityController<MessageActivity> centre = Robolectric.buildActivity(MessageActivity.class).setup()) {
            View root = centre.get().getWindow().getDecorView();
            Await.until("the categories", () -> ApiTests.viewWithText(root, "宁波110新版本已发布") != null);
        }
        // A second user signs in on the same phone; its notice is older than the first user's newest.
        JSONObject notice = new JSONObject();
        notice.put("msg_id", "90");
        notice.put("uid", "20001");
        notice.put("title", "系统通知");
        notice.put("content", "您的港澳通行证已可领取");
        notice.put("time", "1716100000");
        notice.put("msg_type", 2023);
        notice.put("category", 1);
        backend.server.store.table("messages").add(notice);
        ApiTests.signIn(backend.server, "20001");
        try (ActivityController<MessageActivity> centre = Robolectric.buildActivity(MessageActivity.class).setup()) {
            View root = centre.get().getWindow().getDecorView();
            Await.until("its category", () -> ApiTests.viewWithText(root, "您的港澳通行证已可领取") != null);
            assertNull(ApiTests.viewWithText(root, "宁波110新版本已发布"));
        }
    }

    @Test
    public void signedOutTheMessageCentreIsEmptyWithoutAsking() {
        // Signed out (a test before, in this process, may have signed in).
        UserManager.clearLoginData(RuntimeEnvironment.getApplication());
        try (ActivityController<MessageActivity> centre = Robolectric.buildActivity(MessageActivity.class).setup()) {
            View root = centre.get().getWindow().getDecorView();
            assertTrue(ApiTests.viewWithText(root, centre.get().getString(R.string.no_messages)).isShown());
            assertTrue(backend.server.callsTo("v2/messages").isEmpty());
        }
    }

    /** Taps (or long-presses) the list row that shows text, as the list view hands it on. */
    static void tapRow(View root, String text, boolean longPress) {
        tapRow(root, R.id.list_view, text, longPress);
    }

    static void tapRow(View root, int listId, String text, boolean longPress) {
        View row = ApiTests.viewWithText(root, text);
        ListView list = ((PullToRefreshListView) root.findViewById(listId)).getRefreshableView();
        while (row.getParent() != list) row = (View) row.getParent();
        int position = list.getPositionForView(row);
        if (longPress) list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        else list.performItemClick(row, position, position);
    }
}
