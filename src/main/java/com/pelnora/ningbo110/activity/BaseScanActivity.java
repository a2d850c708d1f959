package com.pelnora.ningbo110.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.activity.TActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ScanResultBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.util.ToastUtils;

import app.api.PelnoRaApi;
import app.http.FailureListener;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * Code scanner: the camera preview fills the screen under the subclass's layout and each frame is
 * decoded until a code is found. The code goes to the unified scan service, which answers with the
 * page to open; started with "return_result" the code is handed back under "key_data" instead.
 * Without the camera permission it is asked for (request 100); the subclass decides what a grant
 * or a refusal does.
 */
public abstract class BaseScanActivity extends TActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    protected TextView title;
    private final MultiFormatReader mReader = new MultiFormatReader();
    private Camera mCamera;
    private boolean mDecoding = true;

    public abstract int getLayoutId();

    public abstract void onPermissionSuccess();

    public abstract void onPermissionFail();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        title = (TextView) findViewById(R.id.title);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            SurfaceView preview = new SurfaceView(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(preview, 0);
            preview.getHolder().addCallback(this);
        } else {
            PermissionGen.with(this).addRequestCode(100).permissions(new String[]{Manifest.permission.CAMERA}).request();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.getInstance().showToast("无法打开相机");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!mDecoding || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            mDecoding = false;
            onScanResult(result.getText());
        } catch (ReaderException e) {
            // no code in this frame; try the next one
        } finally {
            mReader.reset();
        }
    }

    /**
     * Handles a decoded code: returns it to the caller, or asks the scan service where it leads
     * and opens that page. Scanning resumes when the service has no page for it.
     */
    protected void onScanResult(String code) {
        if (getIntent().getBooleanExtra("return_result", false)) {
            setResult(RESULT_OK, new Intent().putExtra("key_data", code));
            finish();
            return;
        }
        int foreigners = "1".equals(getIntent().getStringExtra("source")) ? 1 : 0;
        PelnoRaApi.getInstance().scanCode(code, null, foreigners, new FailureListener<LWBean<ScanResultBean>>() {
            @Override
            public void onSuccess(LWBean<ScanResultBean> lwBean) {
                if (!lwBean.errorToast() && lwBean.data != null && !TextUtils.isEmpty(lwBean.data.url)) {
                    WebActivity.start(BaseScanActivity.this, lwBean.data.url);
                    finish();
                } else {
                    mDecoding = true;
                }
            }

            @Override
            public void onFail(Throwable e) {
                mDecoding = true;
            }
        });
    }
}
