package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.EntrustApplyListBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.ApiTests;
import app.api.PelnoRaApi;
import app.http.FailureListener;
import backend.Await;
import backend.BackendRule;

/**
 * The user's entrusts; once the notary has checked a new one it is in force or has failed (the principal's
 * name and number must match), and each opens its detail or its state.
 */
@RunWith(RobolectricTestRunner.class)
public class EntrustApplyListActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void checkedEntrustsOpenTheirDetailOrTheirState() throws Exception {
        ApiTests.signIn(backend.server, "30001");
        start("王五", "330203199303033456");
        start("王六", "330203199303033456");
        for (Object o : backend.server.store.table("entrusts")) ((JSONObject) o).put("submitted", 0L); // the notary has checked them

        EntrustApplyListActivity list = Robolectric.buildActivity(EntrustApplyListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        RecyclerView rows = list.findViewById(R.id.rv);
        Await.until("the entrusts", () -> rows.getAdapter().getItemCount() == 3);
        assertNotNull(ApiTests.viewWithText(Rows.row(root, "被委托人：王六"), "委托失败"));
        Rows.tap(root, "被委托人：王六");
        Intent state = shadowOf(list).getNextStartedActivity();
        assertEquals(EntrustStateActivity.class.getName(), state.getComponent().getClassName());
        assertEquals(3, state.getIntExtra("state", 0));
        assertEquals("被委托人姓名与身份证号码不符，请核对后重新发起", state.getStringExtra("hintdata"));

        Rows.tap(root, "被委托人：王五");
        Intent detail = shadowOf(list).getNextStartedActivity();
        EntrustApplyListBean entrust = detail.getParcelableExtra("data_entrust");
        assertEquals(1, entrust.status);
        list.findViewById(R.id.ll_bottom).performClick();
        assertEquals(EntrustActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutEntrustsTheEmptyPageStartsOne() {
        ApiTests.signIn(backend.server, "20001");
        EntrustApplyListActivity list = Robolectric.buildActivity(EntrustApplyListActivity.class).setup().get();
        Await.until("the empty page", () -> ApiTests.viewWithText(list.getWindow().getDecorView(), "发起委托") != null);
        ApiTests.viewWithText(list.getWindow().getDecorView(), "发起委托").performClick();
        assertEquals(EntrustActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts an entrust for a principal, as the entrust form sends it. */
    private static void start(String name, String idNo) throws Exception {
        org.json.JSONObject fields = new org.json.JSONObject().put("principalName", name).put("principalIdno", idNo)
                .put("principalPhone", "13600000006").put("entrustPurpose", "代办户籍业务").put("entrustTerm", "6个月");
        boolean[] sent = new boolean[1];
        PelnoRaApi.getInstance().submitJsonBody(new org.json.JSONObject().put("jsonObject", fields.toString()), new FailureListener<LWBean<Object>>() {
            @Override
            public void onSuccess(LWBean<Object> t) {
                sent[0] = t.error == 0;
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
        Await.until("the entrust", () -> sent[0]);
    }
}
