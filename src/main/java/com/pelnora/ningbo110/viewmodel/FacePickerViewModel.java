/*
 * Holds the picked face bitmap; on submit it uploads the file at PathUtil.getImagePath() and keeps
 * the id the upload returns in taskId.
 */
package com.pelnora.ningbo110.viewmodel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import androidx.databinding.ObservableField;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.util.PathUtil;

import app.api.PelnoRaApi;

public class FacePickerViewModel extends ActivityViewModel {

    public ObservableField<Bitmap> bitmap = new ObservableField<>();

    public ObservableField<String> path = new ObservableField<>();

    public String taskId;

    public FacePickerViewModel(Activity activity) {
        super(activity);
    }

    public void setBitmap(Bitmap b) {
        bitmap.set(b);
    }

    public void onSubmit(View view) {
        path.set(PathUtil.getImagePath());
        PelnoRaApi.getInstance().uploadImage(path.get(), id -> {
            // taskId stays null until this callback runs, so readers need the upload to have
            // finished.
            taskId = id;
        });
    }
}
