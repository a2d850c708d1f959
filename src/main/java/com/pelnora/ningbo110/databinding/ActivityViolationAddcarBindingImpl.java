/*
 * Connects the add-car screen's views to a ViolationAddCarViewModel in both directions. A change
 * to any of six observables on the view model, or a new view model, sets a bit in mDirtyFlags and
 * asks for a rebind. executeBindings then takes those bits and re-reads only the affected values.
 * It pushes those values into the views. Text typed into the three EditTexts flows back through
 * InverseBindingListeners into the matching ObservableFields. Clicks on three views are routed by
 * id to onBtnOk, onChecked or onSendCaptcha. The flag word is shared between threads and is only
 * touched inside synchronized(this).
 */
package com.pelnora.ningbo110.databinding;

import android.view.View;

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

public class ActivityViolationAddcarBindingImpl extends ActivityViolationAddcarBinding implements InternalClickListener.ClickCallback {

    /**
     * No included layouts, so mapBindings has no child bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have an id but no binding expression to slots 11 to 14 of the
     * bindings array. Slots 0 to 10 hold the views that carry expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 11);
        sViewsWithIds.put(R.id.btn_back, 12);
        sViewsWithIds.put(R.id.violation_cartype, 13);
        sViewsWithIds.put(R.id.activity_violation_href, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Button whose enabled state and alpha follow enable, and whose click calls onBtnOk.
     */
    @NonNull
    private final android.widget.Button mboundView10;
    /**
     * Two-way bound to carNo. mboundView4 is bound the same way to vinNo, and mboundView6 to
     * vcode.
     */
    @NonNull
    private final android.widget.EditText mboundView2;
    /**
     * Shown only when owner is false; mboundView5 and mboundView8 are shown only when owner is
     * true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.EditText mboundView6;
    /**
     * A click here calls onSendCaptcha. A click on mboundView9 calls onChecked, and mboundView9
     * shows a left drawable chosen by checked.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback65;
    /**
     * Built with ids 3, 2 and 1. Those ids are the cases _internalCallbackOnClick switches on to
     * pick the view model action.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback64;
    @Nullable
    private final android.view.View.OnClickListener mCallback63;
    // listeners
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        // Runs when mboundView2's text changes and copies that text into viewModel.carNo. It does
        // nothing if the view model or its field is null. If the field reports the change,
        // registration slot 4 sets bit 0x10, and the next pass writes the same value back into
        // this view.
        @Override
        public void onChange() {
            // Inverse of viewModel.carNo.get()
            //         is viewModel.carNo.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel
            com.pelnora.ningbo110.viewmodel.ViolationAddCarViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.carNo
            ObservableField<java.lang.String> viewModelCarNo = null;
            // viewModel.carNo == null
            boolean viewModelCarNoJavaLangObjectNull = false;
            // viewModel.carNo != null
            boolean viewModelCarNoJavaLangObjectNotNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCarNo = viewModel.getCarNo();
                viewModelCarNoJavaLangObjectNull = (viewModelCarNo) == (null);
                viewModelCarNoJavaLangObjectNotNull = !viewModelCarNoJavaLangObjectNull;
                if (viewModelCarNoJavaLangObjectNotNull) {




                    viewModelCarNo.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        // Same path for mboundView4 and vinNo, which use registration slot 3 and bit 0x8.
        @Override
        public void onChange() {
            // Inverse of viewModel.vinNo.get()
            //         is viewModel.vinNo.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel
            com.pelnora.ningbo110.viewmodel.ViolationAddCarViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.vinNo
            ObservableField<java.lang.String> viewModelVinNo = null;
            // viewModel.vinNo == null
            boolean viewModelVinNoJavaLangObjectNull = false;
            // viewModel.vinNo != null
            boolean viewModelVinNoJavaLangObjectNotNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelVinNo = viewModel.getVinNo();
                viewModelVinNoJavaLangObjectNull = (viewModelVinNo) == (null);
                viewModelVinNoJavaLangObjectNotNull = !viewModelVinNoJavaLangObjectNull;
                if (viewModelVinNoJavaLangObjectNotNull) {




                    viewModelVinNo.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        // Same path for mboundView6 and vcode, which use registration slot 2 and bit 0x4.
        @Override
        public void onChange() {
            // Inverse of viewModel.vcode.get()
            //         is viewModel.vcode.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // viewModel
            com.pelnora.ningbo110.viewmodel.ViolationAddCarViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.vcode
            ObservableField<java.lang.String> viewModelVcode = null;
            // viewModel.vcode == null
            boolean viewModelVcodeJavaLangObjectNull = false;
            // viewModel.vcode != null
            boolean viewModelVcodeJavaLangObjectNotNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelVcode = viewModel.getVcode();
                viewModelVcodeJavaLangObjectNull = (viewModelVcode) == (null);
                viewModelVcodeJavaLangObjectNotNull = !viewModelVcodeJavaLangObjectNull;
                if (viewModelVcodeJavaLangObjectNotNull) {




                    viewModelVcode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flags, all set until the first binding
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks root and fills a 15-slot array (indices 0 to 14). It places the views with
     * binding expressions and the views listed in sViewsWithIds.
     */
    public ActivityViolationAddcarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityViolationAddcarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable registration slots, ids 0 to 5, which onFieldChange
        // switches on. Slots 14, 12, 11 and 13 are the id-only views kept in the superclass
        // fields.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view. The same is done for each bound
        // view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.EditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback65 = new InternalClickListener(this, 3);
        mCallback64 = new InternalClickListener(this, 2);
        mCallback63 = new InternalClickListener(this, 1);
        // Sets bit 0x80, so the first executeBindings attaches the listeners and reads every
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the bits. 0x80 alone is enough because every mask tested
                // in executeBindings includes it.
                mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings instead of running it at once, so several changes close
        // together are handled in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work. With no included layouts, there
            // are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the view model. Any other id is refused with false so the caller knows
        // nothing was applied.
        if (1 == variableId) {
            setViewModel((com.pelnora.ningbo110.viewmodel.ViolationAddCarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelnora.ningbo110.viewmodel.ViolationAddCarViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x40 is part of every per-value mask. The next pass therefore re-reads all six
            // observables from the new view model and moves each registration onto them; a null
            // view model just drops the old registrations.
            mDirtyFlags |= 0x40L;
        }
        // Tells listeners on this binding that variable id 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Dispatches by the registration slot given to updateRegistration, and each cast matches what
     * that slot registers. The bits are: 0x1 checked, 0x2 owner, 0x4 vcode, 0x8 vinNo, 0x10 carNo,
     * 0x20 enable, 0x40 view model, 0x80 full invalidation. An unknown slot returns false, so no
     * rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChecked((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelOwner((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelVcode((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelVinNo((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelCarNo((ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelEnable((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelChecked(ObservableBoolean ViewModelChecked, int fieldId) {
        // fieldId 0 means the observable's whole value changed. Each handler below sets its own
        // bit only then; any other property id returns false and changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOwner(ObservableBoolean ViewModelOwner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVcode(ObservableField<java.lang.String> ViewModelVcode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVinNo(ObservableField<java.lang.String> ViewModelVinNo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCarNo(ObservableField<java.lang.String> ViewModelCarNo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnable(ObservableBoolean ViewModelEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags under the lock. A change that arrives while the views are
        // being updated then sets a fresh bit for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelOwnerViewVISIBLEViewModelOwnerViewGONE = 0;
        java.lang.String viewModelCarNoGet = null;
        android.graphics.drawable.Drawable viewModelCheckedViewDrawableWzclChooseOkViewModelCheckedViewDrawableWzclChooseBox = null;
        ObservableBoolean viewModelChecked = null;
        float viewModelEnableViewAlpha10375F0375F = 0f;
        com.pelnora.ningbo110.viewmodel.ViolationAddCarViewModel viewModel = mViewModel;
        ObservableField<java.lang.String> viewModelCarNo = null;
        ObservableBoolean viewModelOwner = null;
        ObservableField<java.lang.String> viewModelVcode = null;
        java.lang.String viewModelVcodeGet = null;
        ObservableField<java.lang.String> viewModelVinNo = null;
        ObservableBoolean viewModelEnable = null;
        int viewModelOwnerViewVISIBLEViewModelOwnerViewGONE1 = 0;
        boolean viewModelEnableGet = false;
        java.lang.String viewModelVinNoGet = null;
        boolean viewModelCheckedGet = false;
        boolean viewModelOwnerGet = false;

        // 0xff covers all eight input bits. If none is set, no value is read or registered.
        if ((dirtyFlags & 0xffL) != 0) {


            // Example: with flags 0x01 (only checked changed), 0x01 & 0xc1 is nonzero, so checked
            // is re-read. 0x01 & 0xc2 is zero, so owner is left alone. A null view model or field
            // leaves viewModelCheckedGet false, which selects wzcl_choose_box.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.checked
                        viewModelChecked = viewModel.getChecked();
                    }
                    // Points slot 0 at the current checked observable, replacing any earlier one,
                    // so later changes reach onChangeViewModelChecked. Passing null only drops the
                    // old registration.
                    updateRegistration(0, viewModelChecked);


                    if (viewModelChecked != null) {
                        // read viewModel.checked.get()
                        viewModelCheckedGet = viewModelChecked.get();
                    }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelCheckedGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read viewModel.checked.get() ? @drawable/wzcl_choose_ok : @drawable/wzcl_choose_box
                    viewModelCheckedViewDrawableWzclChooseOkViewModelCheckedViewDrawableWzclChooseBox = viewModelCheckedGet ? getDrawableFromResource(mboundView9, R.drawable.wzcl_choose_ok) : getDrawableFromResource(mboundView9, R.drawable.wzcl_choose_box);
            }
            // owner true gives VISIBLE to the first value and GONE to the second. False or a
            // missing observable gives the reverse.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.owner
                        viewModelOwner = viewModel.getOwner();
                    }
                    updateRegistration(1, viewModelOwner);


                    if (viewModelOwner != null) {
                        // read viewModel.owner.get()
                        viewModelOwnerGet = viewModelOwner.get();
                    }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelOwnerGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.owner.get() ? View.VISIBLE : View.GONE
                    viewModelOwnerViewVISIBLEViewModelOwnerViewGONE = ((viewModelOwnerGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read !viewModel.owner.get() ? View.VISIBLE : View.GONE
                    viewModelOwnerViewVISIBLEViewModelOwnerViewGONE1 = ((viewModelOwnerGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                if((dirtyFlags & 0xc2L) != 0) {
                    if(!viewModelOwnerGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            // A missing view model or field leaves viewModelVcodeGet null, and that null is what
            // mboundView6 gets.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vcode
                        viewModelVcode = viewModel.getVcode();
                    }
                    updateRegistration(2, viewModelVcode);


                    if (viewModelVcode != null) {
                        // read viewModel.vcode.get()
                        viewModelVcodeGet = viewModelVcode.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vinNo
                        viewModelVinNo = viewModel.getVinNo();
                    }
                    updateRegistration(3, viewModelVinNo);


                    if (viewModelVinNo != null) {
                        // read viewModel.vinNo.get()
                        viewModelVinNoGet = viewModelVinNo.get();
                    }
            }
            // carNo is read when its own bit, the view model bit or the invalidation bit is set
            // (0x10, 0x40 or 0x80, which together make 0xd0).
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.carNo
                        viewModelCarNo = viewModel.getCarNo();
                    }
                    updateRegistration(4, viewModelCarNo);


                    if (viewModelCarNo != null) {
                        // read viewModel.carNo.get()
                        viewModelCarNoGet = viewModelCarNo.get();
                    }
            }
            // enable true gives alpha 1.0. False or a missing observable gives 0.5, and the button
            // is also disabled.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enable
                        viewModelEnable = viewModel.getEnable();
                    }
                    updateRegistration(5, viewModelEnable);


                    if (viewModelEnable != null) {
                        // read viewModel.enable.get()
                        viewModelEnableGet = viewModelEnable.get();
                    }
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelEnableGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.enable.get() ? 1.0f : 0.5f
                    viewModelEnableViewAlpha10375F0375F = viewModelEnableGet ? 1.0f : 0.5f;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {

            // Listeners and text watchers depend on no value, so they are attached only on a full
            // invalidation, not on every change.
            this.mboundView10.setOnClickListener(mCallback65);
            this.mboundView7.setOnClickListener(mCallback63);
            this.mboundView9.setOnClickListener(mCallback64);
            // The three nulls leave the before, on and after text callbacks empty. The last
            // argument makes each text change call the inverse listener for that EditText.
            TextViewBindingAdapter.setTextWatcher(this.mboundView2
            , null
            , null
            , null
            , mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4
            , null
            , null
            , null
            , mboundView4androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView6
            , null
            , null
            , null
            , mboundView6androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // setAlpha needs API 11, so older builds skip the dimming but still get setEnabled.
            if (getBuildSdkInt() >= 11) {
                this.mboundView10.setAlpha(viewModelEnableViewAlpha10375F0375F);
            }
            this.mboundView10.setEnabled(viewModelEnableGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Also runs after the user typed into this view, because the inverse listener's set
            // marks bit 0x10 again.
            TextViewBindingAdapter.setText(this.mboundView2, viewModelCarNoGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // mboundView3 takes the negated value, so it is shown exactly when mboundView5 and
            // mboundView8 are hidden.
            this.mboundView3.setVisibility(viewModelOwnerViewVISIBLEViewModelOwnerViewGONE1);
            this.mboundView5.setVisibility(viewModelOwnerViewVISIBLEViewModelOwnerViewGONE);
            this.mboundView8.setVisibility(viewModelOwnerViewVISIBLEViewModelOwnerViewGONE);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, viewModelVinNoGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, viewModelVcodeGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The chosen drawable goes on the left side of mboundView9's text.
            TextViewBindingAdapter.setDrawableLeft(this.mboundView9, viewModelCheckedViewDrawableWzclChooseOkViewModelCheckedViewDrawableWzclChooseBox);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.pelnora.ningbo110.viewmodel.ViolationAddCarViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is the id each InternalClickListener was built with: 3 for mboundView10, 2 for
        // mboundView9, 1 for mboundView7. If there is no view model, the click is ignored.
        switch(sourceId) {
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onBtnOk();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onChecked();
                }
                break;
            }
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSendCaptcha();
                }
                break;
            }
        }
    }
}
