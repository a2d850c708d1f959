package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.EntrustApplyListBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;

/** An entrust in force is ended from its detail; one ended meanwhile is refused. */
@RunWith(RobolectricTestRunner.class)
public class EntrustDetailActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void anEntrustInForceIsEndedOnce() {
        ApiTests.signIn(backend.server, "30001");
        EntrustDetailActivity detail = open();
        assertEquals("委托中", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        detail.findViewById(R.id.ll_bottom).performClick();
        Await.until("the end", detail::isFinishing);
        assertEquals("委托已结束", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.server.store.table("entrusts").getJSONObject(0).getIntValue("status"));

        EntrustDetailActivity stale = open();
        stale.findViewById(R.id.ll_bottom).performClick();
        Await.until("the refusal", () -> "该委托不能结束".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The detail of the stored entrust 61 as the list hands it on. */
    private static EntrustDetailActivity open() {
        EntrustApplyListBean entrust = new Gson().fromJson("{\"id\":61,\"principalName\":\"王五\",\"status\":1,"
                + "\"entrustPurpose\":\"代办户籍业务\",\"entrustExpireTime\":\"2025-12-31\"}", EntrustApplyListBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntrustDetailActivity.class).putExtra("data_entrust", entrust);
        return Robolectric.buildActivity(EntrustDetailActivity.class, intent).setup().get();
    }
}
