package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.ImmigrationProcessViewModel;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;

/**
 * Dirty bits: 0x1 adapter changed, 0x2 bgVisble changed, 0x4 new view model, 0x8 full rebind.
 */
public class ActivityImmigrationProcessBindingImpl extends ActivityImmigrationProcessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.title_text, 5);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityImmigrationProcessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityImmigrationProcessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is viewModel.adapter, 1 is viewModel.bgVisble.
        super(bindingComponent, root, 2
            , (ImageButton) bindings[4]
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[2]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[5]
            );
        this.immigrationProcessBg.setTag(null);
        this.immigrationProcessRecyclerView.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (1 == variableId) {
            setViewModel((ImmigrationProcessViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ImmigrationProcessViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (field id 0) of either observable marks its bit.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 1) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImmigrationProcessViewModel viewModel = mViewModel;
        ObservableField<RecyclerView.Adapter> viewModelAdapter = null;
        ObservableBoolean viewModelBgVisble = null;
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                viewModelAdapter = viewModel.adapter;
            }
            updateRegistration(0, viewModelAdapter);
            ViewBindingAdapters.setLinearAdapter(this.immigrationProcessRecyclerView,
                    viewModelAdapter != null ? viewModelAdapter.get() : null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                viewModelBgVisble = viewModel.bgVisble;
            }
            updateRegistration(1, viewModelBgVisble);
            boolean visible = viewModelBgVisble != null && viewModelBgVisble.get();
            this.immigrationProcessBg.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
