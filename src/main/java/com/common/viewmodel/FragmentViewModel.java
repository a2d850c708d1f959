package com.common.viewmodel;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

/**
 * View model of a BindingFragment, made once the fragment's view is created; the fragment forwards
 * its lifecycle and results here.
 */
public class FragmentViewModel<F extends Fragment> extends BaseViewModel {
    public F fragment;
    public Activity activity;

    public FragmentViewModel(F fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
