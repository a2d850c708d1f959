/*
 * Binds a VisaCostViewModel to the visa_cost layout: visaCostText shows the view model's
 * observable content string, and a second TextView shows its observable int cost formatted through
 * the R.string.yuan resource. Each observable has its own slot and dirty bit, 0x1 for content and
 * 0x2 for cost; a new view model sets 0x4 and invalidateAll sets 0x8. executeBindings takes and
 * clears the bits under lock and refreshes only the text views whose mask matches. It also
 * re-registers their observables so the listeners follow the current view model.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.VisaCostViewModel;

public class VisaCostBindingImpl extends VisaCostBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView mboundView2;

    public VisaCostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views are gathered: costContainer at index 0, visaCostText at 1 and the
        // cost TextView at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VisaCostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots, 0 for content and 1 for cost; the first two views are handed to
        // the base class to become its public fields.
        super(bindingComponent, root, 2
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.costContainer.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.visaCostText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both masks, 0xd and 0xe, so both text views are refreshed.
                mDirtyFlags = 0x8L;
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
            setViewModel((VisaCostViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VisaCostViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks, because a new view model can replace both observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContent((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelCost((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContent(androidx.databinding.ObservableField<String> ViewModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCost(ObservableInt ViewModelCost, int fieldId) {
        // Accepts only field id 0, the id an ObservableInt reports when its value changes.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change made during this pass marks
        // new bits and triggers another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelContentGet = null;
        int viewModelCostGet = 0;
        androidx.databinding.ObservableField<String> viewModelContent = null;
        com.pelnora.ningbo110.viewmodel.VisaCostViewModel viewModel = mViewModel;
        java.lang.String mboundView2AndroidStringYuanViewModelCostGet = null;
        androidx.databinding.ObservableInt viewModelCost = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is the content bit plus the view-model and invalidate-all bits; 0xe is the same
            // with the cost bit instead of content.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.content
                        viewModelContent = viewModel.content;
                    }
                    updateRegistration(0, viewModelContent);


                    if (viewModelContent != null) {
                        // read viewModel.content.get()
                        viewModelContentGet = viewModelContent.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cost
                        viewModelCost = viewModel.cost;
                    }
                    // Registering a null cost field removes the listener left by an earlier view
                    // model.
                    updateRegistration(1, viewModelCost);


                    if (viewModelCost != null) {
                        // read viewModel.cost.get()
                        viewModelCostGet = viewModelCost.get();
                    }
                // read @string/yuan
                mboundView2AndroidStringYuanViewModelCostGet = mboundView2.getResources().getString(R.string.yuan, viewModelCostGet);
            }
        }
        // The cost is passed as a format argument to R.string.yuan, and with no view model or cost
        // field viewModelCostGet stays 0. Example: a cost change sets bit 0x2, which matches 0xe
        // but not 0xd, so only this view is rewritten.
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, mboundView2AndroidStringYuanViewModelCostGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The content text is null when the view model or its content field is missing, which
            // clears visaCostText.
            TextViewBindingAdapter.setText(this.visaCostText, viewModelContentGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.content
        flag 1 (0x2L): viewModel.cost
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
