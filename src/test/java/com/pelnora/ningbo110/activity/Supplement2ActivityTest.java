package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Lens;

/**
 * An e-licence that needs more of the user (QrCodeActivity's status 1, "去完善"): the fields are filled and sent for
 * the licence's type, and the licence then shows its code.
 */
@RunWith(RobolectricTestRunner.class)
public class Supplement2ActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theFilledFieldsCompleteTheLicence() {
        ApiTests.signIn(backend.server, "30001");
        // the licence as the wallet's list hands it on
        ELicenseBean licence = new Gson().fromJson("{\"type\":\"xsz\",\"name\":\"机动车行驶证\",\"smallImg\":\""
                + backend.server.baseUrl() + "ningbo/credentials_V5/image/xsz\"}", ELicenseBean.class);
        ActivityController<QrCodeActivity> first = open(licence);
        QrCodeActivity codes = first.get();
        Await.until("the question", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] form = new Intent[1];
        Await.until("the form", () -> (form[0] = Lens.started(codes, Supplement2Activity.class)) != null);
        assertEquals(2, ((ELicenseStatusBean) form[0].getParcelableExtra("hintdata")).fieldList.size());

        first.pause().stop().destroy();
        ActivityController<Supplement2Activity> supplement = Robolectric.buildActivity(Supplement2Activity.class, form[0]).setup();
        Supplement2Activity screen = supplement.get();
        View root = screen.getWindow().getDecorView();
        ((EditText) Rows.in(root, "车牌号码", R.id.item_et_num)).setText("b12345");
        screen.findViewById(R.id.btn_submit).performClick();
        Await.until("the refusal", () -> "请完善证件信息".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) Rows.in(root, "发动机号", R.id.item_et_num)).setText("654321");
        screen.findViewById(R.id.btn_submit).performClick();
        Intent[] shown = new Intent[1];
        Await.until("the licence", () -> (shown[0] = Lens.started(screen, QrCodeActivity.class)) != null);
        JSONObject issued = (JSONObject) backend.server.store.table("elicences").stream()
                .filter(o -> "xsz".equals(((JSONObject) o).getString("type"))).findFirst().get();
        assertEquals("浙B12345", issued.getJSONObject("fields").getString("carNo"));
        supplement.pause().stop().destroy();
        QrCodeActivity again = Robolectric.buildActivity(QrCodeActivity.class, shown[0]).setup().get();
        Await.until("the code", () -> again.findViewById(R.id.qrcode_image_view) != null
                && ((ImageView) again.findViewById(R.id.qrcode_image_view)).getDrawable() != null);
    }

    private static ActivityController<QrCodeActivity> open(ELicenseBean licence) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrCodeActivity.class).putExtra("obj", licence);
        return Robolectric.buildActivity(QrCodeActivity.class, intent).setup();
    }
}
