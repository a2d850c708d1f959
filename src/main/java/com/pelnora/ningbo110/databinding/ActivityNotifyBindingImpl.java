/*
 * Connects a NotifyViewModel to four SlideSwitch views: each switch is on only when one of the
 * model's ObservableInt fields equals 1, and each receives one slide listener from the model.
 * Pending work is kept as bits in mDirtyFlags: setViewModel sets 0x10, invalidateAll sets 0x20,
 * and a change in an observed ObservableInt sets that field's own bit through onFieldChange.
 * executeBindings takes and clears the bits under the lock, re-reads only the affected model
 * fields, moves its observers onto the current field objects, and then pushes the results through
 * ViewBindingAdapters.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.NotifyViewModel;
import com.pelnora.ningbo110.widget.SlideSwitch;

public class ActivityNotifyBindingImpl extends ActivityNotifyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with ids go into slots 5 to 8 of the bindings array, while slots 0 to 4 hold the
        // root and the four switches.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.btn_back, 6);
        sViewsWithIds.put(R.id.notify_lost, 7);
        sViewsWithIds.put(R.id.notify_movecar, 8);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final SlideSwitch mboundView1;
    @NonNull
    private final SlideSwitch mboundView2;
    @NonNull
    private final SlideSwitch mboundView3;
    @NonNull
    private final SlideSwitch mboundView4;

    public ActivityNotifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array from mapBindings has 9 slots, indices 0 to 8, matching the slot numbers used
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityNotifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 4 matches the four ObservableInt slots, 0 to 3, used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 4
            , (ImageButton) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (RelativeLayout) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Each view's tag is cleared once the view is stored in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (SlideSwitch) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (SlideSwitch) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (SlideSwitch) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (SlideSwitch) bindings[4];
        this.mboundView4.setTag(null);
        // Tags the root with this binding so it can be looked up from the view later.
        setRootTag(root);
        // Sets 0x20 so that the first executeBindings pass runs every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because every mask tested in
                // executeBindings contains 0x20, so all views refresh anyway.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a model swap, an invalidate or an ObservableInt change,
            // means executeBindings has work still to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the same id passed to notifyPropertyChanged, is accepted; other ids
        // return false so the caller knows this layout does not use them.
        if (1 == variableId) {
            setViewModel((NotifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NotifyViewModel ViewModel) {
        // The field is written before the bit is set and the rebind is requested, so the pass that
        // follows reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 license_expire, 1 license_clear,
        // 2 movecar and 3 lost; any other slot returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLicenseExpire((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelLicenseClear((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelMovecar((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelLost((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLicenseExpire(ObservableInt ViewModelLicenseExpire, int fieldId) {
        // An ObservableInt reports a value change with field id 0; other ids are ignored, so only
        // a real value change marks license_expire dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLicenseClear(ObservableInt ViewModelLicenseClear, int fieldId) {
        // Sets bit 0x2, which only the 0x32 branches and the outer 0x3f guard test.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMovecar(ObservableInt ViewModelMovecar, int fieldId) {
        // Sets bit 0x4, which reaches only the movecar switch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLost(ObservableInt ViewModelLost, int fieldId) {
        // Sets bit 0x8, which reaches only the lost switch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelLicenseClearGet = 0;
        int viewModelLicenseExpireGet = 0;
        ObservableInt viewModelLicenseExpire = null;
        ObservableInt viewModelLicenseClear = null;
        boolean viewModelLicenseClearInt1 = false;
        boolean viewModelLicenseExpireInt1 = false;
        com.pelnora.ningbo110.widget.SlideSwitch.SlideListener viewModelMovecarSlideListener = null;
        com.pelnora.ningbo110.widget.SlideSwitch.SlideListener viewModelLicenseExpireSlideListener = null;
        boolean viewModelMovecarInt1 = false;
        int viewModelLostGet = 0;
        com.pelnora.ningbo110.widget.SlideSwitch.SlideListener viewModelLicenseClearSlideListener = null;
        boolean viewModelLostInt1 = false;
        int viewModelMovecarGet = 0;
        com.pelnora.ningbo110.widget.SlideSwitch.SlideListener viewModelLostSlideListener = null;
        ObservableInt viewModelLost = null;
        ObservableInt viewModelMovecar = null;
        // The model is read once so that every branch in this pass uses the same instance.
        com.pelnora.ningbo110.viewmodel.NotifyViewModel viewModel = mViewModel;

        // 0x3f covers all six flag bits.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is license_expire plus the model and invalidate bits: after
            // license_expire.set(1) the flags are 0x1, so only this block and the 0x31 switch
            // update run.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.license_expire
                        viewModelLicenseExpire = viewModel.license_expire;
                    }
                    // With a null model this passes null, which drops the observer from slot 0, so
                    // later changes in an old field object are no longer heard.
                    updateRegistration(0, viewModelLicenseExpire);


                    // A missing field leaves the value at 0, and the comparison with 1 then turns
                    // the switch off; a value such as 2 also gives off.
                    if (viewModelLicenseExpire != null) {
                        // read viewModel.license_expire.get()
                        viewModelLicenseExpireGet = viewModelLicenseExpire.get();
                    }


                    // read viewModel.license_expire.get() == 1
                    viewModelLicenseExpireInt1 = (viewModelLicenseExpireGet) == (1);
            }
            // The listeners are plain fields with no observer, so they are re-read only on
            // setViewModel or invalidateAll; replacing a listener inside the model is not noticed
            // otherwise.
            if ((dirtyFlags & 0x30L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.movecar_slideListener
                        viewModelMovecarSlideListener = viewModel.movecar_slideListener;
                        // read viewModel.license_expire_slideListener
                        viewModelLicenseExpireSlideListener = viewModel.license_expire_slideListener;
                        // read viewModel.license_clear_slideListener
                        viewModelLicenseClearSlideListener = viewModel.license_clear_slideListener;
                        // read viewModel.lost_slideListener
                        viewModelLostSlideListener = viewModel.lost_slideListener;
                    }
            }
            // 0x32: license_clear bit plus the model and invalidate bits, handled like
            // license_expire in slot 1.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.license_clear
                        viewModelLicenseClear = viewModel.license_clear;
                    }
                    updateRegistration(1, viewModelLicenseClear);


                    if (viewModelLicenseClear != null) {
                        // read viewModel.license_clear.get()
                        viewModelLicenseClearGet = viewModelLicenseClear.get();
                    }


                    // read viewModel.license_clear.get() == 1
                    viewModelLicenseClearInt1 = (viewModelLicenseClearGet) == (1);
            }
            // 0x34: movecar bit plus the model and invalidate bits, handled in slot 2.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.movecar
                        viewModelMovecar = viewModel.movecar;
                    }
                    updateRegistration(2, viewModelMovecar);


                    if (viewModelMovecar != null) {
                        // read viewModel.movecar.get()
                        viewModelMovecarGet = viewModelMovecar.get();
                    }


                    // read viewModel.movecar.get() == 1
                    viewModelMovecarInt1 = (viewModelMovecarGet) == (1);
            }
            // 0x38: lost bit plus the model and invalidate bits, handled in slot 3.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lost
                        viewModelLost = viewModel.lost;
                    }
                    updateRegistration(3, viewModelLost);


                    if (viewModelLost != null) {
                        // read viewModel.lost.get()
                        viewModelLostGet = viewModelLost.get();
                    }


                    // read viewModel.lost.get() == 1
                    viewModelLostInt1 = (viewModelLostGet) == (1);
            }
        }
        // With a null model each switch is given a null listener.
        if ((dirtyFlags & 0x30L) != 0) {

            // The switch order is lost, movecar, license_expire and license_clear, the same order
            // as the setSwitchState calls below.
            com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setSlideListener(this.mboundView1, viewModelLostSlideListener);
            com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setSlideListener(this.mboundView2, viewModelMovecarSlideListener);
            com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setSlideListener(this.mboundView3, viewModelLicenseExpireSlideListener);
            com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setSlideListener(this.mboundView4, viewModelLicenseClearSlideListener);
        }
        // Each state update uses the same mask that computed its boolean above, so a switch is
        // never set from an unread default.
        if ((dirtyFlags & 0x38L) != 0) {

            com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setSwitchState(this.mboundView1, viewModelLostInt1);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setSwitchState(this.mboundView2, viewModelMovecarInt1);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setSwitchState(this.mboundView3, viewModelLicenseExpireInt1);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setSwitchState(this.mboundView4, viewModelLicenseClearInt1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.license_expire
        flag 1 (0x2L): viewModel.license_clear
        flag 2 (0x4L): viewModel.movecar
        flag 3 (0x8L): viewModel.lost
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
