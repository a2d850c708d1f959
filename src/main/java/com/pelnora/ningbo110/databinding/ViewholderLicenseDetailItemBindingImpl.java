/*
 * Binds a LicenseDetailItemViewModel to one list row: number, formatted time, point text, reason,
 * and a top margin on the view in slot 6 that depends on the first flag. setViewModel,
 * invalidateAll and the observable callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, re-reads only the affected
 * observables, re-registers listeners on them, and writes the results to the views. Bits 0x20
 * (view model replaced) and 0x40 (full invalidation) are part of every field mask, so either one
 * refreshes all five outputs.
 */
package com.pelnora.ningbo110.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;

public class ViewholderLicenseDetailItemBindingImpl extends ViewholderLicenseDetailItemBinding  {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.license_detail_item_icon, 7);
        sViewsWithIds.put(R.id.license_detail_item_stub, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.view.View mboundView6;

    public ViewholderLicenseDetailItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 9 covers slots 0 through 8, which the private constructor below reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewholderLicenseDetailItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable fields this binding listens to, matching local ids 0 to 4
        // in onFieldChange and updateRegistration.
        super(bindingComponent, root, 5
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that were used to find these views while mapping, so the views hold no
        // leftover tag values.
        this.licenseDetailItemDivider.setTag(null);
        this.licenseDetailItemNumber.setTag(null);
        this.licenseDetailItemPoint.setTag(null);
        this.licenseDetailItemReason.setTag(null);
        this.licenseDetailItemTime.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        // Stores this binding on the root so a later bind on the same view can find it.
        setRootTag(root);
        // Makes the first pass write every view, not only the ones whose observables later change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment, not OR: 0x40 already lies in every field mask, so any other
            // pending bits are covered by it.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 1 is the view model, the same id that notifyPropertyChanged uses below. Any
     * other id returns false so the caller knows this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.pelnora.ningbo110.viewmodel.LicenseDetailItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelnora.ningbo110.viewmodel.LicenseDetailItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 marks the whole view model as new. executeBindings then re-reads every field
            // and moves the listeners to the new model's observables.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 number, 1
        // time, 2 reason, 3 point, 4 first. Returning true tells the base class to schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNumber((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelTime((ObservableLong) object, fieldId);
            case 2 :
                return onChangeViewModelReason((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelPoint((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelFirst((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers reacts only to BR._all, the id reported for a whole-value change. Any
     * other id returns false and leaves the flags untouched.
     */
    private boolean onChangeViewModelNumber(ObservableField<String> ViewModelNumber, int fieldId) {
        if (fieldId == com.pelnora.ningbo110.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTime(ObservableLong ViewModelTime, int fieldId) {
        if (fieldId == com.pelnora.ningbo110.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReason(ObservableField<String> ViewModelReason, int fieldId) {
        if (fieldId == com.pelnora.ningbo110.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPoint(ObservableInt ViewModelPoint, int fieldId) {
        if (fieldId == com.pelnora.ningbo110.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirst(ObservableBoolean ViewModelFirst, int fieldId) {
        if (fieldId == com.pelnora.ningbo110.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags inside the lock. A change that arrives while the views are
        // being written sets fresh bits and schedules another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNumberGet = null;
        com.pelnora.ningbo110.viewmodel.LicenseDetailItemViewModel viewModel = mViewModel;
        java.lang.String timeText = null;
        java.lang.String pointText = null;
        long viewModelTimeGet = 0;
        java.lang.String viewModelReasonGet = null;
        float topMarginDp = 0;
        int viewModelPointGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelNumber = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelReason = null;
        boolean viewModelFirstGet = false;
        androidx.databinding.ObservableBoolean viewModelFirst = null;
        androidx.databinding.ObservableInt viewModelPoint = null;
        androidx.databinding.ObservableLong viewModelTime = null;

        // 0x7f covers bits 0 to 6. If none of them is set, nothing is read and none of the masked
        // writes below fire.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is 0x40 | 0x20 | 0x01. For example, setViewModel leaves 0x20 set, and 0x20 &
            // 0x61 is nonzero, so the number is re-read.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.number
                        viewModelNumber = viewModel.number;
                    }
                    // Runs even when viewModelNumber is null. This drops the listener on the
                    // previous model's field, and the text view then gets null.
                    updateRegistration(0, viewModelNumber);


                    if (viewModelNumber != null) {
                        // read viewModel.number.get()
                        viewModelNumberGet = viewModelNumber.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.time
                        viewModelTime = viewModel.time;
                    }
                    updateRegistration(1, viewModelTime);


                    // If time is absent, viewModelTimeGet stays 0 and formatDate is still called
                    // with 0.
                    if (viewModelTime != null) {
                        // read viewModel.time.get()
                        viewModelTimeGet = viewModelTime.get();
                    }


                    // read CommonUtil.formatDate(viewModel.time.get())
                    timeText = com.pelnora.util.CommonUtil.formatDate(viewModelTimeGet);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reason
                        viewModelReason = viewModel.reason;
                    }
                    updateRegistration(2, viewModelReason);


                    if (viewModelReason != null) {
                        // read viewModel.reason.get()
                        viewModelReasonGet = viewModelReason.get();
                    }
            }
            // If point is absent, 0 is formatted into the license_detail_item_point string.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.point
                        viewModelPoint = viewModel.point;
                    }
                    updateRegistration(3, viewModelPoint);


                    if (viewModelPoint != null) {
                        // read viewModel.point.get()
                        viewModelPointGet = viewModelPoint.get();
                    }


                    // read licenseDetailItemPoint.getResources().getString(R.string.license_detail_item_point, viewModel.point.get())
                    pointText = licenseDetailItemPoint.getResources().getString(R.string.license_detail_item_point, viewModelPointGet);
            }
            // When first is true the margin is the dp22 dimension, otherwise dp0. getDimension
            // returns the resource in pixels, and that pixel value is what setTopMarginPx
            // receives.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.first
                        viewModelFirst = viewModel.first;
                    }
                    updateRegistration(4, viewModelFirst);


                    if (viewModelFirst != null) {
                        // read viewModel.first.get()
                        viewModelFirstGet = viewModelFirst.get();
                    }
                // Records in the local copy which branch the first flag took: 0x100 for true, 0x80
                // for false. These bits never reach mDirtyFlags.
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelFirstGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.first.get() ? @dimen/dp22 : @dimen/dp0
                    topMarginDp = viewModelFirstGet ? mboundView6.getResources().getDimension(R.dimen.dp22) : mboundView6.getResources().getDimension(R.dimen.dp0);
            }
        }
        // Each view is written under the same mask as its read block, so a view is only touched
        // when its own source, the model or a full invalidation changed.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.licenseDetailItemNumber, viewModelNumberGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.licenseDetailItemPoint, pointText);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.licenseDetailItemReason, viewModelReasonGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.licenseDetailItemTime, timeText);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setTopMarginPx(this.mboundView6, topMarginDp);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.number
        flag 1 (0x2L): viewModel.time
        flag 2 (0x4L): viewModel.reason
        flag 3 (0x8L): viewModel.point
        flag 4 (0x10L): viewModel.first
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
