package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ActivityBean;
import com.pelnora.ningbo110.fragment.AdvertisingFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.api.ApiTests;
import app.storage.MessageDb;
import app.user.UserManager;
import backend.Await;
import backend.BackendRule;

/** The tabs of the home screen as a user sees them on a tall screen: the home feed, discovery, messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HomeTabsTest {
    private static final String[] START_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void serviceRunning() throws Exception {
        HomeActivityTest.serviceRunning(app);
        // Each test starts signed out (a test before, in this process, may have signed in).
        UserManager.clearLoginData(app);
    }

    @Test
    public void homeFeedShowsWhatTheServerServesAndItsTapsOpenTheirScreens() {
        try (ActivityController<HomeActivity> controller = homeWithItsFeed()) {
            HomeActivity home = controller.get();
            View root = home.getWindow().getDecorView();
            assertNotNull(ApiTests.viewWithText(root, "18~25℃"));
            assertNotNull(ApiTests.viewWithText(root, "宁波警方提醒：谨防冒充客服退款诈骗"));
            assertNotNull(ApiTests.viewWithText(root, "区（县）市特色服务"));
            assertNotNull(ApiTests.viewWithText(root, "出入境服务"));
            Await.until("the banner", () -> root.findViewById(R.id.home_banner).isShown());

            ((View) ApiTests.viewWithText(root, "更多服务").getParent()).performClick();
            Intent more = shadowOf(home).getNextStartedActivity();
            assertEquals(MoreServiceActivity.class.getName(), more.getComponent().getClassName());
            assertFalse(more.getBooleanExtra("county", true));

            ((View) ApiTests.viewWithText(root, "市公安局开展夏季治安巡查").getParent().getParent()).performClick();
            Intent article = shadowOf(home).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
            assertEquals("https://news.pelnora.example/101.html", article.getStringExtra("url"));

            // The banner's page opens in the app's web screen, which loads it.
            root.findViewById(R.id.banner_image).performClick();
            try (ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class, shadowOf(home).getNextStartedActivity()).setup()) {
                WebView page = web.get().findViewById(R.id.web_view);
                assertEquals("https://h5.pelnora.example/banners/safe.html", shadowOf(page).getLastLoadedUrl());
            }

            // The title bar opens the search and the city picker.
            root.findViewById(R.id.home_search).performClick();
            assertEquals(HomeSearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            root.findViewById(R.id.home_loc).performClick();
            ShadowActivity.IntentForResult city = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(LocationActivity.class.getName(), city.intent.getComponent().getClassName());
            assertEquals(LocationActivity.Companion.getCITY_REQUEST_CODE(), city.requestCode);

            // Signed out, the car card's add button asks for sign-in first.
            ApiTests.viewWithText(root, home.getString(R.string.wzcx_card_add)).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertTrue(backend.server.callsTo("homepage/v3").size() > 0);
        }
    }

    @Test
    public void aPlacePickedOnTheCityPickerShowsInTheTitleAndItsFeed() {
        JSONObject news = new JSONObject();
        news.put("title", "鄞州分局开展反诈宣传");
        news.put("visit_count", "3千阅读");
        news.put("cover", JSONArray.parseArray("[\"https://img.pelnora.example/news/101.png\"]"));
        news.put("visit_url", "https://news.pelnora.example/201.html");
        JSONObject row = new JSONObject();
        row.put("news_type", 1);
        row.put("district", "鄞州区");
        row.put("news", news);
        backend.server.store.table("home_feed").add(row);
        try (ActivityController<HomeActivity> controller = homeWithItsFeed()) {
            HomeActivity home = controller.get();
            View root = home.getWindow().getDecorView();
            assertNull(ApiTests.viewWithText(root, "鄞州分局开展反诈宣传"));
            // The start asks for the feed twice: both answers come in (OkHttp names a thread after the call it runs)
            // before the place is picked, so the later one can't land over the district's.
            Await.until("the start's feed answers", () -> backend.server.callsTo("homepage/v3").size() == 2
                    && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));

            root.findViewById(R.id.home_loc).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
            shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("city", "鄞州区"));
            assertEquals("鄞州区", ((TextView) root.findViewById(R.id.home_loc)).getText().toString());
            Await.until("the district's feed", () -> ApiTests.viewWithText(root, "鄞州分局开展反诈宣传") != null);
        }
    }

    @Test
    public void theUsersBoundCarsShowAsCardsThatOpenTheirScreens() {
        ApiTests.signIn(backend.server, "30001");
        JSONObject bind = new JSONObject();
        bind.put("uid", "30001");
        bind.put("carId", 502);
        backend.server.store.table("car_binds").add(bind);
        try (ActivityController<HomeActivity> controller = homeWithItsFeed()) {
            HomeActivity home = controller.get();
            View root = home.getWindow().getDecorView();
            Await.until("the cards", () -> ApiTests.viewWithText(root, "浙B54321") != null && ApiTests.viewWithText(root, "浙A0000X") != null);
            assertEquals(home.getString(R.string.wzcx_number, 1), card(root, "浙B54321", R.id.wzcx_count));
            assertEquals("200", card(root, "浙B54321", R.id.wzcx_money));
            assertEquals(home.getString(R.string.wzcx_number, 2), card(root, "浙A0000X", R.id.wzcx_count));
            assertEquals("12", card(root, "浙A0000X", R.id.wzcx_point));

            // A new record the renew the home asked for brings in: the cards are read again once it is ready.
            JSONObject record = new JSONObject();
            record.put("vid", 7005);
            record.put("carId", 501);
            record.put("point", 3);
            record.put("fen", 10000);
            backend.server.store.table("violations").add(record);
            Await.until("the renewed card", () -> home.getString(R.string.wzcx_number, 2).equals(card(root, "浙B54321", R.id.wzcx_count)));
            assertEquals("300", card(root, "浙B54321", R.id.wzcx_money));

            ((View) ApiTests.viewWithText(root, "浙B54321").getParent()).performClick();
            Intent records = shadowOf(home).getNextStartedActivity();
            assertEquals(WZCXResultActivity.class.getName(), records.getComponent().getClassName());
            assertEquals(501, records.getIntExtra("id", 0));
            assertTrue(records.getBooleanExtra("car_can_quary", false));
            ((View) ApiTests.viewWithText(root, "浙A0000X").getParent()).performClick();
            Intent transfer = shadowOf(home).getNextStartedActivity();
            assertEquals(CarTransActivity.class.getName(), transfer.getComponent().getClassName());
            assertEquals(502, transfer.getIntExtra("id", 0));
            assertEquals("浙A0000X", transfer.getStringExtra("car_no"));

            // Signed out, no card is left but the add card.
            UserManager.logout(app);
            Await.until("no cards", () -> ApiTests.viewWithText(root, "浙B54321") == null && ApiTests.viewWithText(root, "浙A0000X") == null);
            assertNotNull(ApiTests.viewWithText(root, home.getString(R.string.wzcx_card_add)));
        }
    }

    @Test
    public void moreServicesListTheModulesOfTheHomeIcons() {
        try (ActivityController<HomeActivity> home = homeWithItsFeed()) {
            View root = home.get().getWindow().getDecorView();
            ((View) ApiTests.viewWithText(root, "更多服务").getParent()).performClick();
            Intent more = shadowOf(home.get()).getNextStartedActivity();
            try (ActivityController<MoreServiceActivity> controller = Robolectric.buildActivity(MoreServiceActivity.class, more).setup()) {
                View page = controller.get().getWindow().getDecorView();
                Await.until("the modules", () -> ApiTests.viewWithText(page, "便民服务") != null);
                assertNotNull(ApiTests.viewWithText(page, "交通出行"));
                ((View) ApiTests.viewWithText(page, "防疫须知").getParent()).performClick();
                Intent web = shadowOf(controller.get()).getNextStartedActivity();
                assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
                assertEquals("https://h5.pelnora.example/notice.html", web.getStringExtra("url"));
            }
        }
    }

    @Test
    public void discoveryShowsTheCategoriesAndPagesThroughTheirArticles() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = controller.get();
            View root = home.getWindow().getDecorView();
            ApiTests.viewWithText(root, home.getString(R.string.binding_home_tab_discovery)).performClick();
            Await.until("the first page", () -> ApiTests.viewWithText(root, "交警支队发布端午出行提示") != null);
            assertNotNull(ApiTests.viewWithText(root, "防骗指南"));
            // The list's end asks for the next page, the last one: its video shows, then the end of the list.
            Await.until("the last page", () -> ApiTests.viewWithText(root, "视频：一分钟了解电子驾照") != null
                    && ApiTests.viewWithText(root, home.getString(R.string.no_more_result)) != null);
            assertEquals("d2", Await.call(backend.server, "discover/news", c -> !c.param("last_id").isEmpty()).param("last_id"));

            ((View) ApiTests.viewWithText(root, "交警支队发布端午出行提示").getParent().getParent()).performClick();
            Intent article = shadowOf(home).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
            assertEquals("https://news.pelnora.example/d1.html", article.getStringExtra("url"));
        }
    }

    @Test
    public void aDiscoveryPageThatFailsEndsItsLoading() throws Exception {
        // The article after the first page has lost its content: the server answers that page with an error.
        JSONObject broken = new JSONObject();
        broken.put("id", "d9");
        broken.put("category_id", 1);
        broken.put("news_type", 1);
        backend.server.store.table("discover_news").add(broken);
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = controller.get();
            View root = home.getWindow().getDecorView();
            ApiTests.viewWithText(root, home.getString(R.string.binding_home_tab_discovery)).performClick();
            Await.until("the first page", () -> ApiTests.viewWithText(root, "交警支队发布端午出行提示") != null);
            Await.call(backend.server, "discover/news", c -> "d2".equals(c.param("last_id")));
            Await.until("the next page's loading to end", () -> ApiTests.viewWithText(root, home.getString(R.string.load_more_loading)) == null);

            // Offline, the user pulls the list down: the spinner stops and the first page stays.
            backend.server.stop();
            View refresh = ApiTests.viewWithText(root, "交警支队发布端午出行提示");
            while (!(refresh instanceof SwipeRefreshLayout)) refresh = (View) refresh.getParent();
            SwipeRefreshLayout pulled = (SwipeRefreshLayout) refresh;
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            pulled.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(pulled)).onRefresh();
            Await.until("the spinner to stop", () -> !pulled.isRefreshing());
            assertNotNull(ApiTests.viewWithText(root, "交警支队发布端午出行提示"));
        }
    }

    @Test
    public void aTappedPromotionOpensItsPageAndCloses() {
        JSONObject promotion = new JSONObject();
        promotion.put("activity_id", "summer-1");
        promotion.put("image_url", "https://img.pelnora.example/summer-1.png");
        promotion.put("url", "https://h5.pelnora.example/summer-1.html");
        promotion.put("title", "夏季安全月");
        backend.server.store.table("activities").add(promotion);
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = controller.get();
            Await.until("the promotion", () -> home.getFragmentManager().findFragmentById(R.id.ad_container) instanceof AdvertisingFragment);
            home.getFragmentManager().findFragmentById(R.id.ad_container).getView().findViewById(R.id.image).performClick();
            Intent page = shadowOf(home).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            ActivityBean shared = page.getParcelableExtra("share");
            assertEquals("https://h5.pelnora.example/summer-1.html", shared.url);
            Await.until("the promotion to close", () -> home.getFragmentManager().findFragmentById(R.id.ad_container) == null);
        }
    }

    @Test
    public void theMessageTabListsTheLatestMessageOfEachCategory() {
        ApiTests.signIn(backend.server, "30001");
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = controller.get();
            View root = home.getWindow().getDecorView();
            // The tab's label passes the tap on to the tab.
            ((View) ApiTests.viewWithText(root, home.getString(R.string.binding_home_tab_message)).getParent()).performClick();
            Await.until("the categories", () -> ApiTests.viewWithText(root, "宁波110新版本已发布") != null);
            assertNotNull(ApiTests.viewWithText(root, "您的车辆浙B12345有1条新的违法记录"));
            assertNotNull(ApiTests.viewWithText(root, "2"));
            Await.call(backend.server, "common/ack", c -> "101,102,103".equals(c.param("msg_ids")));

            MessagesTest.tapRow(root, "宁波110新版本已发布", false);
            Intent list = shadowOf(home).getNextStartedActivity();
            assertEquals(MessageGroupListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(1, list.getIntExtra("group_type", 0));

            // A long press empties the whole category.
            MessagesTest.tapRow(root, "您的车辆浙B12345有1条新的违法记录", true);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Await.until("the category gone", () -> MessageDb.getInstance().getMessagesBefore(Integer.MAX_VALUE, 9).isEmpty()
                    && ApiTests.viewWithText(root, "您的车辆浙B12345有1条新的违法记录") == null);
        }
    }

    /** The text of the view viewId on the card of the plate. */
    private static String card(View root, String plate, int viewId) {
        return ((TextView) ((View) ApiTests.viewWithText(root, plate).getParent()).findViewById(viewId)).getText().toString();
    }

    /** HomeActivity once the user allowed what it asks for at its start and the home page has loaded its feed. */
    private ActivityController<HomeActivity> homeWithItsFeed() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        shadowOf(app).grantPermissions(START_PERMISSIONS);
        home.onRequestPermissionsResult(100, START_PERMISSIONS, new int[]{0, 0, 0});
        Await.until("the feed", () -> ApiTests.viewWithText(home.getWindow().getDecorView(), "市公安局开展夏季治安巡查") != null);
        shadowOf(home).clearNextStartedActivities();
        return controller;
    }
}
