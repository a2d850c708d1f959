package com.alibaba.gov.me.events.avator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.gov.android.usercenter.R;

/**
 * Asks where the new avatar comes from: the camera or the album. Each choice closes the dialog.
 */
public class AvatorDialog extends DialogFragment {

    public interface OnAvatarDialogClickListener {
        void onShootClick();

        void onAlbumClick();
    }

    private OnAvatarDialogClickListener mListener;

    public void setOnAvatarDialogClickListener(OnAvatarDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uc_dialog_avator, container, false);
        view.findViewById(R.id.tv_avator_shoot).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onShootClick();
            }
        });
        view.findViewById(R.id.tv_avator_album).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onAlbumClick();
            }
        });
        view.findViewById(R.id.tv_avator_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
