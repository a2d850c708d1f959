package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.megvii.livenesslib.LivenessActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ELicenseBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Lens;
import backend.Screen;

/**
 * The wallet ("mine" tab) opens a licence after the face check; the licence's
 * code is drawn with zxing from what the stand-in issued for the user's identity, and unbinding removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ELicensesActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLicenceOpensAfterTheFaceCheckShowsItsCodeAndIsUnbound() throws Exception {
        ApiTests.signIn(backend.server, "30001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ELicensesActivity> controller = Robolectric.buildActivity(ELicensesActivity.class).setup();
        ELicensesActivity wallet = controller.get();
        TextView header = wallet.findViewById(R.id.tv_type_name);
        Await.until("the wallet", () -> "机动车驾驶证".contentEquals(header.getText()));
        assertEquals(4, wallet.getItems().size());
        // The first licence is the card at the top, above the list of the others.
        View card = wallet.findViewById(R.id.ll_top), list = wallet.findViewById(R.id.elicenses_recyclerview);
        Await.until("the card's picture", () -> ((ImageView) wallet.findViewById(R.id.iv_small_img)).getDrawable() != null);
        Screen.shows(wallet, card, list);
        assertTrue(card.getBottom() <= list.getTop());
        assertNotNull(ApiTests.viewWithText(card, "李四"));

        wallet.findViewById(R.id.ll_top).performClick();
        Lens.run(wallet, LivenessActivity.class, Lens.picture(Color.rgb(40, 200, 40)));
        Await.until("the refusal", () -> wallet.getString(R.string.err_face_verfy_failed).equals(ShadowToast.getTextOfLatestToast()));

        Thread.sleep(1000);
        wallet.findViewById(R.id.ll_top).performClick();
        Lens.run(wallet, LivenessActivity.class, Lens.picture(Color.rgb(0xC8, 0xA0, 0x78)));
        Intent[] open = new Intent[1];
        Await.until("the licence", () -> (open[0] = Lens.started(wallet, QrCodeActivity.class)) != null);
        // As a row's tap: the licence's screen with the tapped licence only.
        assertEquals(Collections.singleton("obj"), open[0].getExtras().keySet());
        assertEquals("jsz", ((ELicenseBean) open[0].getParcelableExtra("obj")).type);
        controller.pause().stop().destroy();

        ActivityController<QrCodeActivity> licence = Robolectric.buildActivity(QrCodeActivity.class, open[0]).setup();
        QrCodeActivity activity = licence.get();
        Await.until("the code", () -> activity.findViewById(R.id.qrcode_image_view) != null
                && ((ImageView) activity.findViewById(R.id.qrcode_image_view)).getDrawable() != null);
        String code = read(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qrcode_image_view)).getDrawable()).getBitmap());
        String issued = backend.server.store.table("elicences").getJSONObject(0).getString("type");
        assertTrue(code, code.startsWith(issued + "|JSZ330203198802021234-"));
        assertTrue(code, code.contains("|30001|"));

        // 扫码亮证: the licence's code to show by scanning opens in the preview, which draws it.
        Screen.shows(activity, activity.findViewById(R.id.tv_qr_detail));
        activity.findViewById(R.id.tv_qr_detail).performClick();
        ActivityController<PreviewQrCodeActivity> preview = Robolectric.buildActivity(PreviewQrCodeActivity.class,
                Lens.started(activity, PreviewQrCodeActivity.class)).setup();
        preview.get().getFragmentManager().executePendingTransactions();
        ImageView shown = preview.get().findViewById(R.id.qrcode_image_view);
        assertEquals(code.split("\\|")[1], read(((BitmapDrawable) shown.getDrawable()).getBitmap()).split("\\|")[1]);
        preview.pause().stop().destroy();

        // The licence's details.
        activity.findViewById(R.id.tv_detail).performClick();
        Intent details = Lens.started(activity, PreviewDetailActivity.class);
        ActivityController<PreviewDetailActivity> detail = Robolectric.buildActivity(PreviewDetailActivity.class, details).setup();
        Await.until("the details", () -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return ApiTests.viewWithText(detail.get().getWindow().getDecorView(), "姓名：李四") != null;
        });
        detail.pause().stop().destroy();

        activity.findViewById(R.id.tv_unbind).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.until("the unbinding", () -> backend.server.store.table("elicences").isEmpty());
        licence.pause().stop().destroy();
    }

    static String read(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
