package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.service.Trips;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.api.ApiTests;
import app.api2.Api2Tests;
import backend.Await;
import backend.BackendRule;

/**
 * A move-car request from the form to the owner's answer, and what the requester does
 * on each status page.
 */
@RunWith(RobolectricTestRunner.class)
public class MoveCarMainActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<MoveCarMainActivity> controller;

    @Before
    public void permissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void cleanUp() {
        // the screen is closed and the process ends: no polling or status is left for the next test
        controller.pause().stop().destroy();
        EventBus.getDefault().removeAllStickyEvents();
        Trips.endProcess();
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void aRequestCallsTheOwnerWhoAnswersAndMovesTheCar() throws Exception {
        Trips.boundService();
        Api2Tests.signIn(backend.server, "20001");
        Trips.feed(29.8700, 121.5500, 0);
        Places.add("鼓楼步行街", "海曙区公园路", "宁波市", new LatLng(29.8705, 121.5502));
        controller = Robolectric.buildActivity(MoveCarMainActivity.class).setup();
        MoveCarMainActivity main = controller.get();
        Await.until("the form", () -> main.findViewById(R.id.car_num_text) != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.yes).performClick();
        assertEquals("浙", ((TextView) main.findViewById(R.id.car_num_pro_text)).getText().toString());

        ((EditText) main.findViewById(R.id.car_num_text)).setText("B5");
        main.findViewById(R.id.btn_info_next).performClick();
        assertEquals("车牌号长度不对", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.car_num_text)).setText("B54321");
        Await.until("the message tags", () -> ApiTests.viewWithText(main.findViewById(R.id.tag_layout), "您的车挡住了出口") != null);
        ((View) ApiTests.viewWithText(main.findViewById(R.id.tag_layout), "您的车挡住了出口").getParent()).performClick();

        main.findViewById(R.id.move_car_info_location_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        RequestNearAddressActivity near = Robolectric.buildActivity(RequestNearAddressActivity.class, pick.intent).setup().get();
        ListView places = near.findViewById(R.id.list_view);
        Await.until("the places nearby", () -> places.getAdapter() != null && places.getCount() > 0);
        assertEquals("鼓楼步行街", ((PoiInfo) places.getItemAtPosition(0)).name);
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(near).getResultIntent());
        Await.until("the car's place", () -> "鼓楼步行街".contentEquals(((TextView) main.findViewById(R.id.car_get_address)).getText()));

        main.findViewById(R.id.btn_info_next).performClick();
        assertEquals("请选择上传图片", ShadowToast.getTextOfLatestToast());
        ArrayList<View> add = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(add, "添加照片", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        add.get(0).performClick();
        ShadowActivity.IntentForResult photos = shadowOf(main).getNextStartedActivityForResult();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo());
        shadowOf(main).receiveResult(photos.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_data", chosen));

        main.findViewById(R.id.btn_info_next).performClick();
        Await.until("the calling page", () -> main.findViewById(R.id.movecar_tip1) != null
                && "1".contentEquals(((TextView) main.findViewById(R.id.movecar_tip1)).getText()));
        JSONObject shift = shift(802);
        assertEquals("浙B54321", shift.getString("plateNo"));
        assertEquals("您的车挡住了出口", shift.getString("message"));
        // where the requester stands: the region of the device's fix
        assertEquals("浙江省宁波市海曙区", shift.getString("address"));
        assertEquals(1, backend.server.store.table("cos_objects").size());

        // the owner answers the call
        shift.put("gmtCallSuccess", System.currentTimeMillis());
        shift.put("shiftStatus", 21);
        Await.until("the called page", () -> main.findViewById(R.id.movecar_tip2) != null
                && "已联系上车主，车主预计10分钟内到达".contentEquals(((TextView) main.findViewById(R.id.movecar_tip2)).getText()));
        main.findViewById(R.id.movecar_finish).performClick();
        Await.until("the end", main::isFinishing);
        assertEquals("挪车已完成", ShadowToast.getTextOfLatestToast());
        assertEquals("finished", shift.getString("status"));
    }

    @Test
    public void aFailedUploadEndsTheLoading() throws Exception {
        Trips.boundService();
        Api2Tests.signIn(backend.server, "20001");
        Trips.feed(29.8700, 121.5500, 0);
        controller = Robolectric.buildActivity(MoveCarMainActivity.class).setup();
        MoveCarMainActivity main = controller.get();
        Await.until("the form", () -> main.findViewById(R.id.car_num_text) != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.yes).performClick();
        ((EditText) main.findViewById(R.id.car_num_text)).setText("B54321");
        Await.until("the car's place", () -> ((TextView) main.findViewById(R.id.car_get_address)).length() > 0
                && !backend.server.callsTo("upload/cos/auth").isEmpty());
        ArrayList<View> add = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(add, "添加照片", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        add.get(0).performClick();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_data", chosen));

        backend.server.stop();
        main.findViewById(R.id.btn_info_next).performClick();
        Await.until("the failed upload", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.findViewById(R.id.loading).isShown());
    }

    @Test
    public void cancellingAskedForTheReason() {
        MoveCarMainActivity main = open("30001", 10);
        main.findViewById(R.id.movecar_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        Await.until("the reason screen", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(CancelMoveCarReasonActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(801, next[0].getIntExtra("id", 0));
        assertEquals("cancelled", shift(801).getString("status"));
    }

    @Test
    public void anOwnerLateToMoveIsCalledAgain() {
        shift(801).put("gmtCallSuccess", System.currentTimeMillis() - 11 * 60 * 1000);
        MoveCarMainActivity main = open("30001", 22);
        Await.until("the not-reached page", () -> main.findViewById(R.id.movecar_btn2) != null);
        main.findViewById(R.id.movecar_btn1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until("the connecting page", () -> main.findViewById(R.id.connecting_tip) != null
                && "正在为您联系车主，如有疑问请拨打0574-87000110".contentEquals(((TextView) main.findViewById(R.id.connecting_tip)).getText()));
        assertEquals(2, shift(801).getIntValue("callTimes"));
    }

    @Test
    public void aPlateWithNoOwnerToCallIsEnded() {
        MoveCarMainActivity main = open("30001", 11);
        Await.until("the no-contact page", () -> ApiTests.viewWithText(main.getWindow().getDecorView(), "暂时无法联系到该车主") != null);
        main.findViewById(R.id.movecar_btn1).performClick();
        Await.until("the end", main::isFinishing);
        assertEquals("cancelled", shift(801).getString("status"));
    }

    @Test
    public void anUnansweredRequestIsMadeAgainFromTheForm() {
        MoveCarMainActivity main = open("30001", 13);
        Await.until("the unanswered page", () -> main.findViewById(R.id.movecar_btn2) != null);
        main.findViewById(R.id.movecar_btn2).performClick();
        Await.until("the form", () -> main.findViewById(R.id.car_num_text) != null);
        assertEquals("cancelled", shift(801).getString("status"));
    }

    @Test
    public void anOverdueRequestTheOwnerDidNotMoveForIsReset() {
        MoveCarMainActivity main = open("30001", 40);
        Await.until("the overdue page", () -> main.findViewById(R.id.movecar_not_finish) != null);
        main.findViewById(R.id.movecar_not_finish).performClick();
        Await.until("the form", () -> main.findViewById(R.id.car_num_text) != null);
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("exited", shift(801).getString("status"));
    }

    /** The requester's open shift 801 at the given status, as the screen opens it. */
    private MoveCarMainActivity open(String uid, int status) {
        Api2Tests.signIn(backend.server, uid);
        shift(801).put("shiftStatus", status);
        controller = Robolectric.buildActivity(MoveCarMainActivity.class).setup();
        MoveCarMainActivity main = controller.get();
        Await.until("the status", () -> !backend.server.callsTo("movecar/shift").isEmpty() && main.findViewById(R.id.container) != null
                && ((android.view.ViewGroup) main.findViewById(R.id.container)).getChildCount() > 0);
        return main;
    }

    private JSONObject shift(int shiftId) {
        return Api2Tests.row(backend.server.store.table("movecar_shifts"), "shiftId", String.valueOf(shiftId));
    }

    private static String photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scene.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
