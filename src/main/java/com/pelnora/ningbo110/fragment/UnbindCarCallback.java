/*
 * Handles the result of one car-unbind request for UserCarListFragment. It always hides the
 * loading view first. When relative is 1 it shows a failure toast. Any other value counts as
 * success: the car is removed from the shared list, the adapter is refreshed, and the activity's
 * tip is updated from the remaining count.
 */
package com.pelnora.ningbo110.fragment;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.UserCarInfo;

import app.api2.BaseRequestTask.DataStatusListener;
import app.api2.BaseRequestTask.RequestThread;

class UnbindCarCallback implements DataStatusListener {
    final UserCarListFragment outer;

    final UserCarInfo car;

    UnbindCarCallback(UserCarListFragment userCarListFragment, UserCarInfo userCarInfo) {
        outer = userCarListFragment;
        car = userCarInfo;
    }

    @Override
    public void DataStatusChanged(RequestThread baseRequest, int relative, int errno) {
        outer.setLoadingVisible(false);
        if (relative == 1) {
            outer.showToast(R.string.toast_user_unbind_car_fail);
        } else if (outer.carList != null) {
            outer.carList.remove(car);
            if (outer.adapter != null) {
                outer.adapter.notifyDataSetChanged();
            }
            outer.updateTip(outer.carList.size() > 0);
        }
    }
}
