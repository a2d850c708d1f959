package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.service.Mobile110Service;
import com.pelnora.ningbo110.service.Trips;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import app.api2.Api2Tests;
import app.user.UserManager;
import backend.Await;
import backend.BackendRule;

/** A night walk to a searched place starts on the server and in the service. */
@RunWith(RobolectricTestRunner.class)
public class WalkStartActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        UserManager.setLoginState(0);
        Trips.endProcess();
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void walkToASearchedPlaceStartsAndShowsItsStatus() {
        Mobile110Service service = Trips.boundService();
        Api2Tests.signIn(backend.server, "20001");
        Trips.feed(29.8700, 121.5500, 0);
        Places.add("天一广场", "海曙区中山东路188号", "宁波市", new LatLng(29.8790, 121.5500));
        WalkStartActivity walk = Robolectric.buildActivity(WalkStartActivity.class).setup().get();
        // Without a destination the start only asks for one.
        walk.findViewById(R.id.choose_destination_start_btn).performClick();
        assertEquals(walk.getString(R.string.map_choose_destination_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, walk.findViewById(R.id.loading).getVisibility());

        Trips.pickDestination(walk, "天一", "天一广场");

        walk.findViewById(R.id.choose_destination_start_btn).performClick();
        Await.until("the status screen", () -> {
            Intent next = shadowOf(walk).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(WalkStatusActivity.class.getName());
        });
        assertEquals(2, backend.server.store.table("move_tracks").size());
        JSONObject move = backend.server.store.table("move_tracks").getJSONObject(1);
        assertEquals("20001", move.getString("uid"));
        assertEquals(1, move.getIntValue("move_type"));
        // 1001 m on foot at 1.25 m/s, and two minutes to spare
        assertEquals(801 + 120, move.getLongValue("arrive_time") - move.getLongValue("start_time"));
        assertEquals(move.getString("move_id"), service.getMoveStatus().moveId);
        assertEquals(1, UserManager.getLoginState());
        assertEquals(walk.getString(R.string.toast_walk_car_start_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchThatFindsNothingLeavesNoEarlierPlaceToPick() {
        Places.add("天一广场", "海曙区中山东路188号", "宁波市", new LatLng(29.8790, 121.5500));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("key_type", 1)).setup().get();
        EditText text = search.findViewById(R.id.search_text);
        ListView results = search.findViewById(R.id.search_result_list);
        text.setText("天一");
        Await.until("the search result", () -> ApiTests.viewWithText(results, "天一广场") != null);
        text.setText("天一阁");
        search.findViewById(R.id.search_btn).performClick();
        Await.until("the empty answer", () -> search.getString(R.string.walk_car_search_detail_empty).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, results.getCount());
    }

    @Test
    public void beforeTheFirstFixTheStartOnlyAsksToWait() {
        Trips.boundService();
        Api2Tests.signIn(backend.server, "20001");
        Places.add("天一广场", "海曙区中山东路188号", "宁波市", new LatLng(29.8790, 121.5500));
        WalkStartActivity walk = Robolectric.buildActivity(WalkStartActivity.class).setup().get();
        Trips.pickDestination(walk, "天一", "天一广场");
        walk.findViewById(R.id.choose_destination_start_btn).performClick();
        assertEquals(walk.getString(R.string.map_choose_start_waiting), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, walk.findViewById(R.id.loading).getVisibility());
    }
}
