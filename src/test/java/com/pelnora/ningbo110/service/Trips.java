package com.pelnora.ningbo110.service;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.SearchActivity;

import com.pelnora.ningbo110.model.MoveContext;
import com.pelnora.ningbo110.model.UserBaiduLocInfo;
import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.LocationService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import app.api.ApiTests;
import app.api2.MoveStartRequest;
import app.storage.WalkCarHistoryDb;
import app.user.UserManager;
import backend.Await;

/** Helpers of the trip tests: the running service, bound as Android binds it; the device's position; a started move. */
public final class Trips {
    private Trips() {
    }

    /** The service the app started; Robolectric runs none for bindService, so it is created here and handed to the binding. */
    public static Mobile110Service boundService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Mobile110Service service = Robolectric.buildService(Mobile110Service.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Mobile110Service.class), service.onBind(null));
        return service;
    }

    /** The process ends: the next test's app locates afresh, as a new process would. */
    public static void endProcess() {
        ReflectionHelpers.setStaticField(LocationService.class, "instance", null);
        ReflectionHelpers.setStaticField(LocationService.class, "lastLocation", null);
    }

    /** No move is left for the next test: its session is over, none is saved, the process ends. */
    public static void endMove() {
        UserManager.setLoginState(0);
        UserManager.setSessionId(null);
        WalkCarHistoryDb.getInstance().putString("KEY_SAVE_MOVE_CONTEXT", "");
        endProcess();
    }

    /** The device's GPS reports a position (degrees, 10 m accurate), moving at speed m/s when speed > 0. */
    public static void feed(double latitude, double longitude, float speed) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        if (speed > 0) fix.setSpeed(speed);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
    }

    /** Starts a move as the start screens do: the server's move first, then the service's. */
    public static String startMove(Mobile110Service service, int type, double latitude, double longitude, int expect) {
        UserBaiduLocInfo destination = new UserBaiduLocInfo();
        destination.lat = latitude;
        destination.lng = longitude;
        MoveContext move = new MoveContext();
        move.move_type = type;
        move.expect = expect;
        move.latest_expect = expect;
        move.start_time = System.currentTimeMillis() / 1000;
        move.to_pos = destination.toUserLocInfo();
        MoveStartRequest request = new MoveStartRequest(RuntimeEnvironment.getApplication(), move, UserLocInfo.createDefaultInfo());
        request.executePost();
        Await.until("the new move", () -> request.getMoveId() != null);
        if (type == 1) {
            service.startWalkMove(move, request.getLocInfo(), request.getMoveId(), null);
        } else {
            service.startCarMove(move, request.getLocInfo(), request.getMoveId(), null);
        }
        return request.getMoveId();
    }

    /** On a start screen, the user searches the keyword, picks the named place and sees it as the destination. */
    public static void pickDestination(Activity start, String keyword, String name) {
        start.findViewById(R.id.choose_search_bar).performClick();
        ShadowActivity.IntentForResult search = shadowOf(start).getNextStartedActivityForResult();
        SearchActivity searchScreen = Robolectric.buildActivity(SearchActivity.class, search.intent).setup().get();
        ((EditText) searchScreen.findViewById(R.id.search_text)).setText(keyword);
        ListView results = searchScreen.findViewById(R.id.search_result_list);
        Await.until("the search result", () -> ApiTests.viewWithText(results, name) != null);
        results.performItemClick(results.getChildAt(0), 0, 0);
        shadowOf(start).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(searchScreen).getResultIntent());
        Await.until("the destination", () -> name.contentEquals(((TextView) start.findViewById(R.id.choose_search_bar)).getText()));
    }
}
