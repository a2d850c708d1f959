/*
 * Fills a warning dialog's title and body from string resource ids passed in the fragment's
 * arguments; the button dismisses the fragment.
 */
package com.pelnora.ningbo110.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.common.viewmodel.FragmentViewModel;
import com.pelnora.ningbo110.fragment.WarningFragment;

public class WarningViewModel extends FragmentViewModel<WarningFragment> {

    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> content = new ObservableField<>();

    public WarningViewModel(WarningFragment fragment) {
        super(fragment);
        Bundle bundle = fragment.getArguments();
        // The arguments must exist and hold both ids, or a missing id reads as 0 and the resource
        // lookup fails.
        String t = resources.getString(bundle.getInt("title"));
        String c = resources.getString(bundle.getInt("content"));
        title.set(t);
        content.set(c);
    }

    public void onClickButton() {
        fragment.dismiss();
    }
}
