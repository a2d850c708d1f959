/*
 * Backs a payment lookup form with three modes: plate number, vehicle identification number or
 * decision number. The plate mode is selected at the start. enable is true only when the field of
 * the selected mode is non-null and non-empty. Text edits reach checkEnable through a shared
 * property listener. Mode switches reach it through the three selector methods.
 */
package com.pelnora.ningbo110.viewmodel;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.activity.ViolationPayActivity;

public final class ViolationPayViewModel extends ActivityViewModel<ViolationPayActivity> {

    /**
     * 车辆类型
     */
    private final ObservableField<String> carType = new ObservableField<>();

    /**
     * 车牌号
     */
    private final ObservableField<String> carNo = new ObservableField<>();

    /**
     * 车辆识别号
     */
    private final ObservableField<String> vinNo = new ObservableField<>();

    /**
     * 决定书编号
     */
    private final ObservableField<String> decisionNo = new ObservableField<>();

    /**
     * 是否可做提交
     */
    private final ObservableBoolean enable = new ObservableBoolean();

    /**
     * 加载中
     */
    private final ObservableBoolean loading = new ObservableBoolean();

    /**
     * 车牌号是否选中
     */
    private final ObservableBoolean selectCar = new ObservableBoolean(true);

    /**
     * 车辆识别号是否选中
     */
    private final ObservableBoolean selectVin = new ObservableBoolean();

    /**
     * 决定书编号识别号是否选中
     */
    private final ObservableBoolean selectDecision = new ObservableBoolean();

    public final ObservableField<String> getCarType() {
        return carType;
    }

    public final ObservableField<String> getCarNo() {
        return carNo;
    }

    public final ObservableField<String> getVinNo() {
        return vinNo;
    }

    public final ObservableField<String> getDecisionNo() {
        return decisionNo;
    }

    public final ObservableBoolean getEnable() {
        return enable;
    }

    public final ObservableBoolean getLoading() {
        return loading;
    }

    public final ObservableBoolean getSelectCar() {
        return selectCar;
    }

    public final ObservableBoolean getSelectVin() {
        return selectVin;
    }

    public final ObservableBoolean getSelectDecision() {
        return selectDecision;
    }

    /**
     * checkEnable is not run here, so enable starts false even though the plate mode is already
     * selected.
     */
    public ViolationPayViewModel(ViolationPayActivity activity) {
        super(activity);
        Observable.OnPropertyChangedCallback listener = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                checkEnable();
            }
        };
        // enable is recomputed when carNo, vinNo or decisionNo changes. Changes to the
        // selected mode re-run checkEnable through the selectors.
        carNo.addOnPropertyChangedCallback(listener);
        vinNo.addOnPropertyChangedCallback(listener);
        decisionNo.addOnPropertyChangedCallback(listener);
    }

    private final void checkEnable() {
        // Each selected flag is checked in turn. The first selected field that is null or empty
        // turns enable off and returns. Because the selectors leave one flag set, only that mode's
        // field decides the result. Example: selectVin true, vinNo empty and carNo "X" give false.
        if (selectCar.get()) {
            String carNumber = carNo.get();
            if (carNumber == null || carNumber.length() == 0) {
                enable.set(false);
                return;
            }
        }
        if (selectVin.get()) {
            String vinNumber = vinNo.get();
            if (vinNumber == null || vinNumber.length() == 0) {
                enable.set(false);
                return;
            }
        }
        if (selectDecision.get()) {
            String decisionNumber = decisionNo.get();
            if (decisionNumber == null || decisionNumber.length() == 0) {
                enable.set(false);
                return;
            }
        }
        // Reached only when every selected field is filled. The fields of unselected modes are
        // never looked at.
        enable.set(true);
    }

    /**
     * 选中车牌号
     */
    public final void onSelectedCar() {
        // Each of the three selectors clears the other two so that exactly one mode stays
        // selected. Each of them then recomputes enable.
        selectCar.set(true);
        selectVin.set(false);
        selectDecision.set(false);
        checkEnable();
    }

    /**
     * 选中车辆识别号
     */
    public final void onSelectedVin() {
        // Example: with carNo filled and vinNo empty, switching to this mode turns enable from
        // true to false.
        selectCar.set(false);
        selectVin.set(true);
        selectDecision.set(false);
        checkEnable();
    }

    /**
     * 选中决定书编号
     */
    public final void onSelectedDecision() {
        // Switching back to a mode whose field already holds text turns enable on again with no
        // further edit.
        selectCar.set(false);
        selectVin.set(false);
        selectDecision.set(true);
        checkEnable();
    }
}
