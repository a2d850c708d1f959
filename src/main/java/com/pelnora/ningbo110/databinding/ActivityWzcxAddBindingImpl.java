/*
 * Binds the views of a vehicle-adding form to a WZCXAddViewModel: it reads the model's observable
 * fields and turns them into view texts, hints, maximum lengths, visibilities, an alpha and an
 * enabled state, and four EditTexts write typed text back into the model's string fields. A change
 * to an observable or to the model itself ORs a bit into mDirtyFlags and asks for a rebind;
 * executeBindings later takes and clears those bits under the lock and refreshes only the views
 * whose bits are set. Clicks on three views go through InternalClickListener instances carrying
 * source ids 1 to 3 into _internalCallbackOnClick, which forwards them to the current model. The
 * constructor's invalidateAll sets the full-rebind bit, so the first pass reads every field and
 * attaches the listeners and text watchers.
 */
package com.pelnora.ningbo110.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnora.ningbo110.R;

/**
 * Implements ClickCallback so that the InternalClickListener instances built in the constructor
 * can hand each click, with its source id, back to _internalCallbackOnClick on this object.
 */
public class ActivityWzcxAddBindingImpl extends ActivityWzcxAddBinding implements app.ui.listener.InternalClickListener.ClickCallback {

    /**
     * No included layouts are handed to mapBindings, so every bound view comes either from the
     * layout's own binding tags or from the id table below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps three view ids to the binding-array slots 13, 14 and 15, so mapBindings puts those
     * views in those slots; the private constructor casts the same slots when passing them to the
     * superclass.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled once when the class loads and only read after that, by each constructor call
        // through mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 13);
        sViewsWithIds.put(R.id.btn_back, 14);
        sViewsWithIds.put(R.id.car_help, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Receives the title text, which executeBindings picks from two literals according to
     * viewModel.getBind().
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Row made visible only when viewModel.cond equals -1 and hidden for every other value,
     * including the 0 read when cond or the model is null.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Row shown when viewModel.engine is above 0 or equal to -1; for example an engine value of 0
     * hides it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    /**
     * Row shown when viewModel.vin is above 0 or equal to -1, following the same rule as the
     * engine row.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback62;
    /**
     * Built with source id 1 and attached to carNumProText; a click reaches viewModel.onClickPro.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback60;
    /**
     * Built with source id 2 and attached to btnDeblock; a click reaches viewModel.onClickDeblock,
     * while mCallback62 carries id 3 for btnOk and onClickBind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback61;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener carEngineNumandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when carEngineNum's text changes, because the full-rebind pass installs it as that
        // EditText's text watcher, and copies the text into viewModel.engineTx.
        @Override
        public void onChange() {
            // Inverse of viewModel.engineTx.get()
            //         is viewModel.engineTx.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(carEngineNum);
            // Reads mViewModel at the time of the edit, so after setViewModel the typed text goes
            // to the new model even though the watcher was attached earlier.
            com.pelnora.ningbo110.viewmodel.WZCXAddViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.engineTx != null
            boolean viewModelEngineTxJavaLangObjectNull = false;
            // viewModel.engineTx
            androidx.databinding.ObservableField<java.lang.String> viewModelEngineTx = null;



            // With no model bound the edit stays in the view only and nothing is written back.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // A null engineTx field also ends the write-back without error.
                viewModelEngineTx = viewModel.getEngineTx();

                viewModelEngineTxJavaLangObjectNull = (viewModelEngineTx) != (null);
                if (viewModelEngineTxJavaLangObjectNull) {




                    // Setting the field fires its change callback, which sets dirty bit 0x100, and
                    // the next pass writes the same text back; TextViewBindingAdapter.setText
                    // leaves the view alone when the text is unchanged, which keeps this round
                    // trip from looping.
                    viewModelEngineTx.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as the engine watcher, but from carIdCardNum into viewModel.condTx, whose
     * change sets dirty bit 0x40.
     */
    private androidx.databinding.InverseBindingListener carIdCardNumandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.condTx.get()
            //         is viewModel.condTx.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(carIdCardNum);
            // Model read at edit time; a null model or a null condTx skips the write.
            com.pelnora.ningbo110.viewmodel.WZCXAddViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.condTx != null
            boolean viewModelCondTxJavaLangObjectNull = false;
            // viewModel.condTx
            androidx.databinding.ObservableField<java.lang.String> viewModelCondTx = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCondTx = viewModel.getCondTx();

