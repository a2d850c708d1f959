/*
 * Implements the more-services binding with the same scheme as the camera list. Bit 0x1 of the
 * dirty mask is set on setViewModel and bit 0x2 on full invalidation. Each pass hands the whole
 * view model to ViewBindingAdapters.setLinearAdapterHolder for moreServiceRecyclerview. No field
 * inside the view model is observed, so later changes inside it reach the list only when
 * setViewModel or invalidateAll schedules another pass. The loading view, tab layout, back button
 * and title bar are located here but never bound to data.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.MoreServiceViewModel;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

public class ActivityMoreServiceBindingImpl extends ActivityMoreServiceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 3 to 5 come from ids. Slot 0 is the root and slots 1 and 2 are the RecyclerView
        // and the loading view, reached through their binding tags, which is why the constructor
        // clears those tags afterwards.
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.moreservice_tab_layout, 5);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMoreServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMoreServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is registered for change callbacks, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[4]
            , (IndeterminateLoadingView) bindings[2]
            , (RecyclerView) bindings[1]
            , (TabLayout) bindings[5]
            , (RelativeLayout) bindings[3]
            );
        // Views reached by tag have their tags cleared once mapped; the root instead receives the
        // binding's own tag through setRootTag.
        this.loading.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moreServiceRecyclerview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setViewModel((MoreServiceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MoreServiceViewModel ViewModel) {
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
            // Taking and clearing the mask under the lock means a setViewModel landing during this
            // pass sets a fresh bit and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MoreServiceViewModel viewModel = mViewModel;
        // For example, the first pass runs with mask 0x2, so the adapter holder is applied even
        // while the view model is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setLinearAdapterHolder(this.moreServiceRecyclerview, viewModel);
        }
    }
}
