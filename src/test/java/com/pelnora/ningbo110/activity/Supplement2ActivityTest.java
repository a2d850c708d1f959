package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ELicenseBean;
import com.pelnora.ningbo110.entity.bean.ELicenseStatusBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;

/**
 * The data an e-licence still needs (QrCodeActivity's status 1, "去完善"): the fields are sent for the licence's
 * type, and the licence is shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class Supplement2ActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theFilledFieldsCompleteTheLicence() {
        ApiTests.signIn(backend.server, "30001");
        Gson gson = new Gson();
        ELicenseStatusBean status = gson.fromJson("{\"status\":1,\"elicensetype\":\"xsz\",\"fieldList\":["
                + "{\"type\":2,\"key\":\"carNo\",\"data\":{\"fieldName\":\"车牌号码\",\"hint\":\"请输入车牌号码\"}},"
                + "{\"type\":1,\"key\":\"engineNo\",\"data\":{\"fieldName\":\"发动机号\",\"hint\":\"请输入发动机号后6位\"}}]}", ELicenseStatusBean.class);
        ELicenseBean licence = gson.fromJson("{\"type\":\"xsz\",\"name\":\"机动车行驶证\"}", ELicenseBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Supplement2Activity.class).putExtra("hintdata", status).putExtra("obj", licence);
        Supplement2Activity screen = Robolectric.buildActivity(Supplement2Activity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();

        ((EditText) Rows.in(root, "车牌号码", R.id.item_et_num)).setText("b12345");
        screen.findViewById(R.id.btn_submit).performClick();
        Await.until("the refusal", () -> "请完善证件信息".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) Rows.in(root, "发动机号", R.id.item_et_num)).setText("654321");
        screen.findViewById(R.id.btn_submit).performClick();
        Await.until("the licence", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent shown = shadowOf(screen).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("xsz", ((ELicenseBean) shown.getParcelableExtra("obj")).type);
        JSONObject fields = backend.server.store.table("elicences").getJSONObject(1).getJSONObject("fields");
        assertEquals("浙B12345", fields.getString("carNo"));
        assertEquals("654321", fields.getString("engineNo"));
    }
}
