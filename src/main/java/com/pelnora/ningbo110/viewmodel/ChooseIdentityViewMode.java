/*
 * Routes the user from the identity chooser to either the ID card flow or the passport flow,
 * finishing the chooser once the next screen is started. The passport path first checks the camera
 * permission; when it is missing, it asks the activity to request permissions and stays on this
 * screen.
 */
package com.pelnora.ningbo110.viewmodel;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.activity.ChooseIdentityActivity;
import com.pelnora.ningbo110.activity.PassportActivity;
import com.pelnora.ningbo110.activity.UserIdCardActivity;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class ChooseIdentityViewMode extends ActivityViewModel<ChooseIdentityActivity> {

    public ChooseIdentityViewMode(ChooseIdentityActivity activity) {
        super(activity);
    }

    public final void localPerson(View view) {
        // start2 gets the activity with true and 1; finishing right after keeps the chooser off
        // the back stack.
        UserIdCardActivity.start2(activity, true, 1);
        activity.finish();
    }

    public final void foreigner(View view) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            AnkoInternals.internalStartActivity(context, PassportActivity.class, new Pair[]{});
            activity.finish();
        } else {
            activity.requestAppPermissions();
        }
    }
}
