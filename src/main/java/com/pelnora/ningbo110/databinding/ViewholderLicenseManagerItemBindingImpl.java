/*
 * Binds a LicenseManagerItemViewModel to one row. point is shown both on the DonutProgress and as
 * text, name fills a text view, selected shows or hides the image, and init shows or hides the
 * entire row. It uses the same deferred scheme as the other bindings: setters and observable
 * callbacks set bits in mDirtyFlags, and executeBindings snapshots the bits, reads only the
 * changed fields, re-registers their listeners and writes the views. Here 0x10 marks a new view
 * model and 0x20 a full invalidation, and both bits appear in every field mask.
 */
package com.pelnora.ningbo110.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;

public class ViewholderLicenseManagerItemBindingImpl extends ViewholderLicenseManagerItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the progress frame has no binding expression, so it is located by id into slot 5.
        sViewsWithIds.put(R.id.license_manager_item_progress, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;

    public ViewholderLicenseManagerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 to 5: the root plus four bound views and the frame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewholderLicenseManagerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable fields are listened to, local ids 0 to 3.
        super(bindingComponent, root, 4
            , (com.pelnora.ningbo110.widget.DonutProgress) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            );
        this.donutProgress.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR, because 0x20 alone already selects every field block in
            // executeBindings.
            mDirtyFlags = 0x20L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.pelnora.ningbo110.viewmodel.LicenseManagerItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelnora.ningbo110.viewmodel.LicenseManagerItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 marks the model as replaced so every field is re-read and listeners move to the
            // new observables.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id matches the first argument of updateRegistration: 0 point, 1 selected, 2
        // init, 3 name.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPoint((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelInit((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * In this model point is an ObservableField<String>, not a number, so it reaches both the
     * donut and the text view as a string.
     */
    private boolean onChangeViewModelPoint(ObservableField<String> ViewModelPoint, int fieldId) {
        if (fieldId == com.pelnora.ningbo110.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelected(ObservableBoolean ViewModelSelected, int fieldId) {
        if (fieldId == com.pelnora.ningbo110.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInit(ObservableBoolean ViewModelInit, int fieldId) {
        if (fieldId == com.pelnora.ningbo110.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == com.pelnora.ningbo110.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot-and-clear inside the lock means a change during binding sets fresh bits and
        // schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPointGet = null;
        java.lang.String pointText = null;
        int viewModelSelectedViewVISIBLEViewGONE = 0;
        boolean viewModelInitGet = false;
        boolean viewModelSelectedGet = false;
        int viewModelInitViewVISIBLEViewGONE = 0;
        java.lang.String viewModelNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPoint = null;
        androidx.databinding.ObservableBoolean viewModelSelected = null;
        androidx.databinding.ObservableBoolean viewModelInit = null;
        com.pelnora.ningbo110.viewmodel.LicenseManagerItemViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelName = null;

        // 0x3f covers bits 0 to 5. When none is set, the view writes below are skipped as well.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is 0x20 | 0x10 | 0x01: a full invalidation, a new model or a point change.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.point
                        viewModelPoint = viewModel.point;
                    }
                    updateRegistration(0, viewModelPoint);


                    if (viewModelPoint != null) {
                        // read viewModel.point.get()
                        viewModelPointGet = viewModelPoint.get();
                    }


                    // read String.valueOf(viewModel.point.get())
                    pointText = java.lang.String.valueOf(viewModelPointGet);
            }
            // selected true gives View.VISIBLE for the image in slot 4, and false or an absent
            // field gives View.GONE.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selected
                        viewModelSelected = viewModel.selected;
                    }
                    updateRegistration(1, viewModelSelected);


                    if (viewModelSelected != null) {
                        // read viewModel.selected.get()
                        viewModelSelectedGet = viewModelSelected.get();
                    }
                // Records the branch in the local copy only, 0x80 for true and 0x40 for false.
                // mDirtyFlags is never updated with these bits.
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelSelectedGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.selected.get() ? View.VISIBLE : View.GONE
                    viewModelSelectedViewVISIBLEViewGONE = ((viewModelSelectedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // init drives the root's visibility. With init false or absent, the whole row is GONE
            // and takes no space.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.init
                        viewModelInit = viewModel.init;
                    }
                    updateRegistration(2, viewModelInit);


                    if (viewModelInit != null) {
                        // read viewModel.init.get()
                        viewModelInitGet = viewModelInit.get();
                    }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelInitGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.init.get() ? View.VISIBLE : View.GONE
                    viewModelInitViewVISIBLEViewGONE = ((viewModelInitGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // An absent name leaves viewModelNameGet null, and mboundView3 then gets null text.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.name;
                    }
                    updateRegistration(3, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.get()
                        viewModelNameGet = viewModelName.get();
                    }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setProgressText(this.donutProgress, viewModelPointGet);
            // String.valueOf on a null point yields the text "null" here, while the donut receives
            // the null itself.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, pointText);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The root is hidden or shown according to the init value computed above.
            this.mboundView0.setVisibility(viewModelInitViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelNameGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.mboundView4.setVisibility(viewModelSelectedViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.point
        flag 1 (0x2L): viewModel.selected
        flag 2 (0x4L): viewModel.init
        flag 3 (0x8L): viewModel.name
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
