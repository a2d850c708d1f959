/*
 * Gathers feedback text, a contact value and optional photos, then sends them through
 * submitFeedback with itself as the response listener. onCommit compresses and uploads the photos
 * on a background executor when there are any and sends the resulting image id, or null when there
 * are none. onSuccess and onFail clear loading and report through toasts, and the activity is
 * finished only when the response error is 0. The view model can also copy a code to the clipboard
 * and place a direct phone call after a confirmation dialog.
 */
package com.pelnora.ningbo110.viewmodel;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.ChooseImageActivity;
import com.pelnora.ningbo110.activity.FeedbackActivity;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.ExternalAppUtils;
import com.pelnora.util.ToastUtils;
import com.pelnora.util.ImageUtils;

import app.http.FailureListener;
import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask3;
import app.api.PelnoRaApi;

import java.util.ArrayList;
import java.util.List;

public class FeedbackViewModel extends ActivityViewModel<FeedbackActivity> implements FailureListener<LWBean<Object>> {

    public ObservableField<String> content = new ObservableField<>();

    public ObservableField<String> call = new ObservableField<>();

    public ObservableArrayList<String> imagePaths = new ObservableArrayList<>();

    public ObservableBoolean loading = new ObservableBoolean();

    /**
     * Sent unchanged with each submission; stays null unless a caller assigns it.
     */
    public String hideContent;

    /**
     * reason and type are default values sent with every submission unless a caller changes them
     * first.
     */
    public String reason = "问题反馈";

    public int type = 0;

    public FeedbackViewModel(FeedbackActivity activity) {
        super(activity);
    }

    public void onCopy(String micCode) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is empty; only micCode is placed on the clipboard, before the dialog
        // offers ExternalAppUtils.openWeChat.
        ClipData clip = ClipData.newPlainText("", micCode);
        cmb.setPrimaryClip(clip);
        DialogUtils.showConfirmDialog(activity,
                resources.getString(R.string.feedback_dialog_content),
                (dialog, which) -> ExternalAppUtils.openWeChat(activity));
    }

    public void onCommit() {
        loading.set(true);
        AsyncExecutor2.execute(new AsyncTask3() {
            @Override
            public Object run(Object param) {
                // With no photos the upload is skipped and submitFeedback receives null as the
                // image id.
                if (imagePaths.size() > 0) {
                    List<String> compressImages = ImageUtils.compressImages(imagePaths);
                    ImageUtils.uploadImages(compressImages, new ImageUtils.UploadCallback() {
                        @Override
                        public void onSuccess(String imageId) {
                            PelnoRaApi.getInstance().submitFeedback(reason, call.get(), imageId, content.get(), hideContent, type, FeedbackViewModel.this);
                        }

                        @Override
                        public void onFail() {
                            // A failed upload only clears loading; no toast is shown and
                            // submitFeedback is not called.
                            loading.set(false);
                        }
                    });
                } else {
                    PelnoRaApi.getInstance().submitFeedback(reason, call.get(), null, content.get(), hideContent, type, FeedbackViewModel.this);
                }
                return null;
            }
        });
    }

    @Override
    public void onFail(Throwable t) {
        ToastUtils.getInstance().showToastRes(R.string.feedback_fail);
        loading.set(false);
    }

    @Override
    public void onSuccess(LWBean<Object> response) {
        loading.set(false);
        // A non-zero error is handled as a failure: onFail(null) shows the failure toast and
        // clears loading again, which changes nothing further.
        if (response.getError() == 0) {
            ToastUtils.getInstance().showToastRes(R.string.feedback_success);
            activity.finish();
        } else {
            onFail(null);
        }
    }

    public void callPhone(String number) {
        // The confirmation dialog appears only when the activity reports the permission as open;
        // otherwise nothing happens.
        if (activity.isOpenPermission()) {
            DialogUtils.showConfirmDialog(activity,
                    resources.getString(R.string.feedback_callphone_hint),
                    (dialog, which) -> doPhone(number));
        }
    }

    private void doPhone(String number) {
        // ACTION_CALL dials at once without the dialer asking, which on Android requires the
        // CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        activity.startActivity(intent);
    }

    public void onAddPhoto(View view) {
        ChooseImageActivity.startForResult(activity, imagePaths, 3, 102);
    }

    public void onDeletePhoto(View view) {
        DialogUtils.showConfirmDialog(activity, activity.getResources().getString(R.string.delete_photos),
                (dialog, which) -> {
                    // The view tag carries the index as a String; intValue() makes this the
                    // index-based remove(int).
                    String path = imagePaths.remove(Integer.valueOf((String) view.getTag()).intValue());
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 102 matches onAddPhoto; the returned "key_data" list replaces the current
        // paths, and when it is absent the list is left empty.
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            ArrayList<String> selectPhotos = intent.getStringArrayListExtra("key_data");
            imagePaths.clear();
            if (selectPhotos != null) {
                imagePaths.addAll(selectPhotos);
            }
        }
    }
}
