/*
 * Implements the notification binding, which observes the view model's adapter field rather than
 * handing over the whole view model. The dirty mask gets 0x1 when the observed ObservableField
 * reports a change, 0x2 when a new view model is set, and 0x4 on full invalidation.
 * executeBindings snapshots and clears the mask, then reads viewModel.adapter and re-registers
 * observer slot 0 on that field. It then passes the HeaderAdapter the field holds to
 * ViewBindingAdapters.setLinearAdapter for the RecyclerView. The registration is refreshed on
 * every pass, so replacing the view model moves the observation to the new view model's field.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HeaderAdapter;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.LostChildrenNotifyViewModel;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;

public class ActivityLostChildrenNotifyBindingImpl extends ActivityLostChildrenNotifyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These views are found by id and fill slots 2 to 4, matching the casts in the
        // constructor; slots 0 and 1 hold the root and the RecyclerView.
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.btn_back, 3);
        sViewsWithIds.put(R.id.rect_view, 4);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final RecyclerView mboundView1;

    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLostChildrenNotifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityLostChildrenNotifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observer slot that executeBindings uses for
        // viewModel.adapter.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[3]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setViewModel((LostChildrenNotifyViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LostChildrenNotifyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other slot returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAdapter((ObservableField<HeaderAdapter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAdapter(ObservableField<HeaderAdapter> ViewModelAdapter, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the only change this handler reacts to. Returning true tells the base
            // class to schedule a rebind.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<HeaderAdapter> viewModelAdapter = null;
        HeaderAdapter viewModelAdapterGet = null;
        LostChildrenNotifyViewModel viewModel = mViewModel;

        // Mask 0x7 means any of the three causes. For example, an adapter notification gives 0x1
        // and a fresh read of the field. With a null view model, viewModelAdapter stays null, slot
        // 0 is registered with null, and setLinearAdapter receives null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.adapter;
                }
                // Runs before get() is read, so the observer follows the field that belongs to the
                // current view model.
                updateRegistration(0, viewModelAdapter);


                if (viewModelAdapter != null) {
                    // read viewModel.adapter.get()
                    viewModelAdapterGet = viewModelAdapter.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ViewBindingAdapters.setLinearAdapter(this.mboundView1, viewModelAdapterGet);
        }
    }
}
