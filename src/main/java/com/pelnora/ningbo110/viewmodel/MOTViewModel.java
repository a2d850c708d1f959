/*
 * Holds the observable state of the MOT screen: the selected city and county text, and whether the
 * arrow is shown as selected.
 */
package com.pelnora.ningbo110.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.activity.MOTActivity;

public class MOTViewModel extends ActivityViewModel {
    // 文字框
    public ObservableField<String> city = new ObservableField<>();
    public ObservableField<String> county = new ObservableField<>();
    // 箭头状态
    public ObservableBoolean arrowSeleted = new ObservableBoolean();

    public MOTViewModel(MOTActivity activity) {
        super(activity);
    }

    /**
     * Both fields are set together, so a null county clears the county text even when only the
     * city changes.
     */
    public void setLocation(String city_name, String county_name){
        city.set(city_name);
        county.set(county_name);
    }

    public void setArrowSelected(boolean selected) {
        arrowSeleted.set(selected);
    }
}
