/*
 * Keeps the cancel-move-car reason screen in step with CancelMoveCarViewModel in both directions.
 * A new view model, or a change in one of its three observables (loading, content, enabled), sets
 * a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits and
 * refreshes only the affected views: the loader's visibility, the reason text with its "n/200"
 * counter, and the commit button's enabled state and alpha. Typed text flows back into
 * viewModel.content through the inverse listener, and a commit click reaches viewModel.onCommit
 * via mCallback28. Every read and write of the dirty flags happens under the binding's own lock.
 */
package com.pelnora.ningbo110.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;

import app.ui.listener.InternalClickListener;

/**
 * Implements the ClickCallback so that mCallback28 can route clicks back here through
 * _internalCallbackOnClick.
 */
public class ActivityCancelmovecarReasonBindingImpl extends ActivityCancelmovecarReasonBinding implements InternalClickListener.ClickCallback {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids that only need a stored reference to their slots in the bindings array;
        // slots 0 to 4 hold the views that carry binding expressions, and those are found by their
        // layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.btn_back, 6);
        sViewsWithIds.put(R.id.feedback_reason_container, 7);
        sViewsWithIds.put(R.id.feedback_reason_layout, 8);
        sViewsWithIds.put(R.id.feedback_content_layout, 9);
        sViewsWithIds.put(R.id.feedback_btn_layout, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    /**
     * Click callback for the commit button, created once in the constructor and attached only on
     * full rebinds.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback28;

    public ActivityCancelmovecarReasonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array: five tagged views (slots 0 to 4) plus six id-only
        // views (slots 5 to 10).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityCancelmovecarReasonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots used with updateRegistration: 0 for loading, 1 for
        // content, 2 for enabled. Each cast relies on the slot numbers in sViewsWithIds matching
        // the layout.
        super(bindingComponent, root, 3
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.pelnora.ningbo110.widget.IndeterminateLoadingView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // Drops the tag the view was located by, now that a field holds it.
        this.loading.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view, so that a later bind on the same root can find it.
        setRootTag(root);
        // listeners
        mCallback28 = new InternalClickListener(this, 1);
        // Field initializers, including the all-ones mDirtyFlags, have already run by this point,
        // so this call leaves the flags at 0x10 for the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone forces a full pass, because each mask tested in executeBindings
                // (0x19, 0x1a, 0x1c and 0x10) contains it; the one-time listener setup runs only
                // under this bit.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is still waiting for executeBindings to apply it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id of the view model here; any other id returns false and leaves the
        // binding unchanged.
        if (1 == variableId) {
            setViewModel((com.pelnora.ningbo110.viewmodel.CancelMoveCarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelnora.ningbo110.viewmodel.CancelMoveCarViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of all three value masks, so a new model refreshes loading, content and
            // enabled. It does not rerun the 0x10 block, because the watcher and click callback
            // read mViewModel only when they fire.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding that property 1 changed, then schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration. Each handler sets its dirty bit
        // and returns true, and the library then schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        // fieldId 0 is what set() on ObservableBoolean and ObservableField reports, meaning the
        // whole value changed; other ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelContent(androidx.databinding.ObservableField<java.lang.String> ViewModelContent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.databinding.ObservableBoolean ViewModelEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
            // Copies and clears the flags under the lock, so a change arriving during this pass
            // sets fresh bits and gets a pass of its own instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        java.lang.String viewModelContentLengthJavaLangString200 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelContent = null;
        boolean viewModelLoadingGet = false;
        int viewModelContentLength = 0;
        java.lang.String viewModelContentGet = null;
        float viewModelEnabledFloat10fFloat05f = 0;
        // mViewModel is read once, so every value in this pass comes from the same model.
        com.pelnora.ningbo110.viewmodel.CancelMoveCarViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelEnabled = null;
        boolean viewModelEnabledGet = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is loading, viewModel and full rebind together. Example: a loading change sets
            // only 0x1, so just this block and the visibility update run.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Moves the slot-0 listener onto the current observable and off any earlier one; a
                // null observable leaves the slot unregistered.
                updateRegistration(0, viewModelLoading);


                // With no model or no observable, viewModelLoadingGet stays false and the loader
                // ends GONE.
                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelLoadingGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1a is content, viewModel and full rebind. Example: content "abc" gives the counter
            // "3/200", and a null model or null text gives "0/200".
            if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.content
                    viewModelContent = viewModel.getContent();
                }
                updateRegistration(1, viewModelContent);


                if (viewModelContent != null) {
                    // read viewModel.content.get()
                    viewModelContentGet = viewModelContent.get();
                }


                if (viewModelContentGet != null) {
                    // read viewModel.content.get().length()
                    viewModelContentLength = viewModelContentGet.length();
                }

                // read (viewModel.content.get().length()) + "/200"
                viewModelContentLengthJavaLangString200 = (viewModelContentLength) + ("/200");
            }
            if ((dirtyFlags & 0x1cL) != 0) {



                // With no model or no enabled observable, viewModelEnabledGet stays false, so the
                // button ends disabled at alpha 0.5.
                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.getEnabled();
                }
                updateRegistration(2, viewModelEnabled);


                if (viewModelEnabled != null) {
                    // read viewModel.enabled.get()
                    viewModelEnabledGet = viewModelEnabled.get();
                }
            if((dirtyFlags & 0x1cL) != 0) {
                if(viewModelEnabledGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read viewModel.enabled.get() ? 1.0f : 0.5f
                viewModelEnabledFloat10fFloat05f = ((viewModelEnabledGet) ? (1.0f) : (0.5f));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            this.loading.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged.
            // This stops text written back by the inverse listener from being set again and
            // looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelContentGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelContentLengthJavaLangString200);
        }
        // The callbacks look up mViewModel only when they fire, so they are attached once and need
        // no re-attaching for a new model.
        if ((dirtyFlags & 0x10L) != 0) {

            // Passes the inverse listener as the text-changed callback, so each edit runs
            // mboundView1androidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1androidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback28);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView3.setEnabled(viewModelEnabledGet);
            // View.setAlpha exists from API 11, so older builds skip it and rely on setEnabled
            // alone.
            if (getBuildSdkInt() >= 11) {
                this.mboundView3.setAlpha(viewModelEnabledFloat10fFloat05f);
            }

        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.pelnora.ningbo110.viewmodel.CancelMoveCarViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked, because mCallback28 (id 1) is the only callback here; a click
        // made while no view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onCommit();
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the EditText's current text into viewModel.content. That set() reaches
        // onChangeViewModelContent, which marks 0x2 and rebinds the text and counter.
        @Override
        public void onChange() {
            // Inverse of viewModel.content.get()
            //         is viewModel.content.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // viewModel.content
            androidx.databinding.ObservableField<java.lang.String> viewModelContent = null;
            // viewModel
            com.pelnora.ningbo110.viewmodel.CancelMoveCarViewModel viewModel = mViewModel;
            // viewModel.content != null
            boolean viewModelContentJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // If either the model or its content field is null, the typed text is dropped.
            if (viewModelJavaLangObjectNull) {




                viewModelContent = viewModel.getContent();

                viewModelContentJavaLangObjectNull = (viewModelContent) != (null);
                if (viewModelContentJavaLangObjectNull) {




                    viewModelContent.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.content
        flag 2 (0x4L): viewModel.enabled
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.enabled.get() ? 1.0f : 0.5f
        flag 8 (0x100L): viewModel.enabled.get() ? 1.0f : 0.5f
    flag mapping end*/
}
