package com.alibaba.gov.android.dynamicres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.dynamicres.IDynamicResourceService;
import com.alibaba.gov.android.config.manager.ConfigUtil;
import com.alibaba.gov.android.dynamicres.helper.DynamicResourceHelper;
import com.alibaba.gov.android.dynamicres.ui.GlobalDialog;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.skeleton.util.CoordinateHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;

/** Dynamic resources: a page's resources from the remote config, the global dialog among them. */
@RunWith(RobolectricTestRunner.class)
public class DynamicResourceTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theHomePagesGlobalDialogShowsItsPageAsOftenAsTheConfigSays() {
        JSONObject dialog = new JSONObject();
        dialog.put("dialogId", "notice-1");
        dialog.put("times", 1);
        dialog.put("url", "gov/tesseract/page/service_guide");
        ((JSONObject) backend.server.store.table("gov_config").get(0)).getJSONObject("config")
                .put("mainTab.epgov://homePage.global_dialog", dialog.toJSONString());
        GovLauncher.init(app);
        Await.until("the config", () -> ConfigUtil.getConfigs() != null && ConfigUtil.getConfigs().containsKey("mainTab.epgov://homePage.global_dialog"));

        IDynamicResourceService service = ServiceManager.getInstance().getService(IDynamicResourceService.class.getName());
        assertEquals("notice-1", service.getDynamicResource(CoordinateHelper.homePageCoordinate()).getJSONObject("global_dialog").getString("dialogId"));

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicResourceHelper.autoApplyDynamicResource(CoordinateHelper.homePageCoordinate());
        home.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("global dialog"));
        View page = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("global dialog")).requireDialog().getWindow().getDecorView();
        Await.until("the dialog's page", () -> ApiTests.viewWithText(page, "办事指南") != null);

        // shown once only
        FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicResourceHelper.autoApplyDynamicResource(CoordinateHelper.homePageCoordinate());
        again.getSupportFragmentManager().executePendingTransactions();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("global dialog"));
    }

    @Test
    public void theGlobalDialogShowsItsPageAgainWhenTheKilledAppIsRestored() throws Exception {
        JSONObject dialog = new JSONObject();
        dialog.put("dialogId", "notice-2");
        dialog.put("times", 1);
        dialog.put("url", "gov/tesseract/page/service_guide");
        ((JSONObject) backend.server.store.table("gov_config").get(0)).getJSONObject("config")
                .put("mainTab.epgov://homePage.global_dialog", dialog.toJSONString());
        GovLauncher.init(app);
        Await.until("the config", () -> ConfigUtil.getConfigs() != null && ConfigUtil.getConfigs().containsKey("mainTab.epgov://homePage.global_dialog"));
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        DynamicResourceHelper.autoApplyDynamicResource(CoordinateHelper.homePageCoordinate());
        home.get().getSupportFragmentManager().executePendingTransactions();

        Bundle state = new Bundle();
        home.saveInstanceState(state);
        // a new process has no dialog attributes
        Field attributes = GlobalDialog.class.getDeclaredField("sDialogAttr");
        attributes.setAccessible(true);
        attributes.set(null, null);
        FragmentActivity restored = Robolectric.buildActivity(FragmentActivity.class).setup(state).get();
        View page = ((DialogFragment) restored.getSupportFragmentManager().findFragmentByTag("global dialog")).requireDialog().getWindow().getDecorView();
        Await.until("the dialog's page", () -> ApiTests.viewWithText(page, "办事指南") != null);
    }
}
