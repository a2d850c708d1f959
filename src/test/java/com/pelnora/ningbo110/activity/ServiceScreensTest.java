package com.pelnora.ningbo110.activity;

import backend.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import app.api.IconUrlStore;
import app.api.PelnoRaApi;
import backend.BackendRule;
import backend.Screen;

/**
 * One call of each of these PelnoRaApi groups, made by the screen that shows it: e-licences (the originals and
 * sending them by e-mail),
 * immigration, service guide, notarial entrusts and points.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void eLicencePreviewPagesThroughTheOriginalsOfTheUsersLicence() {
        ApiTests.signIn(backend.server, "30001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).putExtra("type", "jsz");
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class, intent).setup();
        TextView page = controller.get().findViewById(R.id.tv_page);
        Await.until("an answer", () -> "1/2".contentEquals(page.getText()));

        // The originals go to an address the dialog checks.
        controller.get().findViewById(R.id.btn_send).performClick();
        Await.until("the dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et)).setText("lisi@example");
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("邮箱格式不对", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et)).setText("lisi@mail.example.cn");
        dialog.findViewById(R.id.tv_sure).performClick();
        Await.until("the answer", () -> "邮箱提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("lisi@mail.example.cn", backend.server.store.table("elicence_emails").getJSONObject(0).getString("email"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aPreviewOfThreePagesPagesToItsLast() {
        ApiTests.signIn(backend.server, "30001");
        backend.server.store.table("elicences").getJSONObject(0).put("pages", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).putExtra("type", "jsz");
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        TextView page = preview.findViewById(R.id.tv_page);
        Await.until("an answer", () -> "1/3".contentEquals(page.getText()));
        ((ViewPager) preview.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        assertEquals("3/3", page.getText().toString());
    }

    /**
     * The home route "cjrfw": the header below the see-through bar, its entries open their screens and pages (the
     * common/urls the splash fetches), and the user's earlier searches are listed.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void immigrationListsTheUsersEarlierSearches() {
        ApiTests.signIn(backend.server, "30001");
        PelnoRaApi.getInstance().getVarUrls(IconUrlStore.Companion::dispatchUrlBeans);
        Await.until("the page URLs", () -> IconUrlStore.getUrlBeanType0() != null && IconUrlStore.getUrlBeanType9() != null);
        ActivityController<ImmigrationActivity> controller = Robolectric.buildActivity(ImmigrationActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.immi_recycler);
        Await.until("an answer", () -> list.getAdapter().getItemCount() == 2);
        View[] entries = new View[7];
        String[] names = {"进度查询", "在线缴费", "在线退费", "港澳签注", "预约办证", "在线填表", "办事指南"};
        for (int i = 0; i < names.length; i++) entries[i] = ApiTests.viewWithText(list, names[i]);
        Screen.shows(controller.get(), entries);
        int[] at = new int[2], barAt = new int[2];
        entries[0].getLocationInWindow(at);
        View bar = controller.get().findViewById(R.id.immi_titlebar);
        bar.getLocationInWindow(barAt);
        assertTrue(at[1] >= barAt[1] + bar.getHeight());
        for (View entry : entries) assertNotNull(((TextView) entry).getCompoundDrawables()[1]);
        int[] webEntries = {1, 2, 4, 5, 6};
        String[] pages = {"pay", "refund", "order", "form", "guide"};
        for (int i = 0; i < pages.length; i++) {
            entries[webEntries[i]].performClick();
            Intent web = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("https://s.crj.example/" + pages[i] + "/index.html", web.getStringExtra("url"));
        }
        entries[0].performClick();
        assertEquals(ImmigrationInputActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        entries[3].performClick();
        assertEquals(VisaInputActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        list.scrollToPosition(1);
        Await.until("an answer", () -> ApiTests.viewWithText(list, "港澳通行证") != null);
        list.getLayoutManager().findViewByPosition(1).performClick();
        assertTrue(shadowOf(controller.get()).getNextStartedActivity().getStringExtra("url").startsWith("https://s.crj.example/progress/index.html?type="));
        controller.pause().stop().destroy();
    }

    @Test
    public void serviceGuideListsTheGuidesByWorkTheme() {
        ActivityController<GovGuideActivty> controller = Robolectric.buildActivity(GovGuideActivty.class).setup();
        View root = controller.get().getWindow().getDecorView();
        Await.until("an answer", () -> ApiTests.viewWithText(root, "新生儿入户") != null);
        assertNotNull(ApiTests.viewWithText(root, "护照申领"));
        assertNull(ApiTests.viewWithText(root, "驾驶证换证"));
        assertEquals(1, backend.server.callsTo("ja/all/serviceGuide/1").size());
        controller.pause().stop().destroy();
    }

    @Test
    public void entrustListShowsTheUsersEntrusts() {
        ApiTests.signIn(backend.server, "30001");
        shows(EntrustApplyListActivity.class, "被委托人：王五");
    }

    @Test
    public void pointsShowTheSumOfWhatTheUserEarned() {
        ApiTests.signIn(backend.server, "30001");
        shows(PointMainActivity.class, "35");
    }

    private static void shows(Class<? extends Activity> screen, String text) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        View root = controller.get().getWindow().getDecorView();
        Await.until("an answer", () -> ApiTests.viewWithText(root, text) != null);
        controller.pause().stop().destroy();
    }
}
