package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;

/** The wanted list with its filters and search, a clue on a wanted person, and "my clues". */
@RunWith(RobolectricTestRunner.class)
public class WantedTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void filtersNarrowTheListAndTheSearchFindsByCase() {
        ApiTests.signIn(backend.server, "30001");
        CrimeListActivity list = Robolectric.buildActivity(CrimeListActivity.class).setup().get();
        ListView rows = rows(list);
        Await.until("the list", () -> shown(rows) == 3);

        list.findViewById(R.id.crime_filter_layout_0).performClick();
        pick(list, "宁波", R.id.city_list);
        Await.until("the place filter", () -> shown(rows) == 2);
        assertEquals("宁波", ((TextView) list.findViewById(R.id.crime_filter_text_0)).getText().toString());
        list.findViewById(R.id.crime_filter_layout_2).performClick();
        pick(list, "一级", R.id.list_view);
        Await.until("the level filter", () -> shown(rows) == 1 && ApiTests.viewWithText(rows, "赵某") != null);
        assertEquals("宁波", backend.server.callsTo("warrants").get(2).param("unit"));
        assertEquals("1", backend.server.callsTo("warrants").get(2).param("rank"));

        list.findViewById(R.id.crime_search_btn).performClick();
        CrimeSearchActivity search = Robolectric.buildActivity(CrimeSearchActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.search_text)).setText("诈骗");
        search.findViewById(R.id.search_btn).performClick();
        Await.until("the search", () -> shown(rows(search)) == 1 && ApiTests.viewWithText(rows(search), "钱某") != null);
    }

    @Test
    public void aSubmittedClueIsInMyClues() {
        ApiTests.signIn(backend.server, "30001");
        CrimeListActivity list = Robolectric.buildActivity(CrimeListActivity.class).setup().get();
        Await.until("the list", () -> shown(rows(list)) == 3);
        tapRow(rows(list), "赵某");
        CrimeDetailActivity detail = Robolectric.buildActivity(CrimeDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("案件编号:A3302035100002024010012", ((TextView) detail.findViewById(R.id.crime_detail_wanted_num)).getText().toString());
        assertEquals("1985-06-12", ((TextView) detail.findViewById(R.id.crime_detail_birthday)).getText().toString());
        assertEquals("175cm", ((TextView) detail.findViewById(R.id.crime_detail_height)).getText().toString());
        assertEquals("体型偏瘦，短发，说宁波方言", ((TextView) detail.findViewById(R.id.crime_detail_feature)).getText().toString());
        assertEquals("左手腕有一处烫伤疤痕", ((TextView) detail.findViewById(R.id.crime_detail_mark_feature)).getText().toString());
        detail.findViewById(R.id.choose_destination_start_btn).performClick();
        CrimeSubmitActivity submit = Robolectric.buildActivity(CrimeSubmitActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        type(submit, R.id.crime_submit_name, " ");
        type(submit, R.id.crime_submit_phone, "1370000");
        submit.findViewById(R.id.crime_submit_submit).performClick();
        assertEquals(submit.getString(R.string.crime_submit_name_empty), ShadowToast.getTextOfLatestToast());
        type(submit, R.id.crime_submit_name, "李四");
        submit.findViewById(R.id.crime_submit_submit).performClick();
        assertEquals(submit.getString(R.string.err_toast_invalid_phone), ShadowToast.getTextOfLatestToast());
        type(submit, R.id.crime_submit_phone, "13700000003");
        type(submit, R.id.crime_submit_text, "上周在江北区见过此人");
        submit.findViewById(R.id.crime_submit_submit).performClick();
        Await.until("the clue", submit::isFinishing);
        assertEquals(submit.getString(R.string.crime_submit_success), ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.crime_list_my_report).performClick();
        CrimeMyReportActivity mine = Robolectric.buildActivity(CrimeMyReportActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Await.until("my clues", () -> shown(rows(mine)) == 1);
        tapRow(rows(mine), "赵某");
        CrimeDetailActivity clues = Robolectric.buildActivity(CrimeDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        Await.until("the clue page", () -> ApiTests.viewWithText(clues.getWindow().getDecorView(), "上周在江北区见过此人") != null);
        assertNotNull(ApiTests.viewWithText(clues.getWindow().getDecorView(), clues.getString(R.string.my_clue_title)));
    }

    /** Picks a row in the filter screen the list opened, and hands its answer back to the list. */
    private static void pick(CrimeListActivity list, String row, int listId) {
        Intent toFilter = shadowOf(list).getNextStartedActivity();
        CrimeFilterActivity filter = Robolectric.buildActivity(CrimeFilterActivity.class, toFilter).setup().get();
        ListView choices = filter.findViewById(listId);
        Await.until("the choices", () -> choices.getCount() > 1);
        tapRow(choices, row);
        shadowOf(list).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    /** Scrolls to the row showing text and taps it. */
    static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            View found = ApiTests.viewWithText(list, text);
            if (found == null) continue;
            while (found.getParent() != list) found = (View) found.getParent();
            int position = list.getPositionForView(found);
            list.performItemClick(found, position, list.getItemIdAtPosition(position));
            return;
        }
        throw new AssertionError("no row " + text);
    }

    private static ListView rows(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView();
    }

    private static int shown(ListView rows) {
        return rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
