package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.UserLocInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Await;
import backend.BackendRule;

/**
 * The places near the fix come from the map search, which can't be had here and finds
 * nothing; the picker says so, and hands a place chosen in the search on to its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacePickersTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void withNoPlaceFoundThePickerSaysSoAndHandsOnASearchedOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.87);
        fix.setLongitude(121.55);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        RequestNearAlarmActivity picker = Robolectric.buildActivity(RequestNearAlarmActivity.class).setup().get();
        Await.until("the nearby places", () -> picker.getString(R.string.toast_can_not_get_near_address).equals(ShadowToast.getTextOfLatestToast()));

        picker.findViewById(R.id.search_btn).performClick();
        Intent toSearch = shadowOf(picker).getNextStartedActivity();
        RequestNearSearchActivity search = Robolectric.buildActivity(RequestNearSearchActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.search_text)).setText("天一广场");
        search.findViewById(R.id.search_btn).performClick();
        Await.until("the search", () -> search.findViewById(R.id.empty_page).isShown());

        UserLocInfo place = new UserLocInfo();
        place.loc_name = "天一广场";
        shadowOf(picker).receiveResult(toSearch, Activity.RESULT_OK, new Intent().putExtra("data_key", place));
        assertTrue(picker.isFinishing());
        assertEquals("天一广场", ((UserLocInfo) shadowOf(picker).getResultIntent().getSerializableExtra("data_key")).loc_name);
    }
}
