package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Await;
import backend.BackendRule;

/**
 * The scanner decodes what its camera sees with zxing and opens the page the scan
 * service names. The camera is the device's (Robolectric's); the test shows it a QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aScannedCodeOpensThePageTheServiceNames() throws WriterException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent route = new Intent(RuntimeEnvironment.getApplication(), CommonScanActivity.class)
                .putExtra("title", "扫码核验").putExtra("source", "1");
        CommonScanActivity scan = Robolectric.buildActivity(CommonScanActivity.class, route).setup().get();
        assertEquals("扫码核验", ((TextView) scan.findViewById(R.id.title)).getText().toString());
        assertEquals(scan.getString(R.string.scan_hint_en), ((TextView) scan.findViewById(R.id.tv_scan_hint)).getText().toString());

        show(scan, "https://verify.example/c/1");
        Await.until("the page", () -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent page = shadowOf(scan).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://verify.example/c/1", page.getStringExtra("url"));
    }

    @Test
    public void aPayNoticeCodeOpensItsPaymentPage() throws WriterException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PayScanActivity scan = Robolectric.buildActivity(PayScanActivity.class).setup().get();
        show(scan, "3302000012345678");
        Await.until("the page", () -> shadowOf(scan).peekNextStartedActivity() != null);
        assertEquals("https://pay.example/notice/3302000012345678", shadowOf(scan).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aTypedPayCodeOpensItsPaymentPageAnUnknownOneSaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PayScanActivity scan = Robolectric.buildActivity(PayScanActivity.class).setup().get();
        scan.findViewById(R.id.hand).performClick();
        PayCodeInputActivity input = Robolectric.buildActivity(PayCodeInputActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        ((EditText) input.findViewById(R.id.code_input)).setText("3302000099999999");
        input.findViewById(R.id.btn_ok).performClick();
        Await.until("the answer", () -> "缴款码不存在".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) input.findViewById(R.id.code_input)).setText("3302000012345678");
        input.findViewById(R.id.btn_ok).performClick();
        Await.until("the page", () -> shadowOf(input).peekNextStartedActivity() != null);
        assertEquals("https://pay.example/notice/3302000012345678", shadowOf(input).getNextStartedActivity().getStringExtra("url"));
        assertTrue(input.isFinishing());
    }

    @Test
    public void withoutTheCameraTheScannerCloses() {
        CommonScanActivity scan = Robolectric.buildActivity(CommonScanActivity.class).setup().get();
        scan.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertTrue(scan.isFinishing());
    }

    /** The surface comes up, the camera opens on it and its next frame shows the QR code of text. */
    public static void show(Activity scan, String text) throws WriterException {
        SurfaceView preview = (SurfaceView) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Camera camera = ReflectionHelpers.getField(scan, "mCamera");
        int width = 320;
        int height = 240;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(width, height);
        camera.setParameters(parameters);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int cx = x - (width - 200) / 2;
                int cy = y - (height - 200) / 2;
                boolean dark = cx >= 0 && cy >= 0 && cx < 200 && cy < 200 && code.get(cx, cy);
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }
}
