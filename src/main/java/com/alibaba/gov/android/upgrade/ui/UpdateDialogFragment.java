package com.alibaba.gov.android.upgrade.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.gov.android.R;
import com.alibaba.gov.android.api.upgrade.model.UpgradeMsgInfo;
import com.alibaba.gov.android.upgrade.utils.UpgradeHelper;

/**
 * The upgrade offer: "update" opens the download url; a forced upgrade can't be put off.
 */
public class UpdateDialogFragment extends DialogFragment {
    private static final String KEY_VERSION = "appVersion";
    private static final String KEY_URL = "downloadUrl";
    private static final String KEY_UPGRADE = "upgrade";

    public static UpdateDialogFragment getInstance(UpgradeMsgInfo upgradeMsgInfo) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_VERSION, upgradeMsgInfo.appVersion);
        args.putString(KEY_URL, upgradeMsgInfo.downloadUrl);
        args.putInt(KEY_UPGRADE, upgradeMsgInfo.upgrade);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final String url = args.getString(KEY_URL);
        boolean force = UpgradeHelper.forceUpgrade(args.getInt(KEY_UPGRADE));
        setCancelable(!force);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.gov_upgrade_title, args.getString(KEY_VERSION)))
                .setMessage(force ? R.string.gov_upgrade_message_force : R.string.gov_upgrade_message)
                .setPositiveButton(R.string.gov_upgrade_now, (dialog, which) ->
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        if (!force) {
            builder.setNegativeButton(R.string.gov_upgrade_later, null);
        }
        final AlertDialog alertDialog = builder.create();
        if (force) {
            alertDialog.setOnShowListener(d -> alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)))));
        }
        return alertDialog;
    }
}
