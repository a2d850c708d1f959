package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.NewsItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import app.user.UserManager;
import backend.Await;
import backend.BackendRule;

/** News: the list of the area's first type, one item's page with its like and share, and the share dialog. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theListShowsTheFirstTypesNewsAndAnItemIsLikedAndShared() {
        ApiTests.signIn(backend.server, "30001");
        Intent detail;
        try (ActivityController<NewsListActivity> controller = Robolectric.buildActivity(NewsListActivity.class).setup()) {
            View root = controller.get().getWindow().getDecorView();
            Await.until("the news", () -> ApiTests.viewWithText(root, "警方破获一起电信诈骗案") != null);
            assertNotNull(ApiTests.viewWithText(root, "警方快讯"));
            MessagesTest.tapRow(root, R.id.list_news, "市公安局召开夏季治安打击整治行动部署会", false);
            detail = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertEquals(501, ((NewsItem) detail.getSerializableExtra("item")).news_id);

        try (ActivityController<NewDetailActivity> controller = Robolectric.buildActivity(NewDetailActivity.class, detail).setup()) {
            NewDetailActivity screen = controller.get();
            TextView likes = screen.findViewById(R.id.new_detail_like_num);
            assertEquals("12", likes.getText().toString());
            screen.findViewById(R.id.like_layout).performClick();
            Await.until("the like", () -> "13".contentEquals(likes.getText()));
            assertEquals(1, backend.server.store.table("news_likes").size());

            screen.findViewById(R.id.share_layout).performClick();
            Intent share = shadowOf(screen).getNextStartedActivity();
            assertEquals(Share3DialogActivity.class.getName(), share.getComponent().getClassName());
            assertEquals("https://news.pelnora.example/501.html", share.getStringExtra("url"));
            assertEquals("夏季治安", share.getStringExtra("desc"));
        }
    }

    @Test
    public void signedOutALikeAsksForSignInFirst() {
        // Signed out (a test before, in this process, may have signed in).
        UserManager.clearLoginData(RuntimeEnvironment.getApplication());
        NewsItem item = new NewsItem();
        item.news_id = 502;
        item.title = "警方破获一起电信诈骗案";
        try (ActivityController<NewDetailActivity> controller = Robolectric.buildActivity(NewDetailActivity.class,
                new Intent().putExtra("item", item)).setup()) {
            controller.get().findViewById(R.id.like_layout).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
            assertTrue(backend.server.callsTo("news/502/1").isEmpty());
        }
    }

    @Test
    public void sharingToWeChatWithoutItInstalledSaysSo() {
        try (ActivityController<Share3DialogActivity> controller = Robolectric.buildActivity(Share3DialogActivity.class,
                new Intent().putExtra("title", "警方破获一起电信诈骗案").putExtra("url", "https://news.pelnora.example/502.html")).setup()) {
            controller.get().findViewById(R.id.wx).performClick();
            assertEquals(controller.get().getString(R.string.share_app_wx_not_install), ShadowToast.getTextOfLatestToast());
            // QQ is not installed either: its answer closes the dialog.
            controller.get().findViewById(R.id.qq).performClick();
            Await.until("the dialog closed", () -> controller.get().isFinishing());
        }
    }
}
