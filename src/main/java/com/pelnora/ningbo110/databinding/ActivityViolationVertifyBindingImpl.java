/*
 * Links a screen with two text inputs, a tappable text view and a button to a
 * ViolationVertifyViewModel. setViewModel and changes in three observables (driverNo, vcode,
 * enable) each set a bit in mDirtyFlags and request a rebind. executeBindings then reads the bits
 * once and updates only the views tied to them. Text typed into the two inputs goes back into the
 * observables through the inverse listeners, and taps reach the view model through
 * _internalCallbackOnClick. Every read or write of mDirtyFlags after construction holds the lock
 * on this binding.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.listener.InternalClickListener;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.ViolationVertifyViewModel;

public class ActivityViolationVertifyBindingImpl extends ActivityViolationVertifyBinding implements InternalClickListener.ClickCallback {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with these ids land in slots 6 and 7 of the bindings array, which the constructor
        // passes to the base class as the title bar and back button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.btn_back, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Slots 0 and 1 are layout containers with no bound data; the constructor only clears their
     * tags.
     */
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * mboundView2 and mboundView3 are bound both ways, to driverNo and vcode.
     */
    @NonNull
    private final EditText mboundView2;
    @NonNull
    private final EditText mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final Button mboundView5;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback23;
    /**
     * mCallback22 (source id 1) goes on mboundView4 and mCallback23 (source id 2) goes on
     * mboundView5; both are attached only in a full pass.
     */
    @Nullable
    private final View.OnClickListener mCallback22;
    /**
     * Runs when the text in mboundView2 changes and copies it into viewModel.driverNo. If the view
     * model or the field is null, the typed text is not stored. The set call fires the field's
     * change, which marks bit 0x1 for the next pass.
     */
    private InverseBindingListener driverNoInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.driverNo.get()
            //         is viewModel.driverNo.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel.driverNo
            ObservableField<String> viewModelDriverNo = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ViolationVertifyViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelDriverNo = viewModel.getDriverNo();

                boolean viewModelDriverNoJavaLangObjectNull = false;
                viewModelDriverNoJavaLangObjectNull = (viewModelDriverNo) != (null);
                if (viewModelDriverNoJavaLangObjectNull) {




                    viewModelDriverNo.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same path as driverNoInverseListener, but for mboundView3 and viewModel.vcode, which marks
     * bit 0x2 when set.
     */
    private InverseBindingListener vcodeInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.vcode.get()
            //         is viewModel.vcode.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel.vcode != null
            boolean viewModelVcodeJavaLangObjectNull = false;
            // viewModel.vcode
            ObservableField<String> viewModelVcode = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ViolationVertifyViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelVcode = viewModel.getVcode();

                viewModelVcodeJavaLangObjectNull = (viewModelVcode) != (null);
                if (viewModelVcodeJavaLangObjectNull) {




                    viewModelVcode.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Starts at -1 so every bit is pending; the constructor's invalidateAll then sets it to 0x10,
     * which every mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;
    public ActivityViolationVertifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array from the root: tagged views at indexes 0 to 5, and the
        // ids in sViewsWithIds at 6 and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityViolationVertifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching registrations 0 to 2 in executeBindings
        // and the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new InternalClickListener(this, 2);
        mCallback22 = new InternalClickListener(this, 1);
        // Schedules the first pass, which attaches the listeners and reads all three values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone satisfies every mask in executeBindings, so
                // the next pass redoes everything.
                mDirtyFlags = 0x10L;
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
        // Only variable id 1 is recognised, as the view model; any other id returns false and
        // changes nothing.
        if (1 == variableId) {
            setViewModel((com.pelnora.ningbo110.viewmodel.ViolationVertifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelnora.ningbo110.viewmodel.ViolationVertifyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of the 0x19, 0x1a and 0x1c masks, so a new view model re-reads all three
            // observables and re-points their registrations.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. In each handler below, only
        // fieldId 0 sets a bit and returns true.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDriverNo((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelVcode((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelEnable((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDriverNo(ObservableField<String> ViewModelDriverNo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVcode(ObservableField<String> ViewModelVcode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnable(ObservableBoolean ViewModelEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits in one locked step, so a change that arrives while views
            // are updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float viewModelEnableJavaLangObjectNullViewModelEnableFloat1FloatViewModelEnableFloatFloat00f = 0f;
        java.lang.String viewModelDriverNoGet = null;
        boolean viewModelEnableGet = false;
        ObservableField<String> viewModelDriverNo = null;
        ObservableField<String> viewModelVcode = null;
        ViolationVertifyViewModel viewModel = mViewModel;
        java.lang.String viewModelVcodeGet = null;
        ObservableBoolean viewModelEnable = null;
        // 0x1f covers bits 0 to 4, and each block below tests its own mask. For example, if only
        // enable changed the bits are 0x4, which meets 0x1c but not 0x19 or 0x1a, so only the
        // button is touched.
        if ((dirtyFlags & 0x1fL) != 0) {



                // read viewModel.driverNo
                viewModelDriverNo = null;
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.driverNo
                        viewModelDriverNo = viewModel.getDriverNo();
                    }
                    // Points slot 0 at the current driverNo field, or at null when there is no
                    // view model, so later changes to that field reach onFieldChange.
                    updateRegistration(0, viewModelDriverNo);


                    if (viewModelDriverNo != null) {
                        // read viewModel.driverNo.get()
                        viewModelDriverNoGet = viewModelDriverNo.get();
                    }
                }
                // read viewModel.vcode
                viewModelVcode = null;
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.vcode
                        viewModelVcode = viewModel.getVcode();
                    }
                    updateRegistration(1, viewModelVcode);


                    if (viewModelVcode != null) {
                        // read viewModel.vcode.get()
                        viewModelVcodeGet = viewModelVcode.get();
                    }
                }
                // read viewModel.enable
                viewModelEnable = null;
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.enable
                        viewModelEnable = viewModel.getEnable();
                    }
                    updateRegistration(2, viewModelEnable);


                    if (viewModelEnable != null) {
                        // read viewModel.enable.get()
                        viewModelEnableGet = viewModelEnable.get();
                    }


                    if ((dirtyFlags & 0x1cL) != 0) {
                        if(viewModelEnableGet) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                    // read viewModel.enable.get() ? 1.0f : 0.5f
                    viewModelEnableJavaLangObjectNullViewModelEnableFloat1FloatViewModelEnableFloatFloat00f = ((viewModelEnableGet) ? (1.0f) : (0.5f));
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelDriverNoGet);
        }
        // Bit 0x10 is set only by invalidateAll, so text watchers and click listeners are attached
        // in full passes and not on each value change.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, driverNoInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, vcodeInverseListener);
            this.mboundView4.setOnClickListener(mCallback22);
            this.mboundView5.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelVcodeGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // setAlpha is only called from API level 11 up; setEnabled runs on every level.
            if(getBuildSdkInt() >= 11) { this.mboundView5.setAlpha(viewModelEnableJavaLangObjectNullViewModelEnableFloat1FloatViewModelEnableFloatFloat00f); }
            this.mboundView5.setEnabled(viewModelEnableGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ViolationVertifyViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_1 = false;
        // sourceId is the id given to InternalClickListener in the constructor: 2 for mboundView5
        // and 1 for mboundView4. With no view model, a tap does nothing.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onBtnOk();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {




                    viewModel.onSendCaptcha();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.driverNo
        flag 1 (0x2L): viewModel.vcode
        flag 2 (0x4L): viewModel.enable
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.enable.get() ? 1.0f : 0.5f
        flag 6 (0x40L): viewModel.enable.get() ? 1.0f : 0.5f
    flag mapping end*/
}
