/*
 * Login screen that hosts LoginFragment and closes itself once the MessageBus reports a login or a
 * non-null user profile. The static start() gate uses two class-wide flags: one to prevent
 * duplicate launches, and one to remember a request that was refused because the app could not
 * show the screen, which check() retries later. If started with the "isneedlogout" extra, it first
 * logs the current user out. The logout step cancels notifications, fires a logout request and,
 * after a delay, clears the local session.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.application.Mobile110App;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.event.LoginEvent;
import com.pelnora.ningbo110.fragment.LoginFragment;
import com.pelnora.ningbo110.model.User;
import com.pelnora.util.LogUtil2;
import com.pelnora.util.NotificationUtils;
import com.pelnora.util.StringUtils;
import com.tencent.tauth.Tencent;

import app.databinding.MessageBus;
import app.link.ThirdPartyLogin;
import app.user.UserManager;
import app.api2.LogoutRequest;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements MessageBus.MessageCallback {

  /**
   * Built in onCreate, and every onActivityResult is passed on to it.
   */
  public ThirdPartyLogin helper;

  private View mLoading;

  /**
   * Set when start() is refused because the app's show flag is on or the app is not visible.
   * check() then calls start() again even if it was not asked for.
   */
  private static boolean mShouldShow = false;
  /**
   * True from the moment start() launches the screen, through onStart, until onStop. While it is
   * true, further start() calls return false.
   */
  private static boolean mIsShow = false;

  /**
   * start() checks the token again, so a deferred request is dropped when a token has meanwhile
   * been stored.
   */
  public static void check(Context context) {
    if (mShouldShow || StringUtils.isNullString(UserManager.readToken(context))) {
      start(context);
    }
  }

  /**
   * Returns true only when it actually launched the screen. The checks run in this order: null
   * context, already shown, show flag, app not visible, token present. The first one that matches
   * returns false.
   */
  public static boolean start(Context context) {
    LogUtil2.log("login:");
    if (context == null) {
      return false;
    }
    if (mIsShow) {
      return false;
    }

    if (Mobile110App.getShowFlag()) {
      mShouldShow = true;
      return false;
    }

    if (!PelnoRaApp.isAppVisible()) {
      mShouldShow = true;
      return false;
    }

    String token = UserManager.readToken(context);
    if (!StringUtils.isNullString(token)) {
      return false;
    }

    Intent intent = new Intent();
    // Starting an activity from a context that is not an Activity requires NEW_TASK.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    // Set before startActivity, so a second call made before onStart runs already returns false.
    mIsShow = true;
    intent.setClass(context, LoginActivity.class);
    context.startActivity(intent);
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);

    mLoading = findViewById(R.id.loading);

    helper = new ThirdPartyLogin(this, true);
    final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.container, new LoginFragment());
    transaction.commit();

    MessageBus.register(this);

    Intent intent = getIntent();
    // The extra defaults to false, so a plain launch performs no logout.
    if (intent.getBooleanExtra("isneedlogout", false)) {
      logout();
    }
  }

  @Override
  protected void onDestroy() {
    MessageBus.unregister(this);
    super.onDestroy();
  }

  @Override
  protected void onStart() {
    mIsShow = true;
    super.onStart();
  }

  @Override
  protected void onStop() {
    mIsShow = false;
    super.onStop();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean handleMessage(MessageBus.Message2 msg) {
    // Messages that arrive while the screen is closing are ignored.
    if (isFinishing()) {
      return false;
    }
    if (msg.type == MessageBus.MessageType2.USER_PROFILE_QUERY) {
      User user = (User) msg.data;
      // A profile query that yields a null user leaves the screen open.
      if (user != null) {
        finish();
      }
    } else if (msg.type == MessageBus.MessageType2.USER_LOGIN) {
      finish();
    }
    return false;
  }

  @Override
  public boolean isSupported(MessageBus.MessageType2 type) {
    return type == MessageBus.MessageType2.USER_PROFILE_QUERY
            || type == MessageBus.MessageType2.USER_LOGIN;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is passed on without any filtering by request code.
    helper.onActivityResult(requestCode, resultCode, data);
  }

  public void showLoading(boolean show) {
    mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Posted after the back press has been handled, so subscribers learn that the screen was left
    // without logging in.
    EventBus.getDefault().post(new LoginEvent(2));
  }

  private LogoutRequest mLogoutData ;

  /**
   * Repeated calls cancel the previous LogoutRequest before starting a new one. The session itself
   * is cleared 400 ms later on the thread that called it, after the broadcast and the notification
   * cancel have already run.
   */
  private void logout() {

    LocalBroadcastManager.getInstance(this).sendBroadcast(
            new Intent().setAction("action.force_stop_move"));
    NotificationUtils.cancelAll();
    if (mLogoutData != null) {
      mLogoutData.cancel();
    }
    mLogoutData = new LogoutRequest(this);
    mLogoutData.execute();

    final LoginActivity activity = this;
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // The Tencent session is ended before UserManager clears the local user.
        if (UserManager.getSource() == 2) { //注销qq登录
          Tencent mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", PelnoRaApp.getAppContext());
          mTencent.logout(PelnoRaApp.getAppContext());
        }
        UserManager.logout(activity);
      }
    }, 400);
  }

}
