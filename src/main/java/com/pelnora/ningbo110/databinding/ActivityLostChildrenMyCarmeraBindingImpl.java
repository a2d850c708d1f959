/*
 * Implements the camera-list binding. On construction it maps the layout's views into an array,
 * keeps the root RelativeLayout and a RecyclerView, and schedules a first full rebind. A dirty
 * mask records what changed: bit 0x1 when a view model is set, bit 0x2 on full invalidation.
 * executeBindings takes and clears that mask under the object lock. When either bit is set, it
 * hands the RecyclerView and the current view model to ViewBindingAdapters.setLinearAdapterHolder.
 * No field inside the view model is observed, so only setViewModel or invalidateAll start a new
 * pass.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.LostChildrenMyCarmeraViewModel;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;

public class ActivityLostChildrenMyCarmeraBindingImpl extends ActivityLostChildrenMyCarmeraBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Puts the title bar in slot 2 of the bindings array, which the constructor reads back and
        // passes to the base class.
        sViewsWithIds.put(R.id.title_bar, 2);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final RecyclerView mboundView1;

    /**
     * Starts with all bits set, so the binding counts as pending until the constructor's
     * invalidateAll narrows the mask to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLostChildrenMyCarmeraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: 0 is the root, 1 is cast to the RecyclerView and 2 is the title
        // bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityLostChildrenMyCarmeraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[2]);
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
        // Variable id 1 is the only one accepted; any other id returns false and leaves the view
        // model untouched.
        if (1 == variableId) {
            setViewModel((LostChildrenMyCarmeraViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LostChildrenMyCarmeraViewModel ViewModel) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LostChildrenMyCarmeraViewModel viewModel = mViewModel;
        // Mask 0x3 covers both causes of change. After setViewModel the mask is 0x1 and the
        // adapter holder is reapplied, and the first pass after construction runs with 0x2 even if
        // the view model is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setLinearAdapterHolder(this.mboundView1, viewModel);
        }
    }
}
