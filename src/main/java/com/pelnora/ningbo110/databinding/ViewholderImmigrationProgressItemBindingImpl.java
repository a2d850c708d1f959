/*
 * Binds one immigration progress row to an ImmigrationProcessItemViewModel. The content string
 * goes into the time TextView, and the first flag sets the top margin of the line view. Setters
 * and observable callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later reads and clears those bits under the same lock and refreshes only the views whose bits
 * are set.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.ImmigrationProcessItemViewModel;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;

public class ViewholderImmigrationProgressItemBindingImpl extends ViewholderImmigrationProgressItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The icon and stub have no bound expression, so they are found by id and put in slots 3
        // and 4 of the five-slot bindings array. Slots 0 to 2 are the root, the time text and the
        // line view.
        sViewsWithIds.put(R.id.immigration_item_icon, 3);
        sViewsWithIds.put(R.id.immigration_item_stub, 4);
    }

    /**
     * Bit 0x1 marks a content change, 0x2 a first change, 0x4 a new view model and 0x8 a full
     * invalidate. It starts at -1, but the constructor's invalidateAll replaces that with 8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final View lineView;

    public ViewholderImmigrationProgressItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array with the root and child views, and the private
        // constructor casts them into the view fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ViewholderImmigrationProgressItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observables this binding can listen to: local field 0 is content
        // and 1 is first.
        super(bindingComponent, root, 2, (ImageView) bindings[3], (View) bindings[4], (TextView) bindings[1]);
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.immigrationItemTime.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.lineView = (View) bindings[2];
        this.lineView.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so the views show the view model state, or defaults when no
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting only 0x8 is enough, because both masks in executeBindings include it.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return (this.mDirtyFlags != 0);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            // Variable id 1 is the view model. Any other id returns false, so the caller knows it
            // was not applied.
            setViewModel((ImmigrationProcessItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ImmigrationProcessItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks, so a new view model refreshes both the text and the margin.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast must match the updateRegistration calls in executeBindings: slot 0
                // holds content and slot 1 holds first.
                return onChangeViewModelContent((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelFirst((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelContent(ObservableField<String> ViewModelContent, int fieldId) {
        // Field id 0 is the whole-value change that these observables send on set. Returning true
        // tells the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFirst(ObservableBoolean ViewModelFirst, int fieldId) {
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
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during the
            // update sets new bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> viewModelContent = null;
        java.lang.String viewModelContentGet = null;
        boolean viewModelFirstGet = false;
        float lineViewAndroidDimenDp22LineViewAndroidDimenDp0 = 0;
        ObservableBoolean viewModelFirst = null;
        ImmigrationProcessItemViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers content (0x1), view model (0x4) and invalidate (0x8). A content change
            // alone gives 0x1, which matches here but not 0xe, so the margin is left alone.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.content
                    viewModelContent = viewModel.content;
                }
                // Re-registers the listener on the current content field. Passing null when there
                // is no view model drops the old listener.
                updateRegistration(0, viewModelContent);


                if (viewModelContent != null) {
                    // read viewModel.content.get()
                    viewModelContentGet = viewModelContent.get();
                }
            }
            // With no view model, first reads as false, so the margin falls to dp0.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.first
                    viewModelFirst = viewModel.first;
                }
                updateRegistration(1, viewModelFirst);


                if (viewModelFirst != null) {
                    // read viewModel.first.get()
                    viewModelFirstGet = viewModelFirst.get();
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelFirstGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read viewModel.first.get() ? @dimen/dp22 : @dimen/dp0
                lineViewAndroidDimenDp22LineViewAndroidDimenDp0 = lineView.getResources().getDimension(viewModelFirstGet ? R.dimen.dp22 : R.dimen.dp0);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null content, as when there is no view model, is passed through to the TextView
            // adapter.
            TextViewBindingAdapter.setText(this.immigrationItemTime, viewModelContentGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // getDimension returns pixels for the screen density, hence the px adapter: dp22 for
            // the first item, dp0 otherwise.
            ViewBindingAdapters.setTopMarginPx(this.lineView, lineViewAndroidDimenDp22LineViewAndroidDimenDp0);
        }
    }
}
