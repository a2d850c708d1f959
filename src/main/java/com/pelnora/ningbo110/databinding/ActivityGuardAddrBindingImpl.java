/*
 * Binds a GuardAddrViewModel to a layout whose RelativeLayout root holds a RecyclerView, a title
 * bar and a search EditText. The constructor maps the views into a four-slot array, hands the
 * list, search field and title bar to ActivityGuardAddrBinding, then forces a first bind through
 * invalidateAll. Setting the view model raises flag 0x1 and requests a rebind. executeBindings
 * then passes the current view model, which may be null, to
 * ViewBindingAdapters.setLinearAdapterHolder along with the RecyclerView.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;

public class ActivityGuardAddrBindingImpl extends ActivityGuardAddrBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that are found only by id are mapped here to their slot in the bindings array;
        // slot 0 is the root and slot 1 the RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.guard_addr_search, 3);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityGuardAddrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityGuardAddrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.guardAddrRecyclerView.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the all-ones start value with only the
                // full-rebind bit, which is enough to pass the 0x3 check in executeBindings.
                mDirtyFlags = 0x2L;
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
            setViewModel((com.pelnora.ningbo110.viewmodel.GuardAddrViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelnora.ningbo110.viewmodel.GuardAddrViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setViewModel arriving mid-bind sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelnora.ningbo110.viewmodel.GuardAddrViewModel viewModel = mViewModel;

        // 0x3 covers both the new-view-model bit and the full-rebind bit, so either one refreshes
        // the list.
        if ((dirtyFlags & 0x3L) != 0) {
                com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setLinearAdapterHolder(this.guardAddrRecyclerView, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
