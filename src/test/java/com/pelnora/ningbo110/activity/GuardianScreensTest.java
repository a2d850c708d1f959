package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.service.Trips;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import app.api2.Api2Tests;
import app.api2.BaseRequestTask;
import app.user.UserManager;
import backend.Await;
import backend.BackendRule;

/** Guardians, invitations and the trips they watch. */
@RunWith(RobolectricTestRunner.class)
public class GuardianScreensTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void cleanUp() {
        Trips.endProcess();
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void aGuardianStopsWatchingFromTheList() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Api2Tests.signIn(backend.server, "20002");
        MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        ListView list = friends.findViewById(R.id.babys_list_view).findViewById(android.R.id.list);
        Await.until("the watched user", () -> list.getAdapter() != null && rowWithText(list, "王小明") != null);

        rowWithText(list, "王小明").performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until("the list without her", () -> rowWithText(list, "王小明") == null);
        assertTrue(backend.server.store.table("guardians").stream()
                .noneMatch(o -> "20002".equals(((JSONObject) o).getString("observer_uid"))));
    }

    @Test
    public void aFingerHeldOnARowOnlyAsksToStopWatching() {
        Api2Tests.signIn(backend.server, "20002");
        MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        ListView list = friends.findViewById(R.id.babys_list_view).findViewById(android.R.id.list);
        Await.until("the watched user", () -> list.getAdapter() != null && rowWithText(list, "王小明") != null);

        View row = rowWithText(list, "王小明");
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("是否不再关心TA", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aGuardianReplaysATripOfTheUserSheWatches() {
        Api2Tests.signIn(backend.server, "20002");
        Intent open = new Intent(app, MoveTracksActivity.class).putExtra("uid", "20001");
        MoveTracksActivity tracks = Robolectric.buildActivity(MoveTracksActivity.class, open).setup().get();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) tracks.findViewById(R.id.list_view)).getRefreshableView();
        Await.until("the trips", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent replay = shadowOf(tracks).getNextStartedActivity();
        assertEquals("m-9", replay.getStringExtra("key_move_id"));
        TrackHistoryActivity history = Robolectric.buildActivity(TrackHistoryActivity.class, replay).setup().get();
        Await.until("the trip", () -> ApiTests.viewWithText(history.getWindow().getDecorView(), "天一广场") != null);
        assertEquals("宁波大剧院", ((TextView) history.findViewById(R.id.txt_end_loc_name)).getText().toString());
        // The latest point's place, accuracy and battery, as her phone reported them.
        assertEquals("宁波大剧院", ((TextView) history.findViewById(R.id.track_current_address)).getText().toString());
        assertTrue(((TextView) history.findViewById(R.id.track_current_time_degree)).getText().toString().endsWith("精度15米"));
        assertEquals("78%", ((TextView) history.findViewById(R.id.track_ele_level_num)).getText().toString());
    }

    @Test
    public void aTripUnderwayIsAskedForAgainAfterAMinuteWithNoNewPoint() {
        Api2Tests.signIn(backend.server, "20002");
        Api2Tests.row(backend.server.store.table("move_tracks"), "move_id", "m-9").put("status", 0);
        Intent open = new Intent(app, TrackHistoryActivity.class).putExtra("key_move_id", "m-9");
        TrackHistoryActivity history = Robolectric.buildActivity(TrackHistoryActivity.class, open).setup().get();
        Await.until("the trip", () -> ApiTests.viewWithText(history.getWindow().getDecorView(), "天一广场") != null);
        for (int calls = 2; calls <= 3; calls++) {
            int n = calls;
            Await.until("request " + n, () -> {
                ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
                return backend.server.callsTo("move/m-9/locs").size() >= n;
            });
        }
    }

    @Test
    public void anInviteSentBySmsCarriesTheCodeAndTheName() {
        Api2Tests.signIn(backend.server, "20001");
        AskForObserverActivity ask = Robolectric.buildActivity(AskForObserverActivity.class).setup().get();
        ImageView qr = ask.findViewById(R.id.ask_for_observer_2d);
        Await.until("the QR code", () -> qr.getVisibility() == View.VISIBLE && qr.getDrawable() != null);

        ask.findViewById(R.id.ask_for_observer_send_code).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        Await.until("the code", () -> ((TextView) invite.findViewById(R.id.code)).getText().length() == 6);
        String code = ((TextView) invite.findViewById(R.id.code)).getText().toString();
        invite.findViewById(R.id.item_sms).performClick();

        ShadowActivity.IntentForResult name = shadowOf(ask).getNextStartedActivityForResult();
        VerifyTextCheckActivity verify = Robolectric.buildActivity(VerifyTextCheckActivity.class, name.intent).setup().get();
        ((EditText) verify.findViewById(R.id.verify_text)).setText("小明");
        verify.findViewById(R.id.verify_ok).performClick();
        shadowOf(ask).receiveResult(name.intent, Activity.RESULT_OK, shadowOf(verify).getResultIntent());

        Intent sms = shadowOf(ask).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").startsWith("小明邀请您成为TA的守护人"));
        assertTrue(sms.getStringExtra("sms_body").endsWith("邀请码：" + code));
    }

    @Test
    public void anInviteLinkMakesItsReaderTheInvitersGuardian() {
        Api2Tests.signIn(backend.server, "20001");
        AskForObserverActivity ask = Robolectric.buildActivity(AskForObserverActivity.class).setup().get();
        ask.findViewById(R.id.ask_for_observer_send_code).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        Await.until("the code", () -> ((TextView) invite.findViewById(R.id.code)).getText().length() == 6);
        String code = ((TextView) invite.findViewById(R.id.code)).getText().toString();

        Api2Tests.signIn(backend.server, "20003");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://invite.cityguard.example/release?signal=" + code));
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.targetActivity);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, link.setClass(app, HomeActivity.class)).create().get();
        // Home asks for its permissions too; the code check is the other screen it opens
        Intent check = shadowOf(home).getNextStartedActivity();
        if (check.getComponent() == null) check = shadowOf(home).getNextStartedActivity();
        assertEquals(AskForObserverActivity.class.getName(), check.getComponent().getClassName());
        Robolectric.buildActivity(AskForObserverActivity.class, check).setup();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Await.until("the code check", () -> ShadowDialog.getLatestDialog() != invite && ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(code, ((EditText) dialog.findViewById(R.id.invite_code)).getText().toString());
        dialog.findViewById(R.id.invite_ok).performClick();
        // the reader had asked to watch before; the code makes the reader a guardian at once
        Await.until("the answer", () -> backend.server.store.table("guardians").stream().map(o -> (JSONObject) o).anyMatch(g ->
                "20001".equals(g.getString("target_uid")) && "20003".equals(g.getString("observer_uid")) && g.getIntValue("observer_status") == 2));

        Api2Tests.signIn(backend.server, "20001");
        UserManager.refreshWatchList(app);
        Await.until("the guardian list", () -> UserManager.getWatchers() != null && UserManager.getWatchers().stream()
                .anyMatch(r -> "张伟".equals(r.user_info.user_name) && r.relation.observer_status == 2));
    }

    @Test
    public void aRequestToWatchIsAcceptedAndShowsInTheGuardianList() {
        Api2Tests.signIn(backend.server, "20001");
        Intent open = new Intent(app, UserRelationActivity.class).putExtra("user_id", "20003");
        UserRelationActivity relation = Robolectric.buildActivity(UserRelationActivity.class, open).setup().get();
        Await.until("the request", () -> ApiTests.viewWithText(relation.getWindow().getDecorView(), "对方申请关注你的行程") != null);
        assertEquals("张伟", ((TextView) relation.findViewById(R.id.user_relation_ask_name)).getText().toString());

        relation.findViewById(R.id.user_relation_ask_ok).performClick();
        Await.until("the answer", relation::isFinishing);
        UserManager.refreshWatchList(app);
        Await.until("the guardian list", () -> UserManager.getWatchers() != null && UserManager.getWatchers().stream()
                .anyMatch(r -> "张伟".equals(r.user_info.user_name) && r.relation.observer_status == 2));
    }

    @Test
    public void anAcceptTheServerRefusesEndsTheWait() {
        Api2Tests.signIn(backend.server, "20001");
        Intent open = new Intent(app, UserRelationActivity.class).putExtra("user_id", "20003");
        UserRelationActivity relation = Robolectric.buildActivity(UserRelationActivity.class, open).setup().get();
        Await.until("the request", () -> ApiTests.viewWithText(relation.getWindow().getDecorView(), "对方申请关注你的行程") != null);
        // Meanwhile he took his request back.
        Api2Tests.row(backend.server.store.table("guardians"), "observer_uid", "20003").put("observer_status", 0);

        relation.findViewById(R.id.user_relation_ask_ok).performClick();
        Await.until("the refusal", () -> relation.getString(R.string.agree_user_faild).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, relation.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void askingToWatchSendsTheChosenName() {
        Api2Tests.signIn(backend.server, "20003");
        Intent open = new Intent(app, UserRelationActivity.class).putExtra("user_id", "20002");
        UserRelationActivity relation = Robolectric.buildActivity(UserRelationActivity.class, open).setup().get();
        Await.until("the form", () -> ApiTests.viewWithText(relation.getWindow().getDecorView(), "申请关注对方的行程") != null);
        relation.findViewById(R.id.user_relation_ask_ok).performClick();

        Intent name = shadowOf(relation).getNextStartedActivity();
        VerifyTextCheckActivity verify = Robolectric.buildActivity(VerifyTextCheckActivity.class, name).setup().get();
        ((EditText) verify.findViewById(R.id.verify_text)).setText("张伟");
        verify.findViewById(R.id.verify_ok).performClick();
        shadowOf(relation).receiveResult(name, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        Await.until("the answer", relation::isFinishing);
        JSONObject asked = Api2Tests.row(backend.server.store.table("guardians"), "nickname", "张伟");
        assertEquals("20002", asked.getString("target_uid"));
        assertEquals(1, asked.getIntValue("observer_status"));
    }

    @Test
    public void aScreenRotatedWhileLoadingTellsTheFailureOnce() {
        Api2Tests.signIn(backend.server, "20001");
        CountDownLatch turned = new CountDownLatch(1);
        // No such user: the answer (not found) waits until the screen has turned.
        backend.server.route("GET", "user/99999", c -> {
            turned.await(10, TimeUnit.SECONDS);
            return null;
        });
        Intent open = new Intent(app, UserRelationActivity.class).putExtra("user_id", "99999");
        UserRelationActivity rotated = Robolectric.buildActivity(UserRelationActivity.class, open).setup().recreate().get();
        turned.countDown();
        Await.until("both answers", () -> backend.server.callsTo("user/99999").size() == 2
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof BaseRequestTask.RequestThread));
        ShadowLooper.idleMainLooper();
        assertTrue(rotated.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** The list's row that shows text, or null; the list is laid out on a phone-sized screen first. */
    private static View rowWithText(ListView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return list.getChildAt(i);
        }
        return null;
    }
}
