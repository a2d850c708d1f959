/*
 * Connects the two clickable views of the choose-identity screen to ChooseIdentityViewMode:
 * mboundView1 calls localPerson and mboundView2 calls foreigner. The layout watches no
 * observables, so there are only two dirty bits: 0x1 for a new view model and 0x2 for a full
 * invalidate. setViewModel or invalidateAll sets a bit and requests a rebind. executeBindings then
 * points the two reusable listener objects at the current model and attaches them. With a null
 * model, both views get a null listener.
 */
package com.pelnora.ningbo110.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;

public class ActivityChooseIdentityBindingImpl extends ActivityChooseIdentityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 6 hold views referenced only by id; slots 0 to 2 are found through their
        // layout tags.
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.title_text, 5);
        sViewsWithIds.put(R.id.tv_foreigner, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    // variables
    private OnClickListenerImpl mViewModelLocalPersonAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelForeignerAndroidViewViewOnClickListener;

    public ActivityChooseIdentityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: three tagged views plus four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityChooseIdentityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, because the layout reads only method references on the view model
        // itself.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which attaches the listeners if a model is already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so a full invalidate re-attaches both listeners.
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
        // Only variable id 1, the view model, is accepted; any other id returns false.
        if (1 == variableId) {
            setViewModel((com.pelnora.ningbo110.viewmodel.ChooseIdentityViewMode) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelnora.ningbo110.viewmodel.ChooseIdentityViewMode ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new model sets only 0x1, and executeBindings then re-points both listeners at it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots registered, no field change can reach this method, so it always
        // returns false.
        switch (localFieldId) {
        default:
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change arriving during this pass
            // schedules another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelLocalPersonAndroidViewViewOnClickListener = null;
        com.pelnora.ningbo110.viewmodel.ChooseIdentityViewMode viewModel = mViewModel;
        android.view.View.OnClickListener viewModelForeignerAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Reuses the cached listener or creates it, then aims it at viewModel; for a
                // non-null model, setValue returns the same listener object.
                if (viewModel != null) {
                    // read viewModel::localPerson
                    viewModelLocalPersonAndroidViewViewOnClickListener = (((mViewModelLocalPersonAndroidViewViewOnClickListener == null) ? (mViewModelLocalPersonAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelLocalPersonAndroidViewViewOnClickListener).setValue(viewModel));
            }
                if (viewModel != null) {
                    // read viewModel::foreigner
                    viewModelForeignerAndroidViewViewOnClickListener = (((mViewModelForeignerAndroidViewViewOnClickListener == null) ? (mViewModelForeignerAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelForeignerAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // When viewModel is null both locals stay null, which clears any earlier click
            // handling on these views.
            this.mboundView1.setOnClickListener(viewModelLocalPersonAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(viewModelForeignerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.pelnora.ningbo110.viewmodel.ChooseIdentityViewMode value;
        public OnClickListenerImpl1 setValue(com.pelnora.ningbo110.viewmodel.ChooseIdentityViewMode value) {
            this.value = value;
            // Returns null for a null model, so the caller attaches no listener instead of one
            // whose onClick would call a method on null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only through a listener that executeBindings attached after setValue was
            // given a non-null model.
            this.value.foreigner(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.pelnora.ningbo110.viewmodel.ChooseIdentityViewMode value;
        public OnClickListenerImpl setValue(com.pelnora.ningbo110.viewmodel.ChooseIdentityViewMode value) {
            this.value = value;
            // Same contract as OnClickListenerImpl1.setValue, but the listener routes to
            // localPerson.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.localPerson(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
