/*
 * Tracks two sources for the department guide layout in one dirty mask: the view model reference,
 * changed through setViewModel, and the model's ObservableField of ClickableAdapter, which
 * executeBindings registers in local slot 0. Either change sets a bit and schedules a rebind. In
 * that rebind the field is read again, re-registered, and its current value is handed to
 * ViewBindingAdapters.setLinearAdapter for the RecyclerView.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.viewmodel.GuideDepartmentViewModel;

import app.adapter.ClickableAdapter;

public class FragmentGuideDepartmentBindingImpl extends FragmentGuideDepartmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FragmentGuideDepartmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentGuideDepartmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot used for the adapter field.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        this.guideDepartmentRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full invalidation, 0x2 the model and 0x1 the adapter field.
                mDirtyFlags = 0x4L;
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
            setViewModel((com.pelnora.ningbo110.viewmodel.GuideDepartmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelnora.ningbo110.viewmodel.GuideDepartmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new model must have its adapter field read again, and bit 0x2 lies inside the 0x7
            // mask checked by executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable. Changes reported for any other slot return
        // false and schedule nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAdapter((ObservableField<ClickableAdapter<GuideDepartmentViewModel.DepartmentItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAdapter(ObservableField<ClickableAdapter<GuideDepartmentViewModel.DepartmentItem>> ViewModelAdapter, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the catch-all id an ObservableField reports when its value is set.
            // Returning true makes ViewDataBinding schedule a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClickableAdapter<GuideDepartmentViewModel.DepartmentItem> viewModelAdapterGet = null;
        ObservableField<ClickableAdapter<GuideDepartmentViewModel.DepartmentItem>> viewModelAdapter = null;
        com.pelnora.ningbo110.viewmodel.GuideDepartmentViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null model the field stays null, and updateRegistration(0, null) drops
                // the listener on any previously watched field, so a replaced model's adapter no
                // longer triggers rebinds.
                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                }
                updateRegistration(0, viewModelAdapter);


                // With no model or an empty field, null is passed on to setLinearAdapter.
                if (viewModelAdapter != null) {
                    // read viewModel.adapter.get()
                    viewModelAdapterGet = viewModelAdapter.get();
                }
        }
        // Every bit this class sets lies in 0x7, so any pending change, such as 0x1 from an
        // adapter swap, reaches the RecyclerView.
        if ((dirtyFlags & 0x7L) != 0) {

            com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setLinearAdapter(this.guideDepartmentRecyclerView, viewModelAdapterGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.adapter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
