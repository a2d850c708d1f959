/*
 * Settings screen that sends taps to other screens, shows the cache size, clears the cache and
 * logs the user out. Each tap goes through needLogin first. If login is required, the tapped view
 * is kept in clickView, and onLogin replays it after a LoginEvent with event 1. The cache size is
 * computed off the main thread and written into mCheSize. Logout sends a request and posts a
 * ZlbEvent at once, then clears user state 400 ms later and returns to HomeActivity.
 */
package com.pelnora.ningbo110.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.application.VersionChecker;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ZlbEvent;
import com.pelnora.ningbo110.entity.event.LoginEvent;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.NotificationUtils;
import com.pelnora.util.ToastUtils;

import app.api2.LogoutRequest;
import app.user.CacheCleaner;
import app.user.UserManager;

import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask2;
import app.base.task.AsyncTask3;

import com.tencent.tauth.Tencent;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

  private View mCache;
  private TextView mCheSize;
  private AlertDialog mAlertDialog;
  private LogoutRequest mLogoutData;
  /**
   * The view whose tap was held back for login; onLogin replays it and then resets it to null.
   */
  private View clickView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.setting_activity);
    findViewById(R.id.btn_back).setOnClickListener(this);
    findViewById(R.id.modify_phone).setOnClickListener(this);
    mCache = findViewById(R.id.clear_cache);
    mCheSize = findViewById(R.id.cache_size);
    mCache.setOnClickListener(this);
    findViewById(R.id.about).setOnClickListener(this);
    findViewById(R.id.user_bind).setOnClickListener(this);
    findViewById(R.id.quit).setOnClickListener(this);
    findViewById(R.id.user_notify).setOnClickListener(this);
    findViewById(R.id.gesture_pwd).setOnClickListener(this);
    // The red tip is visible only when VersionChecker reports the version as not valid.
    findViewById(R.id.red_tip).setVisibility(VersionChecker.isVersionValid()?View.GONE:View.VISIBLE);
    checkCacheSize();
    checkLoginView();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onClick(View v) {
    // The view is remembered before returning so the same action can run once login succeeds.
    if (needLogin(this, v.getId())) {
      clickView = v;
      return;
    }
    switch (v.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.gesture_pwd:
        startActivity(new Intent(this, GestureSettingActivity.class));
        break;
      case R.id.modify_phone:
        startActivity(new Intent(this, ModifyPhoneStep1Activity.class));
        break;
      case R.id.clear_cache:
        clearCache();
        break;
      case R.id.about:
        startActivity(new Intent(this, AboutActivity.class));
        break;
      case R.id.user_bind:
        startActivity(new Intent(this, UserBindActivity.class));
        break;
      case R.id.quit:
        onLogoutClick();
        break;
      case R.id.user_notify:
        startActivity(new Intent(this, NotifyActivity.class));
        break;
      default:
    }
  }

  /**
   * Returns false whenever the user is logged in. When logged out, only gesture_pwd and
   * user_notify need login: for these it opens LoginActivity and returns true. Every other id goes
   * through normally.
   */
  public static boolean needLogin(Context context, int id) {
    if (UserManager.isLoggedIn()) {
      return false;
    }

    if (id == R.id.gesture_pwd || id == R.id.user_notify) {
      LoginActivity.start(context);
      return true;
    }
    return false;
  }

  /**
   * user_layout and setting_quit show only for a logged-in user. onLogin calls this again so they
   * appear after logging in from this screen.
   */
  private void checkLoginView() {
    int visibility = View.GONE;
    if (UserManager.isLoggedIn()) {
      visibility = View.VISIBLE;
    }
    findViewById(R.id.user_layout).setVisibility(visibility);
    findViewById(R.id.setting_quit).setVisibility(visibility);
  }

  private void checkCacheSize() {
    AsyncExecutor2.execute(new AsyncTask2<String>() {
      @Override public String run() {
        long cacheSize = CacheCleaner.getCacheSize(PelnoRaApp.getAppContext());
        // The integer division truncates to whole KB before the MB division. Example: 3,670,016
        // bytes gives 3584 KB, then 3.5, formatted as "3.5M".
        cacheSize = cacheSize / 1024;
        double cacheSizeM = (cacheSize / 1024d);

        DecimalFormat df = new DecimalFormat("0.0M");
        String s = df.format(cacheSizeM);
        return s;
      }

      @Override public void result(String t) {
        // The result arrives asynchronously, so the label is checked before it is written.
        if (mCheSize != null) {
          mCheSize.setText(t);
        }
      }
    });
  }

  private void onLogoutClick() {
    String text;

    // A non-zero login state cancels any dialog still open and picks a warning text: state 1 uses
    // the walk text, any other non-zero state the car text. State 0 uses the plain logout tip.
    if (UserManager.getLoginState() != 0) {
      if (mAlertDialog != null) {
        mAlertDialog.cancel();
      }

      text = getString(UserManager.getLoginState() == 1 ? R.string.logout_stop_walk : R.string.logout_stop_car);
    } else {
      text =  getString(R.string.logout_tip);
    }

    mAlertDialog = DialogUtils.showDialogWithCancelButton(this, text, getString(R.string.ok), (dialog, which) ->
    {

      // This runs only when OK is pressed. It broadcasts the force-stop action locally, then
      // cancels all notifications.
      LocalBroadcastManager.getInstance(SettingActivity.this).sendBroadcast(
          new Intent().setAction("action.force_stop_move")
      );

      NotificationUtils.cancelAll();
      // Any logout request still held is cancelled, so mLogoutData holds just the newest one.
      if (mLogoutData != null) {
        mLogoutData.cancel();
      }

      mLogoutData = new LogoutRequest(SettingActivity.this);
      mLogoutData.execute();
      ZlbEvent event = new ZlbEvent();
      event.isLogout = true;
      EventBus.getDefault().post(event);
      // UserManager.logout runs only after the request has started and the ZlbEvent is posted.
      // When the login source is 2, the Tencent SDK session is also logged out.
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          if (UserManager.getSource() == 2) {
            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", PelnoRaApp.getAppContext());
            tencent.logout(PelnoRaApp.getAppContext());
          }
          UserManager.logout(SettingActivity.this);
          Intent intent = new Intent();
          intent.setClass(SettingActivity.this, HomeActivity.class);
          // With CLEAR_TOP, an existing HomeActivity in the task is brought forward and the
          // activities above it are closed.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(intent);
        }
      }, 400);

    });

  }

  @Subscribe
  public void onLogin(LoginEvent event) {
    // Event 1 replays the held tap, which now passes needLogin, and refreshes the login views. Any
    // other event only drops the held tap.
    if (event.event == 1) {
      if (clickView != null) {
        onClick(clickView);
      }

      checkLoginView();
    }
    clickView = null;
  }

  private void clearCache() {
    // The click listener is removed so a second tap cannot start another clear while one is
    // running. The size label is emptied and is not recomputed afterwards.
    mCache.setOnClickListener(null);
    mCheSize.setText("");
    AsyncExecutor2.execute(new AsyncTask3() {
      @Override public Object run(Object params) {
        CacheCleaner.clearAllCaches(PelnoRaApp.getAppContext());
        return null;
      }

      @Override public void finish(Object result) {
        // If the activity is finishing, the listener and toast are skipped.
        if (isFinishing()) {
          return;
        }
        mCache.setOnClickListener(SettingActivity.this);
        ToastUtils.getInstance().showToastRes(R.string.toast_clear_cache_finish);

      }
    });
  }
}
