/*
 * Shows the fragment_statement layout in an AlertDialog whose yes button dismisses the fragment.
 * Touches outside the dialog do not close it.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.pelnora.ningbo110.R;

public class StatementDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the dialog does not exist yet; the builder attaches the
        // view below.
        View view = inflater.inflate(R.layout.fragment_statement, null);
        Button btn_yes = (Button) view.findViewById(R.id.yes);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        // A tap outside the dialog leaves it open.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
}
