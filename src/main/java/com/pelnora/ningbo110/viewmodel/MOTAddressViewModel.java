/*
 * Binds one MOT address bean to a list row and handles the row's call, map and detail buttons.
 * refresh copies the display fields into observables. The button handlers read the inherited data
 * bean for the phone, coordinates and address.
 */
package com.pelnora.ningbo110.viewmodel;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableField;

import com.common.viewmodel.ViewHolderViewModel;
import com.pelnora.ningbo110.activity.MOTDetailActivity;
import com.pelnora.ningbo110.entity.bean.MOTAddrsBean;
import com.pelnora.util.ExternalAppUtils;

public class MOTAddressViewModel extends ViewHolderViewModel<MOTAddrsBean> {
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> time = new ObservableField<>();
    public ObservableField<String> address = new ObservableField<>();
    public ObservableFloat distance = new ObservableFloat();

    public MOTAddressViewModel(Context context) {
        super(context);
    }

    @Override
    public void refresh(MOTAddrsBean o) {
        name.set(o.name);
        time.set(o.time);
        address.set(o.addr);
        distance.set(o.distance);
    }

    public void onCall(View v) {
        ExternalAppUtils.dial(data.phone);
    }

    public void onMap(View v) {
        // Latitude and longitude are divided by 1e6 before use, so a stored lat of 29870000 is
        // passed as 29.87.
        ExternalAppUtils.navigateToMap(data.lat / 1e6, data.lng / 1e6, data.addr);
    }

    public void onDetail(View v) {
        MOTDetailActivity.Companion.start(context, data);
    }
}
