package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;
import com.google.gson.Gson;
import com.pelnora.ningbo110.entity.bean.ViolationNotificationBean;
import com.pelnora.ningbo110.entity.bean.ViolationQueryBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;



import app.api.ApiTests;
import app.api2.Api2Tests;
import backend.BackendRule;

/**
 * The queried violations (as the add-car screen passes them): choosing all of 12 points is
 * refused; the owner's chosen record becomes an order whose notification (the points it leaves and adds) opens
 * next, and confirming it opens the order's decisions; someone not the owner is sent to verify first (with the
 * plate whose owner gets the code); a row opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ViolationResultActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theOwnersChoiceBecomesAnOrderAndItsNotification() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "20001");
        ActivityController<ViolationResultActivity> owner = open(true);
        ViolationResultActivity activity = owner.get();
        RecyclerView list = activity.findViewById(R.id.violation_list);
        Api2Tests.until(() -> list.getChildCount() == 3);
        activity.findViewById(R.id.violation_selectall_btn).performClick();
        Api2Tests.until(() -> list.getChildAt(1).findViewById(R.id.violation_select_btn).isSelected());
        list.getChildAt(1).findViewById(R.id.violation_select_btn).performClick();
        secondLater();
        list.getChildAt(1).findViewById(R.id.violation_select_btn).performClick();
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(activity.getString(R.string.violation_over_point), ShadowToast.getTextOfLatestToast());

        list.getChildAt(2).findViewById(R.id.violation_select_btn).performClick();
        secondLater();
        activity.findViewById(R.id.btn_ok).performClick();
        Api2Tests.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViolationNotificationActivity.class.getName(), next.getComponent().getClassName());
        ViolationNotificationBean notification = next.getParcelableExtra("obj");
        assertEquals(6, notification.totalPoint);
        assertEquals(3, notification.remainPoint);
        assertEquals(activity.getOrderId(), next.getStringExtra("id"));

        ViolationNotificationActivity confirm = Robolectric.buildActivity(ViolationNotificationActivity.class, next).setup().get();
        Api2Tests.until(() -> ((RecyclerView) confirm.findViewById(R.id.notification_list_recycler)).getChildCount() == 2);
        assertNotNull(ApiTests.viewWithText(confirm.findViewById(R.id.notification_list_recycler), notification.notifications.get(0)));
        assertNotNull(ApiTests.viewWithText(confirm.findViewById(R.id.notification_list_recycler), "驾驶证330203199001011234剩余3分（本次记6分）"));
        confirm.findViewById(R.id.btn_ok).performClick();
        Intent decisions = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViolationDecisionActivity.class.getName(), decisions.getComponent().getClassName());
        assertEquals(activity.getOrderId(), decisions.getStringExtra("id"));

        list.getChildAt(1).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ViolationDetailActivity record = Robolectric.buildActivity(ViolationDetailActivity.class, detail).setup().get();
        assertEquals("驾驶机动车违反道路交通信号灯通行", ((TextView) record.findViewById(R.id.violation_detail_reason)).getText().toString());
        assertEquals("200.00元", ((TextView) record.findViewById(R.id.violation_detail_amount)).getText().toString());
        owner.pause().stop().destroy();

        ActivityController<ViolationResultActivity> other = open(false);
        RecyclerView otherList = other.get().findViewById(R.id.violation_list);
        Api2Tests.until(() -> otherList.getChildCount() == 3);
        otherList.getChildAt(1).findViewById(R.id.violation_select_btn).performClick();
        other.get().findViewById(R.id.btn_ok).performClick();
        Api2Tests.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent verify = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViolationVertifyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(other.get().getOrderId(), verify.getStringExtra("id"));
        assertEquals("浙A0000X", verify.getStringExtra("car_no"));
        other.pause().stop().destroy();
    }

    @Test
    public void choosingAllOf12PointsIsRefused() {
        ApiTests.signIn(backend.server, "20001");
        ViolationResultActivity activity = open(true).get();
        activity.findViewById(R.id.violation_selectall_btn).performClick();
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(activity.getString(R.string.violation_over_point), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOwnersRecordWithoutAnElectronicNumberOpensItsDecisionFirst() throws Exception {
        ShadowChoreographer.setPaused(true);
        ApiTests.signIn(backend.server, "20001");
        ViolationResultActivity activity = open(true).get();
        RecyclerView list = activity.findViewById(R.id.violation_list);
        Api2Tests.until(() -> list.getChildCount() == 3);
        list.getChildAt(2).findViewById(R.id.violation_select_btn).performClick();
        activity.findViewById(R.id.btn_ok).performClick();
        Api2Tests.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ViolationDecisionActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** ClickBinder lets one tap a second through (by the wall clock). */
    private static void secondLater() throws InterruptedException {
        Thread.sleep(1000);
    }

    /** The query result the add-car screen passes: the car's two untreated records, the one with an electronic number first. */
    private ActivityController<ViolationResultActivity> open(boolean owner) {
        JSONObject query = new JSONObject();
        query.put("plateNo", "浙A0000X");
        com.alibaba.fastjson.JSONArray items = new com.alibaba.fastjson.JSONArray();
        for (String vid : new String[]{"7004", "7003"}) {
            JSONObject v = Api2Tests.row(backend.server.store.table("violations"), "vid", vid);
            JSONObject item = new JSONObject();
            for (String k : new String[]{"reason", "address", "point", "decisionNo", "electronicNo"}) item.put(k, v.get(k));
            item.put("amount", v.getIntValue("fen") / 100.0);
            items.add(item);
        }
        query.put("violations", items);
        ViolationQueryBean bean = new Gson().fromJson(query.toJSONString(), ViolationQueryBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViolationResultActivity.class).putExtra("obj", bean).putExtra("owner", owner);
        return Robolectric.buildActivity(ViolationResultActivity.class, intent).setup();
    }
}
