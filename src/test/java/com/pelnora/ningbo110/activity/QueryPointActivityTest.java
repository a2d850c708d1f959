package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.LicenseDetailBean;
import com.pelnora.util.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;

/**
 * The points query (licence and file number, the result polled by sid) opens home
 * and then the points of the licence; the licences looked up before list on the next visit, where a long
 * press deletes one and a tap opens its result.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryPointActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aQueryShowsThePointsAndIsListedNextTime() {
        ApiTests.signIn(backend.server, "20002");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<QueryPointActivity> form = Robolectric.buildActivity(QueryPointActivity.class).setup();
        Await.until("the form", () -> form.get().findViewById(R.id.license_number) != null);
        EditText number = form.get().findViewById(R.id.license_number);
        EditText dabh = form.get().findViewById(R.id.license_da);
        number.setText("33020319880202123");
        dabh.setText("330200654321");
        form.get().findViewById(R.id.license_btn_ok).performClick();
        assertEquals(app.getString(R.string.license_id_invalid), ShadowToast.getTextOfLatestToast());

        number.setText("330203198802021234");
        dabh.setText("330200000000");
        form.get().findViewById(R.id.license_btn_ok).performClick();
        Await.until("an answer", () -> "驾驶证号与档案编号不符".equals(ShadowToast.getTextOfLatestToast()));

        dabh.setText("330200654321");
        form.get().findViewById(R.id.license_btn_ok).performClick();
        Await.until("the points", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(LicensePointDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        LicenseDetailBean bean = detail.getParcelableExtra("license_detail_bean");
        assertEquals(10, bean.info.syjf);
        assertEquals("违反禁止标线指示", bean.list.get(0).deduct_reason);
        assertEquals("李四", AppSettings.getLicenseItemId());
        form.pause().stop().destroy();

        ActivityController<QueryPointActivity> next = Robolectric.buildActivity(QueryPointActivity.class).setup();
        Await.until("the list", () -> next.get().findViewById(R.id.license_list_view) != null
                && ApiTests.viewWithText(next.get().findViewById(R.id.license_list_view), "驾驶人：李四") != null);
        ListView list = next.get().findViewById(R.id.license_list_view);
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(QueryPointResultActivity.class.getName(), result.getComponent().getClassName());
        String qid = result.getStringExtra("his_id");

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until("the delete", () -> backend.server.callsTo("user/driver/license/delete").size() == 1);
        assertEquals(qid, backend.server.callsTo("user/driver/license/delete").get(0).param("qid"));
        Await.until("the form again", () -> next.get().findViewById(R.id.license_number) != null);
        assertNull(next.get().findViewById(R.id.license_list_view));
        next.pause().stop().destroy();
    }
}
