/*
 * Keeps one dirty mask for the link guide layout covering three sources: the model itself, the
 * model's adapter field and its enable ObservableBoolean. The adapter field and enable flag are
 * registered in local slots 0 and 1. executeBindings routes each bit only to the views it affects:
 * the adapter goes to the RecyclerView through ViewBindingAdapters.setLinearAdapter, and the
 * enable flag sets the send button's enabled state and opacity. A full invalidation also attaches
 * the click listener, which is built with this binding as its callback, and
 * _internalCallbackOnClick calls onCopy on the model set at click time.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.GuideDetailBean;

import app.ui.listener.InternalClickListener;
import app.adapter.BaseMultiTypeAdapter;

public class FragmentGuideLinkBindingImpl extends FragmentGuideLinkBinding implements InternalClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without binding tags are located by id. The numbers 3 to 5 are their slots in the
        // bindings array, after the tagged root (0), RecyclerView (1) and button (2).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_link_empty, 3);
        sViewsWithIds.put(R.id.rect_view, 4);
        sViewsWithIds.put(R.id.btn_info_send_stub, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    public FragmentGuideLinkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the three tagged views and the three views listed by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentGuideLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots: 0 for the adapter field and 1 for the enable flag.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[2]
            , (android.view.View) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.btnInfoSend.setTag(null);
        this.guideLickRecyclerView.setTag(null);
        // The root RelativeLayout is kept only here, since the base class has no field for it.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new InternalClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks a full invalidation, alongside 0x4 for the model, 0x2 for enable and
                // 0x1 for the adapter.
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
            setViewModel((com.pelnora.ningbo110.viewmodel.GuideLinkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelnora.ningbo110.viewmodel.GuideLinkViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe, so a new model has both its adapter field and its
            // enable flag read again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateRegistration calls in executeBindings: 0 for the adapter and 1
        // for enable. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAdapter((ObservableField<BaseMultiTypeAdapter<GuideDetailBean.Material>>) object, fieldId);
            case 1 :
                return onChangeViewModelEnable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAdapter(ObservableField<BaseMultiTypeAdapter<GuideDetailBean.Material>> ViewModelAdapter, int fieldId) {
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
    private boolean onChangeViewModelEnable(androidx.databinding.ObservableBoolean ViewModelEnable, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the catch-all change id of the observable. Setting bit 0x2 re-runs
            // only the enable path.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so changes arriving during the pass set new
        // bits and schedule another one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseMultiTypeAdapter<GuideDetailBean.Material> viewModelAdapterGet = null;
        ObservableField<BaseMultiTypeAdapter<GuideDetailBean.Material>> viewModelAdapter = null;
        boolean viewModelEnableJavaLangBooleanFalseViewModelEnableGet = false;
        androidx.databinding.ObservableBoolean viewModelEnable = null;
        com.pelnora.ningbo110.viewmodel.GuideLinkViewModel viewModel = mViewModel;
        float viewModelEnableFloat10fFloat05f = 0.0f;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8 combined: the adapter field changed, the model was replaced,
            // or everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                }
                // Re-registering slot 0 moves the listener to the current model's field, or
                // removes it when the model is null.
                updateRegistration(0, viewModelAdapter);


                if (viewModelAdapter != null) {
                    // read viewModel.adapter.get()
                    viewModelAdapterGet = viewModelAdapter.get();
                }
            }
            // 0xe is 0x2, 0x4 and 0x8 combined, selecting the enable path.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enable
                        viewModelEnable = viewModel.getEnable();
                    }
                    updateRegistration(1, viewModelEnable);


                    if (viewModelEnable != null) {
                        // read viewModel.enable.get()
                        viewModelEnableJavaLangBooleanFalseViewModelEnableGet = viewModelEnable.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelEnableJavaLangBooleanFalseViewModelEnableGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read viewModel.enable.get() ? 1.0f : 0.5f
                viewModelEnableFloat10fFloat05f = ((viewModelEnableJavaLangBooleanFalseViewModelEnableGet) ? (1.0f) : (0.5f));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // Enabled state and opacity move together. True gives an enabled button at alpha 1.0,
            // while false or a null model gives a disabled button at 0.5.
            this.btnInfoSend.setEnabled(viewModelEnableJavaLangBooleanFalseViewModelEnableGet);
            // View.setAlpha exists only from API level 11, so below it the opacity is skipped
            // while the enabled state is still applied.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.btnInfoSend.setAlpha(viewModelEnableFloat10fFloat05f);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Bit 0x8 comes only from invalidateAll, which the constructor calls, so setting a
            // model never re-attaches the listener.
            this.btnInfoSend.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The adapter is pushed whenever a 0xd bit is dirty, and it is null when there is no
            // model or the field is empty.
            com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setLinearAdapter(this.guideLickRecyclerView, viewModelAdapterGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.adapter
        flag 1 (0x2L): viewModel.enable
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.enable.get() ? 1.0f : 0.5f
        flag 5 (0x20L): viewModel.enable.get() ? 1.0f : 0.5f
    flag mapping end*/

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.pelnora.ningbo110.viewmodel.GuideLinkViewModel viewModel = mViewModel;



        // The model is read when the click happens, so a model set after construction is used and
        // a click with none set does nothing. sourceId is not consulted.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onCopy();
        }
    }
}
