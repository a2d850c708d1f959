/*
 * Hosts SaveOutFragment and keeps asking the user to turn on GPS while it is off. Each onResume
 * checks GPS. If GPS is off, checkGPS runs 200 ms later and shows a dialog that cannot be
 * dismissed. Its OK button opens the location settings and its cancel button finishes the screen.
 * Coming back from settings triggers onResume again, and the dialog is cancelled once GPS is on.
 */
package com.pelnora.ningbo110.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.fragment.SaveOutFragment;
import com.pelnora.ningbo110.stat.ActionId;
import com.pelnora.ningbo110.stat.ModuleId;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.DialogUtils;

@ModuleId(4608)
@ActionId(73729)
public class SaveOutActivity extends BaseActivity {
    private SaveOutFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        mFragment = new SaveOutFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, mFragment);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // checkGPS reads the GPS state again when it runs, so a change within the 200 ms delay is
        // honoured. The isFinishing guard stops the dialog from opening on a closing screen.
        if (!AppInfoUtils.isGpsOpen(this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    checkGPS();
                }
            }, 200);
        } else {
            if (mGpsDialog != null) {
                mGpsDialog.cancel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the dialog before the activity is destroyed keeps it from outliving its
        // window.
        if (mGpsDialog != null) {
            mGpsDialog.cancel();
        }
        super.onDestroy();
    }

    private AlertDialog mGpsDialog;

    private void checkGPS() {
        if (!AppInfoUtils.isGpsOpen(this)) {
            // A dialog that is already showing is kept, so repeated resumes do not stack dialogs.
            if (mGpsDialog != null && mGpsDialog.isShowing()) {
                return;
            }
            mGpsDialog = DialogUtils.showNonCancelableDialog(this,
                    getString(R.string.gps_open_tip),
                    getString(R.string.ok), getString(R.string.cancel), (dialog, which) -> {
                        gotoOpenGps();
                    }, (dialog, which) -> {
                        finish();
                    });
            // Both back and outside touches are disabled, leaving the two buttons as the only way
            // out.
            mGpsDialog.setCanceledOnTouchOutside(false);
            mGpsDialog.setCancelable(false);
        } else {
            if (mGpsDialog != null) {
                mGpsDialog.cancel();
            }
        }
    }

    private void gotoOpenGps() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Tries the location settings screen first; if no activity handles it, the general
        // settings screen is tried, and a failure there is ignored silently.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ne) {
            // fall back to the general settings screen
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

}
