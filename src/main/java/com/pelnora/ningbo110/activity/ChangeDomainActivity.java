/*
 * Settings screen that picks the API base URL, a debug mode and an alarm number, then restarts the
 * app so they apply. onCreate adds one radio button per ApiUrls.apiHosts entry plus a manual-entry
 * option, and the two setup methods build the debug and alarm groups from saved settings.
 * Listeners only update mCurrentUrl, manual, mDebugSelectId and mNumberSelectId; nothing is saved
 * until the confirm button's onClick writes them. A changed base URL clears the session and
 * restarts at once; otherwise the user is asked.
 */
package com.pelnora.ningbo110.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelnora.config.Config;
import com.pelnora.ningbo110.R;
import com.pelnora.util.AppSettings;

import app.api.ApiUrls;
import app.user.UserManager;

public class ChangeDomainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
    View.OnClickListener {

  private static final String TAG = "ChangeDomainActivity";
  public static final int MANUAL_SETTING = 10000;
  /**
   * Host buttons get ID_BASE plus their index, so the third host is 4098, and the manual option
   * gets ID_BASE plus MANUAL_SETTING, 14096; the debug and alarm groups reuse ID_BASE upward but
   * report through their own group listeners.
   */
  private static final int ID_BASE = 4096;

  private int mDebugSelectId = 0;
  private int mNumberSelectId = 0;
  private String mCurrentUrl;
  /**
   * True when confirm should take the URL from the edit field rather than the list choice in
   * mCurrentUrl.
   */
  private boolean manual;
  private EditText mNumEditText;


  public static void start(Context context) {
    if (context == null) {
      return;
    }
    context.startActivity(new Intent().setClass(context, ChangeDomainActivity.class));
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_domain);
    RadioGroup group = (RadioGroup) findViewById(R.id.radio_group);
    EditText editText = (EditText) findViewById(R.id.txt_edit_domain);
    Button btnChange = (Button) findViewById(R.id.btn_edit_domain);
    mNumEditText = (EditText) findViewById(R.id.txt_edit_number);
    ImageButton btnBack = (ImageButton) findViewById(R.id.btn_back_change_domain);

    mCurrentUrl = ApiUrls.getBaseUrl();
    editText.setText(mCurrentUrl);
    btnChange.setOnClickListener(this);
    btnBack.setOnClickListener(this);
    findViewById(R.id.btn_clear_setting).setOnClickListener(this);
    // Stays true unless some host equals the current base URL, which then starts checked instead
    // of the manual option.
    manual = true;
    int id = 0;
    if (ApiUrls.apiHosts != null) {
      for (String host : ApiUrls.apiHosts) {
        View view = LayoutInflater.from(this).inflate(R.layout.radio_button, null);
        RadioButton rb = (RadioButton) view.findViewById(R.id.sample_radio_button);
        rb.setId(ID_BASE + id);
        rb.setText(host);

        // The button is checked before its listener is attached, so this start-up check does not
        // reach onCheckedChanged.
        if (mCurrentUrl.equals(host)){
          rb.setChecked(true);
          manual = false;
        }
        rb.setOnCheckedChangeListener(this);
        group.addView(view);
        id++;
      }
    }
    View view = LayoutInflater.from(this).inflate(R.layout.radio_button, null);
    RadioButton rb = (RadioButton) view.findViewById(R.id.sample_radio_button);
    rb.setId(ID_BASE + MANUAL_SETTING);
    rb.setText(R.string.option_edit_domain);
    rb.setOnCheckedChangeListener(this);
    group.addView(view);
    // This check happens after the listener is attached, so onCheckedChanged runs and sets manual
    // true again.
    if (manual) {
      rb.setChecked(true);
    }

    setupDebugView();
    setupAlarmNum();
  }

  private void setupAlarmNum() {
    RadioGroup group = (RadioGroup) findViewById(R.id.radio_group_alarm_num);
    String preNumber = AppSettings.getString(this, "key_pre_alarm_number");
    String defaultNum = Config.NUM_MSG_110;
    // Any saved number selects the custom option (1); an empty or missing one selects the default
    // (0).
    mNumberSelectId = TextUtils.isEmpty(preNumber) ? 0 : 1;
    RadioButton rb = (RadioButton) LayoutInflater.from(this)
        .inflate(R.layout.radio_button, group, false);
    rb.setId(ID_BASE);
    rb.setText(mNumberSelectId == 0 ? "default num :" + defaultNum : "default num");
    rb.setChecked(mNumberSelectId == 0);
    group.addView(rb);

    rb = (RadioButton) LayoutInflater.from(this)
        .inflate(R.layout.radio_button, group, false);
    rb.setId(ID_BASE + 1);
    rb.setText("自定义");
    rb.setChecked(mNumberSelectId == 1);
    mNumEditText.setText(mNumberSelectId == 1 ? defaultNum : "");
    group.addView(rb);

    group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Turns the checked id back into an index, ID_BASE giving 0 and ID_BASE+1 giving 1;
        // attached after the buttons, so only user changes reach it.
        mNumberSelectId = checkedId - ID_BASE;
      }
    });
  }

  /**
   * setup debug mode .
   */
  private void setupDebugView() {
    RadioGroup group = (RadioGroup) findViewById(R.id.radio_group_debug);
    // A saved value outside 0 to 2 leaves no button checked while mDebugSelectId still holds it.
    int preMode = AppSettings.getInt(this, "key_pre_debug_mode", 0);
    mDebugSelectId = preMode;
    RadioButton rb = (RadioButton) LayoutInflater.from(this)
        .inflate(R.layout.radio_button, group, false);
    rb.setId(ID_BASE);
    rb.setText("DEBUG default");
    rb.setChecked(preMode == 0);
    group.addView(rb);

    rb = (RadioButton) LayoutInflater.from(this)
        .inflate(R.layout.radio_button, group, false);
    rb.setId(ID_BASE + 1);
    rb.setText("DEBUG true");
    rb.setChecked(preMode == 1);
    group.addView(rb);

    rb = (RadioButton) LayoutInflater.from(this)
        .inflate(R.layout.radio_button, group, false);
    rb.setId(ID_BASE + 2);
    rb.setText("DEBUG false");
    rb.setChecked(preMode == 2);
    group.addView(rb);

    group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        mDebugSelectId = checkedId - ID_BASE;
      }
    });
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (buttonView == null || !isChecked) {
      return;
    }
    int id = buttonView.getId();
    // id - ID_BASE indexes the hosts, e.g. 4097 selects apiHosts[1]; the manual option's offset of
    // 10000 lies past the host range and lands in the else branch.
    if (id >= ID_BASE && (id - ID_BASE) < ApiUrls.apiHosts.length) {  // choose current url
      mCurrentUrl = ApiUrls.apiHosts[id - ID_BASE];
      manual = false;
    } else {  // select input setting.
      if (id - ID_BASE == MANUAL_SETTING) {
        manual = true;
      }
    }
  }

  private void askAppRestart() {
    // The positive button posts restart 500 ms after the tap; the negative one only closes the
    // dialog.
    AlertDialog dialog = new AlertDialog.Builder(this)
        .setPositiveButton("重启", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            (new Handler()).postDelayed(new Runnable() {
              @Override
              public void run() {
                restart();
              }
            }, 500);

          }
        }).setNegativeButton("继续运行", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

          }
        }).setTitle(R.string.app_name).setMessage("不重启app有可能引起错误")
        .create();
    dialog.show();
  }

  /**
   * The alarm relaunches the app one second later, so it must be set before System.exit(2) ends
   * the process.
   */
  private void restart() {
    this.finish();
    Intent intent = getPackageManager()
        .getLaunchIntentForPackage(getPackageName());
    PendingIntent restartIntent = PendingIntent
        .getActivity(this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
    AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
    am.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
        restartIntent);

    System.exit(2);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_edit_domain:
        // With manual set, the typed URL replaces any list choice.
        if (manual) {
          EditText editText = (EditText) findViewById(R.id.txt_edit_domain);
          mCurrentUrl = editText.getText().toString();
        }
        Config.savePreDebugMode(mDebugSelectId);

        // An empty saved number is what setupAlarmNum reads back as the default option.
        if (mNumberSelectId == 0) {
          Config.savePreAlarmNum("");
        } else {
          String num = mNumEditText.getText().toString();
          Config.savePreAlarmNum(num);
        }


        // Compared before saving: a different URL clears the session and restarts at once, while
        // the same URL is still saved and the user is asked, since debug and alarm choices may
        // have changed.
        if (!ApiUrls.getBaseUrl().equals(mCurrentUrl)) {
          ApiUrls.setBaseUrl(this, mCurrentUrl);
          UserManager.clearSession(this);
          restart();
        } else {
          ApiUrls.setBaseUrl(this, mCurrentUrl);
          askAppRestart();
        }
        break;

      case R.id.btn_clear_setting:
        // Resets all three settings, then compares the resulting base URL with a fixed URL: if
        // they differ the session is cleared and the app restarts, otherwise the user is asked.
        ApiUrls.setBaseUrl(this, "");
        Config.savePreAlarmNum("");
        Config.savePreDebugMode(0);
        if (!ApiUrls.getBaseUrl().equals("https://api.service.example/")) {
          UserManager.clearSession(this);
          restart();
        } else {
          askAppRestart();
        }
        break;

      case R.id.btn_back_change_domain:
        finish();
        break;
    }
  }

}
