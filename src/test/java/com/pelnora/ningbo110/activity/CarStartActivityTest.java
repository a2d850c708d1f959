package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.service.Mobile110Service;
import com.pelnora.ningbo110.service.Trips;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api2.Api2Tests;
import app.user.UserManager;
import backend.Await;
import backend.BackendRule;

/** A night ride to a searched place; one started during a walk replaces the walk. */
@RunWith(RobolectricTestRunner.class)
public class CarStartActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private Mobile110Service service;

    @Before
    public void placesAndPosition() {
        service = Trips.boundService();
        Trips.feed(29.8700, 121.5500, 0);
        Places.add("宁波站", "海曙区南站西路", "宁波市", new LatLng(29.8612, 121.5560));
    }

    @After
    public void cleanUp() {
        Trips.endMove();
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void aRideStartedDuringAWalkEndsTheWalkFirst() {
        Api2Tests.signIn(backend.server, "20001");
        String walkId = Trips.startMove(service, 1, 29.8790, 121.5500, 921);
        CarStartActivity ride = Robolectric.buildActivity(CarStartActivity.class).setup().get();
        Trips.pickDestination(ride, "宁波站", "宁波站");

        ride.findViewById(R.id.choose_destination_start_btn).performClick();
        Await.until("the question", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("您将开启搭夜车模式，是否确认退出走夜路？", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until("the status screen", () -> {
            Intent next = shadowOf(ride).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(CarStatusActivity.class.getName());
        });
        assertEquals(110, Api2Tests.row(backend.server.store.table("move_tracks"), "move_id", walkId).getIntValue("status"));
        JSONObject car = backend.server.store.table("move_tracks").getJSONObject(backend.server.store.table("move_tracks").size() - 1);
        assertEquals(2, car.getIntValue("move_type"));
        assertEquals(car.getString("move_id"), service.getMoveStatus().moveId);
        assertEquals(2, UserManager.getLoginState());
    }

    @Test
    public void aRideDeclinedDuringAWalkLeavesTheScreenUsable() {
        Api2Tests.signIn(backend.server, "20001");
        Trips.startMove(service, 1, 29.8790, 121.5500, 921);
        CarStartActivity ride = Robolectric.buildActivity(CarStartActivity.class).setup().get();
        Trips.pickDestination(ride, "宁波站", "宁波站");

        ride.findViewById(R.id.choose_destination_start_btn).performClick();
        Await.until("the question", () -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(View.GONE, ride.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void aSignedOutRideIsRefusedAndAsksToSignIn() {
        CarStartActivity ride = Robolectric.buildActivity(CarStartActivity.class).setup().get();
        Trips.pickDestination(ride, "宁波站", "宁波站");

        ride.findViewById(R.id.choose_destination_start_btn).performClick();
        Await.until("the refusal", () -> ride.getString(R.string.toast_walk_car_start_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, UserManager.getLoginState());
        // The request's thread asks for the sign-in screen after it has posted the refusal to the screen.
        Await.until("the sign-in screen", () -> {
            Intent next = shadowOf(ride).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
    }
}
