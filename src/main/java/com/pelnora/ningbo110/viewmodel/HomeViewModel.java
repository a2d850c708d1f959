package com.pelnora.ningbo110.viewmodel;

import androidx.databinding.ObservableInt;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.activity.HomeActivity;

/**
 * Bottom tabs of the home screen: selected is the tab shown (HomeActivity.PAGE_*); a tab tap
 * shows its page.
 */
public class HomeViewModel extends ActivityViewModel<HomeActivity> {

    public final ObservableInt selected = new ObservableInt(HomeActivity.PAGE_HOME);

    public HomeViewModel(HomeActivity activity) {
        super(activity);
    }

    public void onSwitch(int page) {
        selected.set(page);
        activity.setPage(page);
    }
}
