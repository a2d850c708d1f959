/*
 * Launch screen that sets the app's show flag, starts a request for variable URLs, then after 100
 * ms starts the next screen and finishes. The URL response is handed to IconUrlStore whenever it
 * arrives. redirect starts AgreeActivity or HomeActivity, and may start GesturePwdActivity on top
 * of it.
 */
package com.pelnora.ningbo110.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.pelnora.application.Mobile110App;
import com.pelnora.ningbo110.entity.bean.VarUrlBean;
import com.pelnora.util.AppSettings;
import com.pelnora.util.DebugLog;

import app.api.IconUrlStore;
import app.api.PelnoRaApi;
import app.http.SuccessListener;
import app.user.UserManager;

import java.util.List;

public class SplashActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Mobile110App.setShowFlag(true);
    // Started before the redirect. The listener only touches IconUrlStore, so a late response
    // still works after this activity has finished.
    requestVaribleUrls();
    DebugLog.logDebug("SplashActivity", "on create ");
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        redirect();
      }
    }, 100);
  }

  private void redirect() {
    Intent intent = new Intent();
    // Agree status 0 sends the user to the agreement screen instead of home.
    if (UserManager.getAgreeStatus() == 0) {
      intent.setClass(this, AgreeActivity.class);
    } else {
      intent.setClass(this, HomeActivity.class);
    }
    startActivity(intent);
    // The lock is wanted when (gesture lock is enabled or the open flag is set) and (a gesture
    // password is stored in either form or the open flag is set). Example: the open flag alone
    // passes both parts.
    if ((AppSettings.isGestureLockEnabled() || AppSettings.getOpenFlag()) && (!TextUtils.isEmpty(UserManager.readGesturePwd(this)) || !TextUtils.isEmpty(UserManager.readGestureRc4Pwd(this)) || AppSettings.getOpenFlag())) {
      // On SDK 23 or lower with the gesture lock off, so passing only through the open flag, no
      // lock screen is shown.
      if (Build.VERSION.SDK_INT <= 23 && !AppSettings.isGestureLockEnabled()) {
        finish();
      } else {
        Intent lockIntent = new Intent();

        // The two extras start GesturePwdActivity for unlocking at launch, on top of the screen
        // already started above.
        lockIntent.putExtra("ges_deblocking", true);
        lockIntent.putExtra("ges_launcher", true);
        lockIntent.setClass(this, GesturePwdActivity.class);
        startActivity(lockIntent);
      }
    }
    finish();
  }

  private void requestVaribleUrls() {
    // Only success is handled; on failure IconUrlStore keeps whatever beans it already had.
    PelnoRaApi.getInstance().getVarUrls(new SuccessListener<List<VarUrlBean>>() {
      @Override
      public void onSuccess(List<VarUrlBean> response) {
        IconUrlStore.Companion.dispatchUrlBeans(response);
      }
    });

  }
}
