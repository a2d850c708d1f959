/*
 * Connects the visa input screen's views to a VisaInputViewModel. Three EditTexts mirror the view
 * model's passno, cond and vcode ObservableFields in both directions. An ImageView loads vcodeUrl
 * and calls refreshVcode when tapped. A Button calls onNextStep and is disabled and dimmed while
 * enable is false. loading and showVode switch two views between VISIBLE and GONE. Changes are
 * recorded as bits in mDirtyFlags by setViewModel, invalidateAll or onFieldChange; executeBindings
 * takes and clears those bits under the lock, rereads only the affected observables and pushes
 * their values into the views.
 */
package com.pelnora.ningbo110.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnora.ningbo110.R;

/**
 * Implements ClickCallback so each InternalClickListener created in the constructor can call back
 * into _internalCallbackOnClick with its own source id.
 */
public class ActivityVisaInputBindingImpl extends ActivityVisaInputBinding implements app.ui.listener.InternalClickListener.ClickCallback {

    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * title_bar and btn_back have no bound expressions, so they are found by id and put in slots 8
     * and 9 of the 10-slot bindings array; slots 0 to 7 come from the views' binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 8);
        sViewsWithIds.put(R.id.btn_back, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Bound both ways to viewModel.passno: executeBindings writes into it, and
     * mboundView1androidTextAttrChanged writes edits back.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    /**
     * Bound both ways to viewModel.cond.
     */
    @NonNull
    private final android.widget.EditText mboundView2;
    /**
     * Its visibility follows viewModel.showVode: true gives VISIBLE, false or a missing view model
     * gives GONE.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    /**
     * Bound both ways to viewModel.vcode.
     */
    @NonNull
    private final android.widget.EditText mboundView4;
    /**
     * Shows the image loaded from viewModel.vcodeUrl; clicks go through mCallback18 (source id 1)
     * to refreshVcode.
     */
    @NonNull
    private final android.widget.ImageView mboundView5;
    /**
     * Enabled and alpha follow viewModel.enable; clicks go through mCallback19 (source id 2) to
     * onNextStep.
     */
    @NonNull
    private final android.widget.Button mboundView6;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback19;
    /**
     * Both click listeners are created once in the constructor and attached only during a full
     * rebind (flag 0x100).
     */
    @Nullable
    private final View.OnClickListener mCallback18;
    /**
     * Fired after each text change in mboundView1. If there is no view model, or passno is null,
     * the edit stays only in the EditText and nothing is stored.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.passno
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.pelnora.ningbo110.viewmodel.VisaInputViewModel viewModel = mViewModel;
            // viewModel.passno != null
            boolean viewModelPassnoJavaLangObjectNull = false;
            // viewModel.passno
            androidx.databinding.ObservableField<java.lang.String> viewModelPassno = null;



            // mViewModel is read once into a local, so the null check and the write below use the
            // same reference even if setViewModel runs in between.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassno = viewModel.passno;

                viewModelPassnoJavaLangObjectNull = (viewModelPassno) != (null);
                if (viewModelPassnoJavaLangObjectNull) {




                    // Setting passno makes the ObservableField notify, which reaches onFieldChange
                    // case 4, sets 0x10 and schedules a rebind that pushes the value back into
                    // mboundView1.
                    viewModelPassno.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as the passno listener, for mboundView2 and cond; an edit made while cond or
     * the view model is null is not stored.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.cond
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.cond != null
            boolean viewModelCondJavaLangObjectNull = false;
            // viewModel
            com.pelnora.ningbo110.viewmodel.VisaInputViewModel viewModel = mViewModel;
            // viewModel.cond
            androidx.databinding.ObservableField<java.lang.String> viewModelCond = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCond = viewModel.cond;

                viewModelCondJavaLangObjectNull = (viewModelCond) != (null);
                if (viewModelCondJavaLangObjectNull) {




                    viewModelCond.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for mboundView4 and vcode.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.vcode
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel.vcode
            androidx.databinding.ObservableField<java.lang.String> viewModelVcode = null;
            // viewModel
            com.pelnora.ningbo110.viewmodel.VisaInputViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.vcode != null
            boolean viewModelVcodeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelVcode = viewModel.vcode;

                viewModelVcodeJavaLangObjectNull = (viewModelVcode) != (null);
                if (viewModelVcodeJavaLangObjectNull) {




                    viewModelVcode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root's view tree and fills a 10-element array: tagged views in slots 0
     * to 7 and the two id-only views in slots 8 and 9.
     */
    public ActivityVisaInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityVisaInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots tracked, matching onFieldChange cases 0 to 6. Slots
        // 9, 7 and 8 become btnBack, loading and titleBar in the base class.
        super(bindingComponent, root, 7
            , (android.widget.ImageButton) bindings[9]
            , (com.pelnora.ningbo110.widget.IndeterminateLoadingView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            );
        // Clears the tag that mapBindings used to find each view, once the reference has been
        // kept.
        this.loading.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new app.ui.listener.InternalClickListener(this, 2);
        mCallback18 = new app.ui.listener.InternalClickListener(this, 1);
        // Sets only flag 0x100, which every group mask in executeBindings includes, so the first
        // pass binds every view and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x100 alone already triggers every branch.
                // For example, 0x100 & 0x181 = 0x100, which is nonzero, so the loading group runs.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by onFieldChange since the last pass, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id this binding uses for viewModel, the same id sent by
        // notifyPropertyChanged in setViewModel. Any other id is rejected with false and nothing
        // changes.
        if (1 == variableId) {
            setViewModel((com.pelnora.ningbo110.viewmodel.VisaInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelnora.ningbo110.viewmodel.VisaInputViewModel ViewModel) {
        // The reference is stored before the dirty bit is set, so the rebind that follows reads
        // the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 (flag 7) is in every group mask, so a new view model makes all seven
            // observables be reread and re-registered. Setting null clears the views to empty
            // text, GONE and disabled.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings. Slot n
        // sets dirty bit 1 << n, so slot 3 (vcodeUrl) sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelVcode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCond((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelVcodeUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPassno((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelShowVode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelEnable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        // Only fieldId 0, the whole-value change an ObservableField or ObservableBoolean sends on
        // set, marks the view dirty. Any other id returns false and no rebind follows.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelVcode(androidx.databinding.ObservableField<java.lang.String> ViewModelVcode, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeViewModelCond(androidx.databinding.ObservableField<java.lang.String> ViewModelCond, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeViewModelVcodeUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelVcodeUrl, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeViewModelPassno(androidx.databinding.ObservableField<java.lang.String> ViewModelPassno, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onChangeViewModelShowVode(androidx.databinding.ObservableBoolean ViewModelShowVode, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }
    private boolean onChangeViewModelEnable(androidx.databinding.ObservableBoolean ViewModelEnable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are updated sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelVcode = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCond = null;
        java.lang.String viewModelVcodeGet = null;
        java.lang.String viewModelPassnoGet = null;
        java.lang.String viewModelCondGet = null;
        int viewModelShowVodeMViewModelShowVodeViewVISIBLEViewGONE = 0;
        java.lang.String viewModelVcodeUrlGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelVcodeUrl = null;
        boolean viewModelEnableGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelPassno = null;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        com.pelnora.ningbo110.viewmodel.VisaInputViewModel viewModel = mViewModel;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        float mboundView6ViewModelEnableFloat10F5F = 0.0f;
        boolean viewModelLoadingGet = false;
        androidx.databinding.ObservableBoolean viewModelShowVode = null;
        boolean viewModelShowVodeGet = false;
        androidx.databinding.ObservableBoolean viewModelEnable = null;

        // 0x1ff covers flags 0 to 8; if none is set there is nothing to read from the view model.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is loading (0x1), a view model change (0x80) and a full rebind (0x100); each
            // later group mask combines its own bit with the same 0x180.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    // Registers slot 0 on the current loading observable, which may be null when
                    // there is no view model, so later changes to it arrive as onFieldChange case
                    // 0.
                    updateRegistration(0, viewModelLoading);

                // With no view model or no loading field, viewModelLoadingGet stays false and the
                // loading view becomes GONE.
                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
                // Records in the local flags which branch of the loading ternary was taken.
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelLoadingGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                    viewModelLoadingViewVISIBLEViewGONE = (viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // vcode, cond, vcodeUrl and passno follow the same read, register and get steps with
            // masks 0x182, 0x184, 0x188 and 0x190. A missing view model leaves the text null.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vcode
                        viewModelVcode = viewModel.vcode;
                    }
                    updateRegistration(1, viewModelVcode);

                if (viewModelVcode != null) {
                    // read viewModel.vcode.get()
                    viewModelVcodeGet = viewModelVcode.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cond
                        viewModelCond = viewModel.cond;
                    }
                    updateRegistration(2, viewModelCond);

                if (viewModelCond != null) {
                    // read viewModel.cond.get()
                    viewModelCondGet = viewModelCond.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vcodeUrl
                        viewModelVcodeUrl = viewModel.vcodeUrl;
                    }
                    updateRegistration(3, viewModelVcodeUrl);

                if (viewModelVcodeUrl != null) {
                    // read viewModel.vcodeUrl.get()
                    viewModelVcodeUrlGet = viewModelVcodeUrl.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passno
                        viewModelPassno = viewModel.passno;
                    }
                    updateRegistration(4, viewModelPassno);

                if (viewModelPassno != null) {
                    // read viewModel.passno.get()
                    viewModelPassnoGet = viewModelPassno.get();
                }
            }
            // 0x1a0 is showVode (0x20) plus 0x180; a null view model or null showVode leaves the
            // value false, so mboundView3 becomes GONE.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showVode
                        viewModelShowVode = viewModel.showVode;
                    }
                    updateRegistration(5, viewModelShowVode);

                if (viewModelShowVode != null) {
                    // read viewModel.showVode.get()
                    viewModelShowVodeGet = viewModelShowVode.get();
                }
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(viewModelShowVodeGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.showVode.get() ? View.VISIBLE : View.GONE
                    viewModelShowVodeMViewModelShowVodeViewVISIBLEViewGONE = (viewModelShowVodeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // 0x1c0 is enable (0x40) plus 0x180. For example, enable false gives setEnabled(false)
            // and alpha 0.5f, while true gives 1.0f.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enable
                        viewModelEnable = viewModel.enable;
                    }
                    updateRegistration(6, viewModelEnable);

                if (viewModelEnable != null) {
                    // read viewModel.enable.get()
                    viewModelEnableGet = viewModelEnable.get();
                }
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(viewModelEnableGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.enable.get() ? 1.0f : 0.5f
                    mboundView6ViewModelEnableFloat10F5F = (viewModelEnableGet) ? (1.0f) : (0.5f);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x181L) != 0) {

            // Views are touched only when their group bit was in the snapshot; unchanged fields
            // leave their views alone.
            this.loading.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, viewModelPassnoGet);
        }
        // Only a full rebind (0x100) reaches here, and setViewModel never sets that bit. Text
        // watchers and click listeners are therefore attached on the first pass and again only
        // after another invalidateAll.
        if ((dirtyFlags & 0x100L) != 0) {

            // Only the after-change slot is given a listener, so each completed edit calls
            // mboundView1androidTextAttrChanged and writes the text back.
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, 
                    null, mboundView1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, 
                    null, mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, 
                    null, mboundView4androidTextAttrChanged);
            this.mboundView5.setOnClickListener(mCallback18);
            this.mboundView6.setOnClickListener(mCallback19);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelCondGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // mboundView3 is shown or removed from the layout according to showVode.
            this.mboundView3.setVisibility(viewModelShowVodeMViewModelShowVodeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, viewModelVcodeGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // Gets the vcodeUrl string, which is null when there is no view model or no vcodeUrl
            // field.
            com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.loadImage(this.mboundView5, viewModelVcodeUrlGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.mboundView6.setEnabled(viewModelEnableGet);
            // View.setAlpha exists only from API level 11, so on older builds the button is only
            // enabled or disabled and keeps its alpha.
            if(getBuildSdkInt() >= 11) {
                this.mboundView6.setAlpha(mboundView6ViewModelEnableFloat10F5F);
            }
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.pelnora.ningbo110.viewmodel.VisaInputViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.refreshVcode();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.pelnora.ningbo110.viewmodel.VisaInputViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onNextStep();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.vcode
        flag 2 (0x4L): viewModel.cond
        flag 3 (0x8L): viewModel.vcodeUrl
        flag 4 (0x10L): viewModel.passno
        flag 5 (0x20L): viewModel.showVode
        flag 6 (0x40L): viewModel.enable
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): viewModel.enable.get() ? 1.0f : 0.5f
        flag 10 (0x400L): viewModel.enable.get() ? 1.0f : 0.5f
        flag 11 (0x800L): viewModel.showVode.get() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.showVode.get() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): viewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewModel.loading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
