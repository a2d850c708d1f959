package com.pelnora.ningbo110.viewmodel;

import androidx.databinding.ObservableBoolean;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.activity.IdCardCameraActivity;

/**
 * State of the ID card camera: front is true while the front side is being shot, taked while a
 * shot waits to be confirmed or retaken.
 */
public class IdCardCameraViewModel extends ActivityViewModel<IdCardCameraActivity> {

    private final ObservableBoolean front = new ObservableBoolean(true);
    private final ObservableBoolean taked = new ObservableBoolean();

    public IdCardCameraViewModel(IdCardCameraActivity activity) {
        super(activity);
    }

    public ObservableBoolean getFront() {
        return front;
    }

    public ObservableBoolean getTaked() {
        return taked;
    }
}
