package com.pelnora.ningbo110.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Notice dialog: a text (for example the steps of a verification) with an optional title, closed
 * with one button.
 */
public class GuideFragment extends DialogFragment {

    public static GuideFragment newInstance(String content, String title) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("title");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("content"))
                .setPositiveButton("知道了", null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.create();
    }
}
