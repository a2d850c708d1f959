package com.common.viewmodel;

import android.app.Activity;
import android.content.Intent;

/**
 * View model of a BindingActivity; the activity forwards its results here.
 */
public class ActivityViewModel<A extends Activity> extends BaseViewModel {
    public A activity;

    public ActivityViewModel(A activity) {
        super(activity);
        this.activity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
