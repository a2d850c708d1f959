/*
 * Enables the face appeal action only when phone, ID card and name reach the required lengths and
 * the activity reports an image. One shared property callback is attached to all three fields, so
 * any edit reruns checkEnable.
 */
package com.pelnora.ningbo110.viewmodel;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.activity.FaceAppealActivity;

public class FaceAppealViewModel extends ActivityViewModel<FaceAppealActivity> {

    public ObservableField<String> phone = new ObservableField<>();

    public ObservableField<String> idcard = new ObservableField<>();

    public ObservableField<String> name = new ObservableField<>();

    public ObservableBoolean enable = new ObservableBoolean();

    public FaceAppealViewModel(FaceAppealActivity activity) {

        super(activity);

        Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                checkEnable();
            }
        };

        phone.addOnPropertyChangedCallback(callback);
        idcard.addOnPropertyChangedCallback(callback);
        name.addOnPropertyChangedCallback(callback);
    }

    public void checkEnable() {
        // Any field still null, as all are before the first edit, disables the action before
        // lengths are read.
        if (phone.get() == null || idcard.get() == null || name.get() == null) {
            enable.set(false);
            return;
        }

        int phoneLength = phone.get().length();
        int idcardLength = idcard.get().length();
        int nameLength = name.get().length();

        // Lengths must match exactly: phone 11, ID card 18, name at least 2, so a 10-character
        // phone keeps enable false. Changes to hasImage() are not observed here; only edits to the
        // three fields rerun this check.
        enable.set(activity.hasImage() && (phoneLength == 11 && idcardLength == 18 && nameLength >= 2));
    }
}
