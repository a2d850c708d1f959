package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.adpter.FragmentTabPagerAdapter;
import com.pelnora.ningbo110.entity.bean.common.LWBean;

import org.json.JSONObject;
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
 * A lawyer's consultations in three tabs; a submitted one waits for the reply, and
 * its detail shows what was asked and, once replied, the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class LawyerMySubActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aConsultationWaitsForItsReplyThenShowsIt() throws Exception {
        ApiTests.signIn(backend.server, "30001");
        JSONObject body = new JSONObject().put("caseId", 2).put("jsonObject", new JSONObject().put("caseNo", "甬公刑2024-118").toString());
        boolean[] sent = new boolean[1];
        PelnoRaApi.getInstance().submitCaseJson(body, 2, new FailureListener<LWBean<Object>>() {
            @Override
            public void onSuccess(LWBean<Object> t) {
                sent[0] = t.error == 0;
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
        Await.until("the submission", () -> sent[0]);

        LawyerMySubActivity screen = open();
        assertNotNull(ApiTests.viewWithText(page(screen, 1), "查询案件进展"));
        assertNull(ApiTests.viewWithText(page(screen, 2), "查询案件进展"));

        backend.server.store.table("lawyer_applies").getJSONObject(0).put("submitted", 0L); // the reply time has passed
        screen = open();
        View replied = page(screen, 2);
        assertNotNull(ApiTests.viewWithText(replied, "案件已移送审查起诉，请向检察机关了解后续进展。"));
        Rows.tap(replied, "查询案件进展");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, detail.getIntExtra("type", 0));
        LawyerSubDetailActivity shown = Robolectric.buildActivity(LawyerSubDetailActivity.class, detail).setup().get();
        View root = shown.getWindow().getDecorView();
        Await.until("the detail", () -> ApiTests.viewWithText(root, "甬公刑2024-118") != null);
        assertEquals("已回复", ((TextView) shown.findViewById(R.id.tv_status)).getText().toString());
        assertNotNull(ApiTests.viewWithText(root, "案件已移送审查起诉，请向检察机关了解后续进展。"));
    }

    private static LawyerMySubActivity open() {
        LawyerMySubActivity screen = Robolectric.buildActivity(LawyerMySubActivity.class).setup().get();
        Await.until("the tabs", () -> ((ViewPager) screen.findViewById(R.id.vp)).getAdapter() != null);
        return screen;
    }

    /** The page of a tab (0 all, 1 waiting for the reply, 2 replied), once the user has chosen it. */
    private static View page(LawyerMySubActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.vp);
        pager.setCurrentItem(tab);
        screen.getFragmentManager().executePendingTransactions();
        View page = ((FragmentTabPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        Await.until("the page", page::isShown);
        return page;
    }
}
