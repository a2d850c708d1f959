/*
 * Scan screen built on BaseScanActivity, which provides the title view; this class adds the
 * layout, text from intent extras and camera permission handling. onCreate replaces the title when
 * a title extra is given and shows the English hint only when source is "1". A granted camera
 * permission (request code 100) recreates the screen and a refused one closes it. start opens it
 * for a plain scan, while ScanCodeService opens it for a result.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.alibaba.gov.android.api.scan.IScanCodeListener;
import com.alibaba.gov.android.api.scan.IScanCodeService;
import com.alibaba.gov.android.scan.helper.ZWScanCodeHelper;
import com.pelnora.ningbo110.R;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Scan common style.
 */
public class CommonScanActivity extends BaseScanActivity {

  @Override
  public int getLayoutId() {
    return R.layout.activity_scan_common;
  }

  @PermissionSuccess(requestCode = 100)
  @Override
  public void onPermissionSuccess() {
    // recreate runs onCreate again now that the camera permission is in place.
    recreate();
  }


  @PermissionFail(requestCode = 100)
  @Override
  public void onPermissionFail() {
    finish();
  }

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    TextView tvScanHint = (TextView) findViewById(R.id.tv_scan_hint);
    String leftString = getIntent().getStringExtra("title");
    String source = getIntent().getStringExtra("source");

    if (!TextUtils.isEmpty(leftString)) {
      title.setText(leftString);
    }

    tvScanHint.setText((!TextUtils.isEmpty(source) && source.equals("1")) ?
        getResources().getString(R.string.scan_hint_en) :
        getResources().getString(R.string.scan_hint_ch));
  }


  /**
   * start CommonScanActivity. 启动普通样式的扫描界面.
   */
  public static void start(Activity launchingActivity, String title, String source) {
    Intent intent = new Intent(launchingActivity, CommonScanActivity.class);
    intent.putExtra("title", title);
    intent.putExtra("source", source);
    launchingActivity.startActivity(intent);
  }

  /**
   * The scanner the app hands the gov SDK (its JS scan and epgov://scancode): this screen, started
   * for its result from the caller's screen; the code, or none when the user leaves without one,
   * is relayed through ZWScanCodeHelper.
   */
  public static class ScanCodeService implements IScanCodeService {
    @Override
    public void start(Context context, IScanCodeListener listener) {
      ZWScanCodeHelper.setScanCodeListener(listener);
      // The one-element array lets the callback reach the launcher being created, so it
      // unregisters itself after its single result; launchers registered directly on the registry
      // are not tied to a lifecycle. The cast fails unless context is a ComponentActivity.
      @SuppressWarnings("unchecked")
      ActivityResultLauncher<Intent>[] scan = new ActivityResultLauncher[1];
      scan[0] = ((ComponentActivity) context).getActivityResultRegistry().register("scan_code",
          new ActivityResultContracts.StartActivityForResult(), result -> {
            scan[0].unregister();
            ZWScanCodeHelper.notifyScanCodeResult(result.getData() == null ? null : result.getData().getStringExtra("key_data"));
          });
      scan[0].launch(new Intent(context, CommonScanActivity.class).putExtra("return_result", true));
    }
  }
}
