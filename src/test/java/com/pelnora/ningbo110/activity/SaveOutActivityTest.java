package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.service.Mobile110Service;
import com.pelnora.ningbo110.service.Trips;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api2.Api2Tests;
import app.link.UrlRouter;
import app.storage.WalkCarHistoryDb;
import app.user.UserManager;
import backend.Await;
import backend.BackendRule;

/** The safe-trip hub, opened from its link, counts down the running walk and leads to its status. */
@RunWith(RobolectricTestRunner.class)
public class SaveOutActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        UserManager.setLoginState(0);
        WalkCarHistoryDb.getInstance().putString("KEY_SAVE_MOVE_CONTEXT", "");
        Trips.endProcess();
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void theHubCountsDownTheRunningWalkAndOpensItsStatus() {
        Mobile110Service service = Trips.boundService();
        Api2Tests.signIn(backend.server, "20001");
        Trips.feed(29.8700, 121.5500, 0);
        Trips.startMove(service, 1, 29.8790, 121.5500, 600);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.openUrl(home, "epgov://gopage/aqcx");
        SaveOutActivity hub = Robolectric.buildActivity(SaveOutActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView walkTip = hub.findViewById(R.id.save_out_walk_tip);
        Await.until("the countdown", () -> walkTip.getVisibility() == View.VISIBLE && walkTip.getText().toString().startsWith("剩余时间"));
        assertEquals(View.GONE, hub.findViewById(R.id.save_out_car_tip).getVisibility());

        hub.findViewById(R.id.save_out_walk).performClick();
        assertEquals(WalkStatusActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertTrue(service.getEndTime() > System.currentTimeMillis() / 1000);
    }
}
