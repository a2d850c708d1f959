/*
 * Shows a full-screen dialog with a title, a body text and a yes button that dismisses it, filled
 * from the arguments stored by newInstance. The window gets no animation and a transparent
 * background, and it is sized to fill the screen both when the view is created and again in
 * onStart.
 */
package com.pelnora.ningbo110.fragment;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnora.ningbo110.R;

public class StepDialogFragment extends DialogFragment {

    /**
     * Stores data under key_data and title under key_title; onCreateView reads them back by the
     * same keys.
     */
    public static StepDialogFragment newInstance(String data, String title) {
        Bundle args = new Bundle();
        args.putString("key_data", data);
        args.putString("key_title", title);

        StepDialogFragment fragment = new StepDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.setWindowAnimations(0);
        View view = inflater.inflate(R.layout.fragment_step, container, false);
        // ColorDrawable(0) is a fully transparent colour, so only the layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        String content = getArguments().getString("key_data");
        final String title = getArguments().getString("key_title");
        TextView btn_yes = (TextView) view.findViewById(R.id.yes);
        TextView tvContent = (TextView) view.findViewById(R.id.dialog_content);
        TextView tvtitle = (TextView) view.findViewById(R.id.dialog_tv_title);
        // An empty or null title leaves the layout's default title text in place. The content is
        // set even when it is null.
        if (!TextUtils.isEmpty(title)) {
            tvtitle.setText(title);
        }
        tvContent.setText(content);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is shown and its decor installed by now, so this size is kept.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
