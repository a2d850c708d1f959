package com.alibaba.gov.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.location.ILocationListener;
import com.alibaba.gov.android.api.location.ILocationService;
import com.alibaba.gov.android.api.location.OnResultListener;
import com.alibaba.gov.android.api.login.IAuthForLevelCallback;
import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.site.Sites;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.search.activity.SearchPBKActivity;
import com.alibaba.gov.android.search.twidget.SelectCategoryDialog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;

/** The gov search page (epgov://search/main): a keyword's matters in the user's region; the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchPBKTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void launched() {
        GovLauncher.init(app);
        // the site service: the app works in Hangzhou
        Sites.register("330100", "330100");
        // the login and location services (other parts'): signed out, no fix yet
        ServiceManager.getInstance().registerService(ILoginService.class.getName(), new SignedOut());
        ServiceManager.getInstance().registerService(ILocationService.class.getName(), new NoFix());
    }

    /** Opens epgov://search/main through the router. */
    private SearchPBKActivity openSearch() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IRouterService router = ServiceManager.getInstance().getService(IRouterService.class.getName());
        router.goToUri(caller, "epgov://search/main");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(SearchPBKActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchPBKActivity.class, intent).setup().get();
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(SearchPBKActivity search, String keyword) {
        search.etSearch.setText(keyword);
        search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aKeywordShowsTheRegionsMattersAndStaysInTheHistoryUntilCleared() {
        SearchPBKActivity search = openSearch();
        View page = search.getWindow().getDecorView();
        Await.until("the hot words", () -> ApiTests.viewWithText(page, "护照") != null);

        search.etSearch.setText("挂失");
        Await.until("the suggestion", () -> ApiTests.viewWithText(page, "居民身份证挂失申报") != null);
        search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until("the matter found", () -> ApiTests.viewWithText(page, "宁波市公安局") != null);
        // the suggestions of the typed word come first, then the search's matters (with their department)
        search.etSearch.setText("身份证");
        Await.until("the suggestions", () -> ApiTests.viewWithText(page, "居民身份证换领") != null
                && ApiTests.viewWithText(page, "宁波市公安局") == null);
        search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until("the matters found", () -> ApiTests.viewWithText(page, "宁波市公安局") != null);
        assertNotNull(ApiTests.viewWithText(page, "居民身份证换领"));
        assertNotNull(ApiTests.viewWithText(page, "居民身份证挂失申报"));
        assertNull(ApiTests.viewWithText(page, "普通护照签发"));
        assertNull(ApiTests.viewWithText(page, "居民身份证首次申领"));

        search.findViewById(R.id.iv_clear).performClick();
        Await.until("the history", () -> ApiTests.viewWithText(page, "挂失") != null);
        ApiTests.viewWithText(page, "清空").performClick();
        Await.until("the history cleared", () -> ApiTests.viewWithText(page, "搜索历史") == null
                && ApiTests.viewWithText(page, "护照") != null);
        assertNull(ApiTests.viewWithText(page, "挂失"));
    }

    @Test
    public void aKeywordWithoutMattersShowsTheEmptyPage() {
        SearchPBKActivity search = openSearch();
        View page = search.getWindow().getDecorView();
        Await.until("the hot words", () -> ApiTests.viewWithText(page, "护照") != null);

        search(search, "结婚登记");
        Await.until("the empty page", () -> ApiTests.viewWithText(page, "未搜索到相关结果") != null);
    }

    @Test
    public void theDepartmentPickerClosesWhenItsScreenIsRecreated() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IRouterService router = ServiceManager.getInstance().getService(IRouterService.class.getName());
        router.goToUri(caller, "epgov://search/main");
        try (ActivityController<SearchPBKActivity> search = Robolectric.buildActivity(SearchPBKActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup()) {
            SelectCategoryDialog picker = new SelectCategoryDialog();
            picker.setTitle("居民身份证换领");
            picker.setData(List.of(Map.of("orgName", "宁波市公安局")));
            picker.show(search.get().getSupportFragmentManager(), "searchDialog");
            search.get().getSupportFragmentManager().executePendingTransactions();
            // A rotation recreates the picker without its rows and listener: it closes.
            search.recreate();
            FragmentManager fragments = search.get().getSupportFragmentManager();
            fragments.executePendingTransactions();
            assertNull(fragments.findFragmentByTag("searchDialog"));
        }
    }

    /** For the tests: the login service (another part's): nobody is signed in. */
    private static final class SignedOut implements ILoginService {
        public void login(Context context, ILoginCallback callback) {
        }

        public boolean isLogin() {
            return false;
        }

        public void logout() {
        }

        public void authForLevel(Context context, IAuthForLevelCallback callback) {
        }

        public void registerLoginReceiver(BroadcastReceiver receiver) {
        }

        public void unregisterLoginReceiver(BroadcastReceiver receiver) {
        }

        public void start() {
        }

        public void start(String url) {
        }

        public JSONObject getPageConfig(String pageUrl) {
            return null;
        }

        public String moduleName() {
            return "login";
        }
    }

    /** For the tests: the location service (another part's): no fix comes. */
    private static final class NoFix implements ILocationService {
        public void startLocation(ILocationListener listener) {
        }

        public void startLocationWithoutPermissionRequest(ILocationListener listener) {
        }

        public void stopLocation() {
        }

        public void getGeocode(String locationName, String city, OnResultListener listener) {
        }

        public void getReGeocode(double latitude, double longitude, float radius, OnResultListener listener) {
        }
    }
}
