package com.pelnora.ningbo110.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.MyLicenseActivity;

/**
 * "My licence" page while no licence is bound: only the add button, which opens the binding form.
 */
public class LicenseListFragment2 extends BaseEventFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.license_all_info_footer, container, false);
        view.findViewById(R.id.btn_add).setOnClickListener(v -> {
            Activity activity = getActivity();
            if (activity instanceof MyLicenseActivity) {
                ((MyLicenseActivity) activity).showFormPage();
            }
        });
        return view;
    }
}
