package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelnora.ningbo110.R;

import org.junit.Before;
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

/** An issued certificate's QR code, its pages, and sending it by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class QrcodeCertifyActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        ApiTests.signIn(backend.server, "30001");
    }

    @Test
    public void theQrCodeCarriesTheServersCodeAndLeadsToThePages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrcodeCertifyActivity.class).putExtra("applyId", "ZM202404020002");
        QrcodeCertifyActivity screen = Robolectric.buildActivity(QrcodeCertifyActivity.class, intent).setup().get();
        TextView name = screen.findViewById(R.id.tv_type_name);
        Await.until("the code", () -> name.isShown() && "无犯罪记录证明".contentEquals(name.getText()));
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qrcode_image_view)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(text, backend.server.store.table("dzzm_qrcodes").stream().anyMatch(o -> text.equals(((JSONObject) o).getString("qrcode"))));

        screen.findViewById(R.id.tv_detail).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CertifyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("dzzmId"));
        CertifyDetailActivity pages = Robolectric.buildActivity(CertifyDetailActivity.class, detail).setup().get();
        TextView count = pages.findViewById(R.id.tv_count);
        Await.until("the pages", () -> "1/1".contentEquals(count.getText()));

        pages.findViewById(R.id.tv_detail).performClick();
        pages.getFragmentManager().executePendingTransactions();
        View dialog = ((DialogFragment) pages.getFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(R.id.et);
        ((EditText) dialog).setText("lisi@example");
        dialog.getRootView().findViewById(R.id.tv_sure).performClick();
        assertEquals("邮箱格式不对", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog).setText("lisi@example.com");
        dialog.getRootView().findViewById(R.id.tv_sure).performClick();
        Await.until("the answer", () -> "邮箱提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pages.isFinishing());
        assertEquals("lisi@example.com", backend.server.store.table("dzzm_emails").getJSONObject(0).getString("email"));
    }

    @Test
    public void aCertificateNotYetIssuedHasNoCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrcodeCertifyActivity.class).putExtra("applyId", "ZM202403010001");
        Robolectric.buildActivity(QrcodeCertifyActivity.class, intent).setup();
        Await.until("the answer", () -> "证明尚未签发".equals(ShadowToast.getTextOfLatestToast()));
    }
}
