package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;

/** The licences the user looked up; one deleted by a long press is gone from the next list. */
@RunWith(RobolectricTestRunner.class)
public class LicenseManagerActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aDeletedLicenceIsGoneFromTheNextList() {
        signInWithASecondLicence();

        ActivityController<LicenseManagerActivity> first = Robolectric.buildActivity(LicenseManagerActivity.class).setup();
        RecyclerView list = first.get().findViewById(R.id.license_manager_recycler_view);
        Await.until("the list", () -> list.getChildCount() == 2);
        assertNotNull(ApiTests.viewWithText(list, "王小明"));
        list.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until("the delete", () -> list.getAdapter().getItemCount() == 1);
        first.pause().stop().destroy();

        ActivityController<LicenseManagerActivity> next = Robolectric.buildActivity(LicenseManagerActivity.class).setup();
        RecyclerView nextList = next.get().findViewById(R.id.license_manager_recycler_view);
        Await.until("the list", () -> nextList.getChildCount() == 1);
        assertNotNull(ApiTests.viewWithText(nextList, "李四"));
        assertNull(ApiTests.viewWithText(nextList, "王小明"));
        assertEquals("q-302", backend.server.callsTo("user/driver/license/delete").get(0).param("qid"));
        next.pause().stop().destroy();
    }

    @Test
    public void aLongPressAfterAnEarlierLicenceLeftTheListDeletesThePressedOne() {
        signInWithASecondLicence();

        ActivityController<LicenseManagerActivity> controller = Robolectric.buildActivity(LicenseManagerActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.license_manager_recycler_view);
        Await.until("the list", () -> list.getChildCount() == 2);
        // The first licence leaves with a range notification, so the row below it is not bound again.
        controller.get().getViewModel().items.remove(0);
        list.getAdapter().notifyItemRemoved(0);
        list.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("q-302", Await.call(backend.server, "user/driver/license/delete", c -> true).param("qid"));
        controller.pause().stop().destroy();
    }

    /** Signs the user in; a second licence, q-302, stands below the first in the list. */
    private void signInWithASecondLicence() {
        ApiTests.signIn(backend.server, "30001");
        JSONObject second = new JSONObject();
        second.put("uid", "30001");
        second.put("qid", "q-302");
        second.put("jszh", "330203199001011234");
        second.put("update_time", "2024-07-01");
        backend.server.store.table("licence_history").add(second);
    }
}