                viewModelCondTxJavaLangObjectNull = (viewModelCondTx) != (null);
                if (viewModelCondTxJavaLangObjectNull) {




                    // Writing condTx schedules a pass that calls setText on carIdCardNum with the
                    // value just typed.
                    viewModelCondTx.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Write-back from carNumText into viewModel.plateNo, whose change sets dirty bit 0x80.
     */
    private androidx.databinding.InverseBindingListener carNumTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.plateNo.get()
            //         is viewModel.plateNo.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(carNumText);
            // Model read at edit time; a null model or a null plateNo skips the write.
            com.pelnora.ningbo110.viewmodel.WZCXAddViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.plateNo != null
            boolean viewModelPlateNoJavaLangObjectNull = false;
            // viewModel.plateNo
            androidx.databinding.ObservableField<java.lang.String> viewModelPlateNo = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPlateNo = viewModel.getPlateNo();

                viewModelPlateNoJavaLangObjectNull = (viewModelPlateNo) != (null);
                if (viewModelPlateNoJavaLangObjectNull) {




                    // Writing plateNo schedules a pass that calls setText on carNumText with the
                    // value just typed.
                    viewModelPlateNo.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Write-back from carVinNum into viewModel.vinTx, whose change sets dirty bit 0x8.
     */
    private androidx.databinding.InverseBindingListener carVinNumandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.vinTx.get()
            //         is viewModel.vinTx.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(carVinNum);
            // Model read at edit time; a null model or a null vinTx skips the write.
            com.pelnora.ningbo110.viewmodel.WZCXAddViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.vinTx != null
            boolean viewModelVinTxJavaLangObjectNull = false;
            // viewModel.vinTx
            androidx.databinding.ObservableField<java.lang.String> viewModelVinTx = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelVinTx = viewModel.getVinTx();

                viewModelVinTxJavaLangObjectNull = (viewModelVinTx) != (null);
                if (viewModelVinTxJavaLangObjectNull) {




                    // Writing vinTx schedules a pass that calls setText on carVinNum with the
                    // value just typed.
                    viewModelVinTx.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Public entry point: mapBindings fills a 16-slot array with the root and the bound views
     * found in it before the private constructor takes them apart.
     */
    public ActivityWzcxAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the filled array; slots 0, 1, 4, 6 and 8 are kept in this class's own fields, and the
     * remaining slots go to the superclass.
     */
    private ActivityWzcxAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 passed here is the number of observable slots this binding registers, matching
        // local field ids 0 to 10 handled in onFieldChange.
        super(bindingComponent, root, 11
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[9]
            , (com.pelnora.ningbo110.widget.IndeterminateLoadingView) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            );
        // Clears the tag each bound view carried once mapBindings has located it.
        this.btnDeblock.setTag(null);
        this.btnOk.setTag(null);
        this.carEngineNum.setTag(null);
        this.carIdCardNum.setTag(null);
        this.carNumProText.setTag(null);
        this.carNumText.setTag(null);
        this.carVinNum.setTag(null);
        this.loading.setTag(null);
        // The root RelativeLayout in slot 0; setRootTag below links the root view to this binding.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        // Called after every bound view is stored, so the root is tagged only once the binding is
        // fully set up.
        setRootTag(root);
        // listeners
        mCallback62 = new app.ui.listener.InternalClickListener(this, 3);
        // The three callbacks are assigned before invalidateAll, because the full-rebind pass that
        // invalidateAll schedules attaches them to their views.
        mCallback60 = new app.ui.listener.InternalClickListener(this, 1);
        mCallback61 = new app.ui.listener.InternalClickListener(this, 2);
        // Sets only the full-rebind bit and requests the first pass, which reads every model field
        // even while no model is set.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with the single bit 0x1000; every block in executeBindings tests a
     * mask that contains 0x1000, so nothing is lost by dropping the other bits.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, which also wipes the all-ones starting value of
                // mDirtyFlags.
                mDirtyFlags = 0x1000L;
        }
        // requestRebind only schedules work; the views change when executeBindings runs.
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set; only executeBindings resets the flags to
     * zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used by code that knows only the variable id; only id 1 is accepted and is
     * routed to setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A value that is not a WZCXAddViewModel or null makes the cast throw ClassCastException.
        if (1 == variableId) {
            setViewModel((com.pelnora.ningbo110.viewmodel.WZCXAddViewModel) variable);
        }
        else {
            // Unknown ids leave the binding untouched and return false so the caller can tell the
            // variable was not set here.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new model and sets bit 0x800; the gate of every model-reading block in
     * executeBindings includes 0x800, so the next pass re-reads all of the model's fields and
     * moves every observable registration to the new model's objects.
     */
    @Override
    public void setViewModel(@Nullable com.pelnora.ningbo110.viewmodel.WZCXAddViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs rather than assigns, so field changes already pending stay recorded.
            mDirtyFlags |= 0x800L;
        }
        // Notifies observers of this binding that property id 1 changed, the same id that
        // setVariable accepts.
        notifyPropertyChanged(1);
        // Listeners and text watchers are not reattached on a model swap, since they are gated on
        // 0x1000 only, but each of them reads mViewModel when it fires.
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change; localFieldId is the slot given to
     * updateRegistration in executeBindings. Slots map to dirty bits as pro 0x1, cond 0x2, engine
     * 0x4, vinTx 0x8, locked 0x10, loading 0x20, condTx 0x40, plateNo 0x80, engineTx 0x100, vin
     * 0x200, enable 0x400; 0x800 marks a new model and 0x1000 a full rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cast in each case must match the type registered in that slot by executeBindings;
        // changing a field's type in the model needs both places updated together.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPro((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCond((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelEngine((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelVinTx((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelLocked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelCondTx((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelPlateNo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelEngineTx((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelVin((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeViewModelEnable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // Slots outside 0 to 10 return false, so no rebind is asked for.
        return false;
    }
    /**
     * fieldId 0 means the observable's whole value changed; only then is bit 0x1 set and true
     * returned, which lets the base class schedule a rebind. Any other fieldId returns false.
     */
    private boolean onChangeViewModelPro(androidx.databinding.ObservableField<java.lang.String> ViewModelPro, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 on a whole-value change of cond, which drives the visibility of mboundView4.
     */
    private boolean onChangeViewModelCond(androidx.databinding.ObservableInt ViewModelCond, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4 on a whole-value change of engine, which drives the engine hint, max length and
     * row visibility.
     */
    private boolean onChangeViewModelEngine(androidx.databinding.ObservableInt ViewModelEngine, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8 on a whole-value change of vinTx, the text shown in carVinNum.
     */
    private boolean onChangeViewModelVinTx(androidx.databinding.ObservableField<java.lang.String> ViewModelVinTx, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10 on a whole-value change of locked, the visibility of btnDeblock.
     */
    private boolean onChangeViewModelLocked(androidx.databinding.ObservableBoolean ViewModelLocked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x20 on a whole-value change of loading, the visibility of the loading view.
     */
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x40 on a whole-value change of condTx, the text in carIdCardNum.
     */
    private boolean onChangeViewModelCondTx(androidx.databinding.ObservableField<java.lang.String> ViewModelCondTx, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x80 on a whole-value change of plateNo, the text in carNumText.
     */
    private boolean onChangeViewModelPlateNo(androidx.databinding.ObservableField<java.lang.String> ViewModelPlateNo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x100 on a whole-value change of engineTx, the text in carEngineNum.
     */
    private boolean onChangeViewModelEngineTx(androidx.databinding.ObservableField<java.lang.String> ViewModelEngineTx, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x200 on a whole-value change of vin, which drives the VIN hint, max length and row
     * visibility.
     */
    private boolean onChangeViewModelVin(androidx.databinding.ObservableInt ViewModelVin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x400 on a whole-value change of enable, the alpha and enabled state of btnOk.
     */
    private boolean onChangeViewModelEnable(androidx.databinding.ObservableBoolean ViewModelEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: it first computes every value whose dirty bits are set, reading from
     * the model, and then writes to the views in a second pass gated on the same masks, so each
     * view is touched only when one of its inputs changed.
     */
    @Override
    protected void executeBindings() {
        // Takes a local copy of the bits and clears the field inside one lock, so a change
        // reported during this pass sets a fresh bit and triggers another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelVinTxGet = null;
        java.lang.String viewModelCondTxGet = null;
        boolean viewModelBind = false;
        boolean viewModelLoadingGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelPro = null;
        androidx.databinding.ObservableInt viewModelCond = null;
        int viewModelEngineInt1Int100ViewModelEngine = 0;
        java.lang.String viewModelEngineTxGet = null;
        java.lang.String viewModelProGet = null;
        androidx.databinding.ObservableInt viewModelEngine = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelVinTx = null;
        int viewModelVinGet = 0;
        int viewModelCondInt1ViewVISIBLEViewGONE = 0;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelLocked = null;
        java.lang.String viewModelPlateNoGet = null;
        java.lang.String viewModelBindJavaLangStringJavaLangString = null;
        boolean viewModelEngineInt0BooleanTrueViewModelEngineInt1 = false;
        int viewModelEngineInt0BooleanTrueViewModelEngineInt1ViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        int viewModelEngineGet = 0;
        boolean viewModelLockedGet = false;
        int viewModelVinInt1Int100ViewModelVin = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelCondTx = null;
        int viewModelLockedViewVISIBLEViewGONE = 0;
        java.lang.String carEngineNumAndroidStringWzcxEngineNumberViewModelEngine = null;
        java.lang.String ViewModelBindJavaLangStringJavaLangString1 = null;
        boolean viewModelVinInt0 = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelPlateNo = null;
        boolean viewModelVinInt0BooleanTrueViewModelVinInt1 = false;
        int viewModelVinInt0BooleanTrueViewModelVinInt1ViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelEngineTx = null;
        boolean viewModelEngineInt1 = false;
        java.lang.String carVinNumAndroidStringWzcxVinNumberViewModelVin = null;
        boolean viewModelEngineInt0 = false;
        java.lang.String viewModelVinInt1CarVinNumAndroidStringWzcxVinNumber2CarVinNumAndroidStringWzcxVinNumberViewModelVin = null;
        int viewModelCondGet = 0;
        java.lang.String viewModelEngineInt1CarEngineNumAndroidStringWzcxEngineNumber2CarEngineNumAndroidStringWzcxEngineNumberViewModelEngine = null;
        androidx.databinding.ObservableInt viewModelVin = null;
        boolean viewModelEnableGet = false;
        boolean viewModelVinInt1 = false;
        float viewModelEnableFloat10fFloat05f = 0.0f;
        androidx.databinding.ObservableBoolean viewModelEnable = null;
        // The model is read once, so a model swap during the pass affects only the next pass.
        com.pelnora.ningbo110.viewmodel.WZCXAddViewModel viewModel = mViewModel;

        // 0x1fff covers all thirteen input bits; branch bits of 0x2000 and above are only ever
        // ORed into the local copy below.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // The bind value comes from a plain getter, not an observable, so a change to it alone
            // is never seen; it is refreshed only through setViewModel (0x800) or a full rebind
            // (0x1000).
            if ((dirtyFlags & 0x1800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bind
                        viewModelBind = viewModel.getBind();
                    }
                // Records which way bind went in higher bits of the local copy; both button texts
                // are then chosen by the same flag.
                if((dirtyFlags & 0x1800L) != 0) {
                    if(viewModelBind) {
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x800000000L;
                    }
                }


                // button text chosen by viewModel.bind
                viewModelBindJavaLangStringJavaLangString = ((viewModelBind) ? ("\u7ed1\u5b9a\u8f66\u8f86") : ("\u5e2e\u597d\u53cb\u67e5\u8be2"));
                // title text chosen by viewModel.bind
                ViewModelBindJavaLangStringJavaLangString1 = ((viewModelBind) ? ("\u6dfb\u52a0\u8f66\u8f86") : ("\u5e2e\u597d\u53cb\u67e5\u8be2"));
            }
            // Gate 0x1801 means pro's text is recomputed on a pro change, a new model or a full
            // rebind.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pro
                        viewModelPro = viewModel.getPro();
                    }
                    // Registers slot 0 on the current pro object, or drops the old registration
                    // when the object is null, so later changes to it arrive in onFieldChange.
                    updateRegistration(0, viewModelPro);


                // With a null pro the text stays null and carNumProText receives null.
                if (viewModelPro != null) {
                    // read viewModel.pro.get()
                    viewModelProGet = viewModelPro.get();
                }
            }
            // Gate 0x1802: cond value change, model swap or full rebind.
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cond
                        viewModelCond = viewModel.getCond();
                    }
                    updateRegistration(1, viewModelCond);


                // A null cond leaves the value at 0, which is not -1, so mboundView4 ends up GONE.
                if (viewModelCond != null) {
                    // read viewModel.cond.get()
                    viewModelCondGet = viewModelCond.get();
                }


                // read viewModel.cond.get() == -1
                boolean viewModelCondInt1 = (viewModelCondGet) == (-1);
                // Branch bits 0x40000 and 0x20000 record which visibility was picked.
                if((dirtyFlags & 0x1802L) != 0) {
                    if(viewModelCondInt1) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read viewModel.cond.get() == -1 ? View.VISIBLE : View.GONE
                    viewModelCondInt1ViewVISIBLEViewGONE = ((viewModelCondInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Gate 0x1804 covers engine's value, a new model and a full rebind; engine decides the
            // engine hint, max length and row visibility together.
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.engine
                        viewModelEngine = viewModel.getEngine();
                    }
                    updateRegistration(2, viewModelEngine);


                // With a null engine the value stays 0: not -1 and not above 0, so the row is
                // hidden and the max length is 0.
                if (viewModelEngine != null) {
                    // read viewModel.engine.get()
                    viewModelEngineGet = viewModelEngine.get();
                }


                // read viewModel.engine.get() == -1
                viewModelEngineInt1 = (viewModelEngineGet) == (-1);


                // read viewModel.engine.get() > 0
                viewModelEngineInt0 = (viewModelEngineGet) > (0);
                // The branch bits store the -1 test; bit 0x8000000000 marks the not -1 case and
                // gates the formatted hint below, so the resource lookup runs only when that hint
                // can be used.
                if((dirtyFlags & 0x1804L) != 0) {
                    if(viewModelEngineInt1) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x8000000000L;
                    }
                }
                // Branch bits for the above-zero test, kept alongside the -1 bits in the local
                // copy.
                if((dirtyFlags & 0x1804L) != 0) {
                    if(viewModelEngineInt0) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }


                // read viewModel.engine.get() == -1 ? 100 : viewModel.engine.get()
                viewModelEngineInt1Int100ViewModelEngine = ((viewModelEngineInt1) ? (100) : (viewModelEngineGet));
                // read viewModel.engine.get() > 0 || viewModel.engine.get() == -1
                viewModelEngineInt0BooleanTrueViewModelEngineInt1 = (viewModelEngineInt0) || (viewModelEngineInt1);
                // Example: engine 17 is above 0, so the row is VISIBLE, the max length is 17 and
                // the hint is wzcx_engine_number formatted with 17; engine -1 gives VISIBLE, max
                // length 100 and the wzcx_engine_number2 hint.
                if((dirtyFlags & 0x1804L) != 0) {
                    if(viewModelEngineInt0BooleanTrueViewModelEngineInt1) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                // read viewModel.engine.get() > 0 || viewModel.engine.get() == -1 ? View.VISIBLE : View.GONE
                viewModelEngineInt0BooleanTrueViewModelEngineInt1ViewVISIBLEViewGONE = ((viewModelEngineInt0BooleanTrueViewModelEngineInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Gate 0x1808: vinTx value change, model swap or full rebind.
            if ((dirtyFlags & 0x1808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vinTx
                        viewModelVinTx = viewModel.getVinTx();
                    }
                    // Registers slot 3 on the current vinTx, the same field the carVinNum watcher
                    // writes into.
                    updateRegistration(3, viewModelVinTx);


                if (viewModelVinTx != null) {
                    // read viewModel.vinTx.get()
                    viewModelVinTxGet = viewModelVinTx.get();
                }
            }
            // Gate 0x1810: locked value change, model swap or full rebind.
            if ((dirtyFlags & 0x1810L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.locked
                        viewModelLocked = viewModel.getLocked();
                    }
                    // Registers slot 4; a null locked reads as false and hides btnDeblock.
                    updateRegistration(4, viewModelLocked);


                if (viewModelLocked != null) {
                    // read viewModel.locked.get()
                    viewModelLockedGet = viewModelLocked.get();
                }
                // locked true shows btnDeblock and false hides it; the branch bits only record the
                // choice.
                if((dirtyFlags & 0x1810L) != 0) {
                    if(viewModelLockedGet) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                    // read viewModel.locked.get() ? View.VISIBLE : View.GONE
                    viewModelLockedViewVISIBLEViewGONE = ((viewModelLockedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Gate 0x1820: loading value change, model swap or full rebind.
            if ((dirtyFlags & 0x1820L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Registers slot 5; a null loading reads as false and hides the loading view.
                    updateRegistration(5, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
                if((dirtyFlags & 0x1820L) != 0) {
                    if(viewModelLoadingGet) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                    // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                    viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Gate 0x1840 for condTx, the text shown in carIdCardNum.
            if ((dirtyFlags & 0x1840L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.condTx
                        viewModelCondTx = viewModel.getCondTx();
                    }
                    // Registers slot 6 on the same object the carIdCardNum watcher writes into.
                    updateRegistration(6, viewModelCondTx);


                if (viewModelCondTx != null) {
                    // read viewModel.condTx.get()
                    viewModelCondTxGet = viewModelCondTx.get();
                }
            }
            // Gate 0x1880 for plateNo, the text shown in carNumText.
            if ((dirtyFlags & 0x1880L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.plateNo
                        viewModelPlateNo = viewModel.getPlateNo();
                    }
                    // Registers slot 7 on the same object the carNumText watcher writes into.
                    updateRegistration(7, viewModelPlateNo);


                if (viewModelPlateNo != null) {
                    // read viewModel.plateNo.get()
                    viewModelPlateNoGet = viewModelPlateNo.get();
                }
            }
            // Gate 0x1900 for engineTx, the text shown in carEngineNum.
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.engineTx
                        viewModelEngineTx = viewModel.getEngineTx();
                    }
                    // Registers slot 8 on the same object the carEngineNum watcher writes into.
                    updateRegistration(8, viewModelEngineTx);


                if (viewModelEngineTx != null) {
                    // read viewModel.engineTx.get()
                    viewModelEngineTxGet = viewModelEngineTx.get();
                }
            }
            // Gate 0x1a00 covers vin's value, a new model and a full rebind; only the two tests
            // are taken here, and the combined visibility and max length are finished after this
            // block.
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vin
                        viewModelVin = viewModel.getVin();
                    }
                    updateRegistration(9, viewModelVin);


                // A null vin leaves the value at 0, so the row is hidden, the max length is 0 and
                // the hint is wzcx_vin_number formatted with 0.
                if (viewModelVin != null) {
                    // read viewModel.vin.get()
                    viewModelVinGet = viewModelVin.get();
                }


                // read viewModel.vin.get() > 0
                viewModelVinInt0 = (viewModelVinGet) > (0);


                // read viewModel.vin.get() == -1
                viewModelVinInt1 = (viewModelVinGet) == (-1);
                // Branch bits for the above-zero test of vin.
                if((dirtyFlags & 0x1a00L) != 0) {
                    if(viewModelVinInt0) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // Bit 0x200000000 marks vin not equal to -1 and gates the formatted VIN hint
                // below.
                if((dirtyFlags & 0x1a00L) != 0) {
                    if(viewModelVinInt1) {
                            dirtyFlags |= 0x10000000L;
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x200000000L;
                    }
                }
            }
            // Gate 0x1c00: enable value change, model swap or full rebind.
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enable
                        viewModelEnable = viewModel.getEnable();
                    }
                    // Registers slot 10; a null enable reads as false, so btnOk is disabled and
                    // drawn at half alpha.
                    updateRegistration(10, viewModelEnable);


                if (viewModelEnable != null) {
                    // read viewModel.enable.get()
                    viewModelEnableGet = viewModelEnable.get();
                }
                // Example: enable true gives alpha 1.0 and an enabled btnOk, false gives alpha 0.5
                // and a disabled one.
                if((dirtyFlags & 0x1c00L) != 0) {
                    if(viewModelEnableGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                // read viewModel.enable.get() ? 1.0f : 0.5f
                viewModelEnableFloat10fFloat05f = ((viewModelEnableGet) ? (1.0f) : (0.5f));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1a00L) != 0) {

                // read viewModel.vin.get() > 0 || viewModel.vin.get() == -1
                viewModelVinInt0BooleanTrueViewModelVinInt1 = (viewModelVinInt0) || (viewModelVinInt1);
                // read viewModel.vin.get() == -1 ? 100 : viewModel.vin.get()
                viewModelVinInt1Int100ViewModelVin = ((viewModelVinInt1) ? (100) : (viewModelVinGet));
                // Example: vin 17 gives a visible row and max length 17; vin -1 gives a visible
                // row and max length 100; vin 0 hides the row.
                if((dirtyFlags & 0x1a00L) != 0) {
                    if(viewModelVinInt0BooleanTrueViewModelVinInt1) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }


                // read viewModel.vin.get() > 0 || viewModel.vin.get() == -1 ? View.VISIBLE : View.GONE
                viewModelVinInt0BooleanTrueViewModelVinInt1ViewVISIBLEViewGONE = ((viewModelVinInt0BooleanTrueViewModelVinInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Formatted only in the engine not -1 case, with the engine value as its argument, for
        // example 17.
        if ((dirtyFlags & 0x8000000000L) != 0) {

                // read @string/wzcx_engine_number
                carEngineNumAndroidStringWzcxEngineNumberViewModelEngine = carEngineNum.getResources().getString(R.string.wzcx_engine_number, viewModelEngineGet);
        }
        // Formatted only in the vin not -1 case, with the vin value as its argument.
        if ((dirtyFlags & 0x200000000L) != 0) {

                // read @string/wzcx_vin_number
                carVinNumAndroidStringWzcxVinNumberViewModelVin = carVinNum.getResources().getString(R.string.wzcx_vin_number, viewModelVinGet);
        }
        // vin -1 takes the fixed wzcx_vin_number2 text; any other value takes the formatted string
        // built just above.
        if ((dirtyFlags & 0x1a00L) != 0) {

                // read viewModel.vin.get() == -1 ? @string/wzcx_vin_number2 : @string/wzcx_vin_number
                viewModelVinInt1CarVinNumAndroidStringWzcxVinNumber2CarVinNumAndroidStringWzcxVinNumberViewModelVin = ((viewModelVinInt1) ? (carVinNum.getResources().getString(R.string.wzcx_vin_number2)) : (carVinNumAndroidStringWzcxVinNumberViewModelVin));
        }
        // engine -1 takes the fixed wzcx_engine_number2 text; any other value takes the formatted
        // string built above.
        if ((dirtyFlags & 0x1804L) != 0) {

                // read viewModel.engine.get() == -1 ? @string/wzcx_engine_number2 : @string/wzcx_engine_number
                viewModelEngineInt1CarEngineNumAndroidStringWzcxEngineNumber2CarEngineNumAndroidStringWzcxEngineNumberViewModelEngine = ((viewModelEngineInt1) ? (carEngineNum.getResources().getString(R.string.wzcx_engine_number2)) : (carEngineNumAndroidStringWzcxEngineNumberViewModelEngine));
        }
        // Listeners and text watchers are attached only on a full rebind, which is the
        // constructor's first pass or a later invalidateAll, and not on model swaps.
        if ((dirtyFlags & 0x1000L) != 0) {

            // The same callback objects are reattached on each full rebind; they were created once
            // in the constructor.
            this.btnDeblock.setOnClickListener(mCallback61);
            this.btnOk.setOnClickListener(mCallback62);
            // The three nulls pass no before, on and after text-change handlers, so only the
            // inverse listener reacts to edits.
            TextViewBindingAdapter.setTextWatcher(this.carEngineNum, null, null, null,
                    carEngineNumandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.carIdCardNum, null, null, null,
                    carIdCardNumandroidTextAttrChanged);
            // carNumProText is clickable rather than edited: its text comes from pro and a tap
            // goes to onClickPro.
            this.carNumProText.setOnClickListener(mCallback60);
            TextViewBindingAdapter.setTextWatcher(this.carNumText, null, null, null,
                    carNumTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.carVinNum, null, null, null,
                    carVinNumandroidTextAttrChanged);
        }
        // Visibility of btnDeblock follows locked.
        if ((dirtyFlags & 0x1810L) != 0) {

            this.btnDeblock.setVisibility(viewModelLockedViewVISIBLEViewGONE);
        }
        // Both texts depend only on bind, so they are written together.
        if ((dirtyFlags & 0x1800L) != 0) {

            // TextViewBindingAdapter.setText skips the call when the text is unchanged, so a
            // repeated pass does not reset the view.
            TextViewBindingAdapter.setText(this.btnOk, viewModelBindJavaLangStringJavaLangString);
            TextViewBindingAdapter.setText(this.mboundView1, ViewModelBindJavaLangStringJavaLangString1);
        }
        // Alpha and enabled state are written together so the half-faded look always matches a
        // disabled button.
        if ((dirtyFlags & 0x1c00L) != 0) {

            // setAlpha is called only when the build SDK reported by getBuildSdkInt is at least
            // 11.
            if(getBuildSdkInt() >= 11) {
                this.btnOk.setAlpha(viewModelEnableFloat10fFloat05f);
            }
            this.btnOk.setEnabled(viewModelEnableGet);
        }
        // The hint, max length and row visibility for the engine change together whenever engine
        // or the model changes.
        if ((dirtyFlags & 0x1804L) != 0) {

            this.carEngineNum.setHint(viewModelEngineInt1CarEngineNumAndroidStringWzcxEngineNumber2CarEngineNumAndroidStringWzcxEngineNumberViewModelEngine);
            // setMaxLength runs before setText in this pass, so a new limit is already on
            // carEngineNum when text from engineTx is written.
            TextViewBindingAdapter.setMaxLength(this.carEngineNum, viewModelEngineInt1Int100ViewModelEngine);
            this.mboundView6.setVisibility(viewModelEngineInt0BooleanTrueViewModelEngineInt1ViewVISIBLEViewGONE);
        }
        // Runs when engineTx changes, including right after the user's own edit; the
        // unchanged-text check in setText stops that echo from moving the cursor.
        if ((dirtyFlags & 0x1900L) != 0) {

            TextViewBindingAdapter.setText(this.carEngineNum, viewModelEngineTxGet);
        }
        // Text of carIdCardNum follows condTx.
        if ((dirtyFlags & 0x1840L) != 0) {

            TextViewBindingAdapter.setText(this.carIdCardNum, viewModelCondTxGet);
        }
        // Text of carNumProText follows pro.
        if ((dirtyFlags & 0x1801L) != 0) {

            TextViewBindingAdapter.setText(this.carNumProText, viewModelProGet);
        }
        // Text of carNumText follows plateNo.
        if ((dirtyFlags & 0x1880L) != 0) {

            TextViewBindingAdapter.setText(this.carNumText, viewModelPlateNoGet);
        }
        // The VIN hint, max length and row visibility are written together, mirroring the engine
        // block.
        if ((dirtyFlags & 0x1a00L) != 0) {

            this.carVinNum.setHint(viewModelVinInt1CarVinNumAndroidStringWzcxVinNumber2CarVinNumAndroidStringWzcxVinNumberViewModelVin);
            // As with the engine field, the limit is set before the vinTx text is written further
            // down.
            TextViewBindingAdapter.setMaxLength(this.carVinNum, viewModelVinInt1Int100ViewModelVin);
            this.mboundView8.setVisibility(viewModelVinInt0BooleanTrueViewModelVinInt1ViewVISIBLEViewGONE);
        }
        // Text of carVinNum follows vinTx.
        if ((dirtyFlags & 0x1808L) != 0) {

            TextViewBindingAdapter.setText(this.carVinNum, viewModelVinTxGet);
        }
        // Visibility of the loading view follows loading.
        if ((dirtyFlags & 0x1820L) != 0) {

            this.loading.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        // Visibility of mboundView4 follows the cond equals -1 test.
        if ((dirtyFlags & 0x1802L) != 0) {

            this.mboundView4.setVisibility(viewModelCondInt1ViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.pelnora.ningbo110.viewmodel.WZCXAddViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is the id given to each InternalClickListener in the constructor: 1 for
        // carNumProText, 2 for btnDeblock, 3 for btnOk; other ids do nothing.
        switch(sourceId) {
            // btnOk's click goes to onClickBind whatever text bind gave the button.
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click while no model is bound is ignored.
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickBind();
                }
                break;
            }
            // carNumProText's click goes to onClickPro, and is ignored without a model.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickPro();
                }
                break;
            }
            // btnDeblock's click goes to onClickDeblock; the button can be tapped only while
            // locked has made it visible.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickDeblock();
                }
                break;
            }
        }
    }
}
