/*
 * Connects the home fragment layout to a HomeFragmentViewModel. Setting the view model or a change
 * to its loading flag sets bits in mDirtyFlags and requests a rebind. executeBindings then takes
 * those bits and clears them, passes the view model to the recycler view's adapter helper, and
 * shows or hides the loading view. The setters, the change callback and the binding pass all touch
 * mDirtyFlags, and each of them does so while holding this object's lock.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.HomeFragmentViewModel;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the 11-slot bindings array. Slots 0 to 2 have no entry here,
        // so mapBindings finds those views through their layout tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_titlebar, 3);
        sViewsWithIds.put(R.id.home_titlebar_bg, 4);
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.home_loc, 6);
        sViewsWithIds.put(R.id.home_scan, 7);
        sViewsWithIds.put(R.id.home_search, 8);
        sViewsWithIds.put(R.id.guide_search, 9);
        sViewsWithIds.put(R.id.home_refresh, 10);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, slot 0, which executeBindings uses for the loading
        // flag. The casts must follow the order of the base constructor's view parameters.
        super(bindingComponent, root, 1
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (RecyclerView) bindings[1]
            , (SwipeRefreshLayout) bindings[10]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[8]
            , (RelativeLayout) bindings[3]
            , (View) bindings[4]
            , (IndeterminateLoadingView) bindings[2]
            , (RelativeLayout) bindings[5]
            );
        this.homeRecyclerView.setTag(null);
        this.loading.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first pass fills the views even before a view model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 overlaps both masks used in executeBindings (0x4 & 0x7 and 0x4 & 0x6 are
                // both non-zero), so a full pass redoes the visibility and the adapter.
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
        // Id 1 goes to setViewModel; any other id returns false.
        if (1 == variableId) {
            setViewModel((HomeFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HomeFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Bit 0x2 matches both masks, so the scheduled pass updates the adapter and the loading
        // visibility.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the slot registered in executeBindings, so the object here is the
                // loading ObservableBoolean; every other slot returns false.
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        // Only fieldId 0 sets bit 0x1. For example, a loading change sets only 0x1, and 0x1 & 0x6
        // is 0, so the next pass changes the visibility but leaves the adapter alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change that arrives during the
            // pass sets new bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelLoadingGet = false;
        int viewModelLoadingVisibilityViewGone = 0;
        ObservableBoolean viewModelLoading = null;
        HomeFragmentViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
            // Called even with null, so that once the view model is replaced or cleared, the
            // previously observed flag is no longer watched.
            updateRegistration(0, viewModelLoading);


                // If the view model or its flag is null, viewModelLoadingGet stays false, and the
                // loading view gets View.GONE.
                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelLoadingGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                viewModelLoadingVisibilityViewGone = ((viewModelLoadingGet) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs for a new view model or a full invalidation, and passes viewModel on even when
            // it is null.
            ViewBindingAdapters.setLinearAdapterHolder(this.homeRecyclerView, viewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // GONE rather than INVISIBLE, so a hidden loading view takes up no layout space.
            this.loading.setVisibility(viewModelLoadingVisibilityViewGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.loading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
