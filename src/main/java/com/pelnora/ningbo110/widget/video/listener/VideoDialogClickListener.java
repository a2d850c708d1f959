package com.pelnora.ningbo110.widget.video.listener;

/**
 * Button callbacks of VideoDialog.
 */
public interface VideoDialogClickListener {
    void confirmOnClick();

    void cancelOnClick();
}
