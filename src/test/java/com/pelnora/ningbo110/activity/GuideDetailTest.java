package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;

/** A search in the service guide finds a guide; its detail shows the information, flow and materials tabs. */
@RunWith(RobolectricTestRunner.class)
public class GuideDetailTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aFoundGuideShowsItsInformationFlowAndMaterials() {
        GovGuideActivty guide = Robolectric.buildActivity(GovGuideActivty.class).setup().get();
        ((EditText) guide.findViewById(R.id.guide_search)).setText("入户");
        View root = guide.getWindow().getDecorView();
        Await.until("the search", () -> ApiTests.viewWithText(root, "新生儿入户") != null && ApiTests.viewWithText(root, "户口迁移") == null);
        assertEquals("入户", backend.server.callsTo("ja/query/serviceGuide").get(0).param("cond"));
        View found = ApiTests.viewWithText(root, "新生儿入户");
        while (!(found.getParent() instanceof RecyclerView)) found = (View) found.getParent();
        found.performClick();

        GuideDetailActivity detail = Robolectric.buildActivity(GuideDetailActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        View page = detail.getWindow().getDecorView();
        Await.until("the detail", () -> ApiTests.viewWithText(page, "0574-87000110") != null);
        assertNotNull(ApiTests.viewWithText(page, "宁波市公安局"));
        detail.findViewById(R.id.guide_tab_link).performClick();
        Await.until("the materials", () -> ApiTests.viewWithText(page, "出生医学证明") != null);
        detail.findViewById(R.id.guide_tab_flow).performClick();
        Await.until("the flow", () -> ApiTests.viewWithText(page, "暂无流程图") != null);
    }
}
