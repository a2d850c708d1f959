package com.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * One step page of a multi-step flow; the step only builds its view.
 */
public abstract class BaseStepFragment extends Fragment {

    public abstract View newView(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return newView(inflater, container);
    }
}
