/*
 * Connects the activity_immigration_input layout to an ImmigrationInputViewModel in both
 * directions. Eight observable fields of the view model are registered under local ids 0 to 7. A
 * change to any of them sets one bit in mDirtyFlags, and the next executeBindings pass takes and
 * clears those bits under the lock, then refreshes only the views that depend on them. Three
 * EditTexts push typed text back into passno, cond and vcode through inverse listeners. Four click
 * targets forward to view model actions through one callback keyed by id. Replacing the view
 * model, or invalidating everything, makes every block of executeBindings run.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.pelnora.ningbo110.viewmodel.ImmigrationInputViewModel;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

/**
 * Serves as the ClickCallback for all four InternalClickListener instances, so a single switch in
 * _internalCallbackOnClick handles every click.
 */
public class ActivityImmigrationInputBindingImpl extends ActivityImmigrationInputBinding implements InternalClickListener.ClickCallback {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 11 to 13 in the bindings
        // array, after slots 0 to 10 taken by the root and the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 11);
        sViewsWithIds.put(R.id.btn_back, 12);
        sViewsWithIds.put(R.id.popupwindow_stub, 13);
    }
    // views
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final EditText mboundView2;
    @NonNull
    private final EditText mboundView3;
    @NonNull
    private final View mboundView4;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final EditText mboundView6;
    @NonNull
    private final ImageView mboundView7;
    @NonNull
    private final Button mboundView8;
    @NonNull
    private final RelativeLayout mboundView9;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change of mboundView2 and copies the current text into
        // viewModel.passno. That set marks bit 0x10 dirty, so the next pass sees the new value.
        @Override
        public void onChange() {
            // Inverse of viewModel.passno.get()
            //         is viewModel.passno.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel
            ImmigrationInputViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.passno
            ObservableField<String> viewModelPassno = null;
            // viewModel.passno != null
            boolean viewModelPassnoJavaLangObjectNull1 = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model, or a null passno field, the typed text is not stored anywhere
            // and stays only in the EditText.
            if (viewModelJavaLangObjectNull) {


                // viewModel.passno
                viewModelPassno = viewModel.passno;
                // viewModel.passno != null
                viewModelPassnoJavaLangObjectNull1 = (viewModelPassno) != (null);
                if (viewModelPassnoJavaLangObjectNull1) {




                    viewModelPassno.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for mboundView3: each edit is copied into viewModel.cond, which marks bit
        // 0x4 dirty.
        @Override
        public void onChange() {
            // Inverse of viewModel.cond.get()
            //         is viewModel.cond.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel
            ImmigrationInputViewModel viewModel = mViewModel;
            // viewModel.cond
            ObservableField<String> viewModelCond = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.cond != null
            boolean viewModelCondJavaLangObjectNull1 = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // A null view model or null cond leaves the edit only in the view.
            if (viewModelJavaLangObjectNull) {


                // viewModel.cond
                viewModelCond = viewModel.cond;
                // viewModel.cond != null
                viewModelCondJavaLangObjectNull1 = (viewModelCond) != (null);
                if (viewModelCondJavaLangObjectNull1) {




                    viewModelCond.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for mboundView6: each edit is copied into viewModel.vcode, which marks bit
        // 0x2 dirty.
        @Override
        public void onChange() {
            // Inverse of viewModel.vcode.get()
            //         is viewModel.vcode.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // viewModel
            ImmigrationInputViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.vcode
            ObservableField<String> viewModelVcode = null;
            // viewModel.vcode != null
            boolean viewModelVcodeJavaLangObjectNull1 = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // A null view model or null vcode leaves the edit only in the view.
            if (viewModelJavaLangObjectNull) {


                // viewModel.vcode
                viewModelVcode = viewModel.vcode;
                // viewModel.vcode != null
                viewModelVcodeJavaLangObjectNull1 = (viewModelVcode) != (null);
                if (viewModelVcodeJavaLangObjectNull1) {




                    viewModelVcode.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and fills a 14-slot array. Views marked for
     * binding land at their own index, and the three id-only views land at the slots from
     * sViewsWithIds.
     */
    public ActivityImmigrationInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityImmigrationInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots, ids 0 to 7, that the base class keeps for
        // updateRegistration. Slots 12, 10, 13, 0 and 11 feed the public fields of the parent
        // class.
        super(bindingComponent, root, 8
            , (android.widget.ImageButton) bindings[12]
            , (com.pelnora.ningbo110.widget.IndeterminateLoadingView) bindings[10]
            , (android.view.View) bindings[13]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[11]
            );
        // mapBindings found these views through their tags. Clearing the tags leaves each one free
        // once lookup is done.
        this.loading.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.EditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.root.setTag(null);
        // Links root back to this binding, so a later bind or lookup on that view finds this
        // instance.
        setRootTag(root);
        // listeners
        mCallback17 = new InternalClickListener(this, 4);
        mCallback15 = new InternalClickListener(this, 2);
        mCallback16 = new InternalClickListener(this, 3);
        mCallback14 = new InternalClickListener(this, 1);
        // Must come after the listeners are built. It schedules the first pass, which attaches
        // those listeners and reads the view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x200 alone reaches every block because each mask in
                // executeBindings includes it; for example, 0x301 for loading covers 0x200.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use, so a bit set on another thread is
        // seen.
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
            setViewModel((ImmigrationInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ImmigrationInputViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Tells observers of this binding that variable 1 changed before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelVcode((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelCond((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelVcodeUrl((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelPassno((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelShowVode((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelEnable((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelType((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, meaning the whole observable changed, is acted on. Each handler sets the
     * single bit for its slot: loading 0x1, vcode 0x2, cond 0x4, vcodeUrl 0x8, passno 0x10,
     * showVode 0x20, enable 0x40 and type 0x80.
     */
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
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
    private boolean onChangeViewModelCond(ObservableField<String> ViewModelCond, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVcodeUrl(ObservableField<String> ViewModelVcodeUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassno(ObservableField<String> ViewModelPassno, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowVode(ObservableBoolean ViewModelShowVode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnable(ObservableBoolean ViewModelEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelType(ObservableField<String> ViewModelType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that lands during this pass
        // sets a fresh bit and leads to another pass, rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the view model or a field is null: false, null, 0 and 0.0f.
        boolean viewModelLoadingGet = false;
        java.lang.String viewModelVcode = null;
        java.lang.String viewModelCond = null;
        java.lang.String viewModelVcodeUrl = null;
        java.lang.String viewModelPassno = null;
        boolean viewModelShowVodeGet = false;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelShowVode = null;
        int viewModelShowVodeViewGONEViewVISIBLE = 0;
        float enableFloat1F0F5F = 0.0f;
        androidx.databinding.ObservableBoolean viewModelEnable = null;
        boolean viewModelEnableGet = false;
        java.lang.String viewModelType = null;
        boolean viewModelTypejNull = false;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelVcodeUrlJavaLangObjectNull = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelVcode1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPassnoJavaLangObjectNull = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCond1 = null;
        java.lang.String mboundView1AndroidStringImmigrationTypeLocalviewModelType = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelType1 = null;

        ImmigrationInputViewModel viewModel = mViewModel;

        // 0x301 is the loading bit plus 0x100 and 0x200. This block therefore runs on a loading
        // change, a new view model, or a full invalidate.
        if ((dirtyFlags & 0x301L) != 0) {



                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                // Moves the observer in slot 0 to the current loading field, or drops it when that
                // field is null. Later changes then reach onFieldChange with localFieldId 0.
                updateRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
                if((dirtyFlags & 0x301L) != 0) {
                    if(viewModelLoadingGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            // read viewModelLoading.get() ? View.VISIBLE : View.GONE
            viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x302L) != 0) {



                if (viewModel != null) {
                    // read viewModel.vcode
                    viewModelVcode1 = viewModel.vcode;
                }
                // Slot 1 must match case 1 of onFieldChange, which marks bit 0x2.
                updateRegistration(1, viewModelVcode1);


                if (viewModelVcode1 != null) {
                    // read viewModel.vcode.get()
                    viewModelVcode = viewModelVcode1.get();
                }
        }
        if ((dirtyFlags & 0x304L) != 0) {



                if (viewModel != null) {
                    // read viewModel.cond
                    viewModelCond1 = viewModel.cond;
                }
                // Slot 2 pairs with case 2, bit 0x4.
                updateRegistration(2, viewModelCond1);


                if (viewModelCond1 != null) {
                    // read viewModel.cond.get()
                    viewModelCond = viewModelCond1.get();
                }
        }
        if ((dirtyFlags & 0x308L) != 0) {



                if (viewModel != null) {
                    // read viewModel.vcodeUrl
                    viewModelVcodeUrlJavaLangObjectNull = viewModel.vcodeUrl;
                }
                // Slot 3 pairs with case 3, bit 0x8. The value read here is passed to loadImage.
                updateRegistration(3, viewModelVcodeUrlJavaLangObjectNull);


                if (viewModelVcodeUrlJavaLangObjectNull != null) {
                    // read viewModel.vcodeUrl.get()
                    viewModelVcodeUrl = viewModelVcodeUrlJavaLangObjectNull.get();
                }
        }
        if ((dirtyFlags & 0x310L) != 0) {



                if (viewModel != null) {
                    // read viewModel.passno
                    viewModelPassnoJavaLangObjectNull = viewModel.passno;
                }
                // Slot 4 pairs with case 4, bit 0x10.
                updateRegistration(4, viewModelPassnoJavaLangObjectNull);


                if (viewModelPassnoJavaLangObjectNull != null) {
                    // read viewModel.passno.get()
                    viewModelPassno = viewModelPassnoJavaLangObjectNull.get();
                }
        }
        if ((dirtyFlags & 0x320L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showVode
                    viewModelShowVode = viewModel.showVode;
                }
                updateRegistration(5, viewModelShowVode);


                if (viewModelShowVode != null) {
                    // read viewModel.showVode.get()
                    viewModelShowVodeGet = viewModelShowVode.get();
                }
                if((dirtyFlags & 0x320L) != 0) {
                    if(viewModelShowVodeGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            // read viewModelShowVode.get() ? View.VISIBLE : View.GONE
            viewModelShowVodeViewGONEViewVISIBLE = ((viewModelShowVodeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x340L) != 0) {



                if (viewModel != null) {
                    // read viewModel.enable
                    viewModelEnable = viewModel.enable;
                }
                updateRegistration(6, viewModelEnable);


                if (viewModelEnable != null) {
                    // read viewModel.enable.get()
                    viewModelEnableGet = viewModelEnable.get();
                }
                if((dirtyFlags & 0x340L) != 0) {
                    if(viewModelEnableGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            // read viewModelEnable.get() ? 1.0f : 0.5f
            enableFloat1F0F5F = ((viewModelEnableGet) ? (1.0f) : (0.5f));
        }
        if ((dirtyFlags & 0x380L) != 0) {



                if (viewModel != null) {
                    // read viewModel.type
                    viewModelType1 = viewModel.type;
                }
                updateRegistration(7, viewModelType1);


                if (viewModelType1 != null) {
                    // read viewModel.type.get()
                    viewModelType = viewModelType1.get();
                }


                // read viewModel.type.get() != null
                viewModelTypejNull = (viewModelType) != (null);
                if((dirtyFlags & 0x380L) != 0) {
                    if(viewModelTypejNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            // read (viewModel.type.get() != null) ? (viewModel.type.get()) : @string/immigration_type_local
            mboundView1AndroidStringImmigrationTypeLocalviewModelType = ((viewModelTypejNull) ? (viewModelType) : (mboundView1.getResources().getString(R.string.immigration_type_local)));
        }

        // Writes begin here. Each write uses the same mask as the block that computed its value,
        // so a view is only touched when its input may have changed.
        if ((dirtyFlags & 0x380L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, mboundView1AndroidStringImmigrationTypeLocalviewModelType);
        }
        // Listeners and text watchers are attached only on a full invalidate, which the
        // constructor triggers. A new view model does not reattach them; they read mViewModel when
        // the event fires, so they follow the current one.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView1.setOnClickListener(mCallback14);
            // The three nulls leave the before, on and after text hooks unset; only the inverse
            // listener is hooked.
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, mboundView3androidTextAttrChanged);
            this.mboundView6.setOnClickListener(mCallback15);
            TextViewBindingAdapter.setTextWatcher(this.mboundView6, null, null, null, mboundView6androidTextAttrChanged);
            this.mboundView8.setOnClickListener(mCallback16);
            this.mboundView9.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelPassno);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelCond);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            this.mboundView4.setVisibility(viewModelShowVodeViewGONEViewVISIBLE);
            this.mboundView5.setVisibility(viewModelShowVodeViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, viewModelVcode);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // loadImage from ViewBindingAdapters receives the url string, which is null when the
            // field or view model is missing.
            ViewBindingAdapters.loadImage(this.mboundView7, viewModelVcodeUrl);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            this.mboundView8.setEnabled(viewModelEnableGet);
            // setAlpha exists from API 11, so the build SDK check guards it.
            if (getBuildSdkInt() >= 11) { this.mboundView8.setAlpha(enableFloat1F0F5F);
            }
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // Runs on the same 0x301 mask as the loading block above.
            this.loading.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int id, android.view.View callbackArg_0) {
        // id is the one given to InternalClickListener in the constructor. Each case reads
        // mViewModel once at click time and ignores the click when it is null.
        boolean flag = false;
        switch(id) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                ImmigrationInputViewModel viewModel = mViewModel;

                flag = (viewModel) != (null);
                if (flag) {



                    // id 1, the click on the type text mboundView1.
                    viewModel.onSwitchType();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                ImmigrationInputViewModel viewModel = mViewModel;

                flag = (viewModel) != (null);
                if (flag) {



                    // id 2, the click on mboundView6, the EditText bound to vcode.
                    viewModel.refreshVcode();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                ImmigrationInputViewModel viewModel = mViewModel;

                flag = (viewModel) != (null);
                if (flag) {



                    // id 3, the click on the button mboundView8, which is disabled while enable is
                    // false.
                    viewModel.onNextStep();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                ImmigrationInputViewModel viewModel = mViewModel;

                flag = (viewModel) != (null);
                if (flag) {



                    // id 4, the click on the layout mboundView9.
                    viewModel.onWarning();
                }
                break;
            }
        }
    }
    // Listeners
    private final android.view.View.OnClickListener mCallback17;
    /**
     * These final fields are set in the constructor before invalidateAll, so they exist when the
     * first pass attaches them.
     */
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback14;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.loading
        0x2L: viewModel.vcode
        0x4L: viewModel.cond
        0x8L: viewModel.vcodeUrl
        0x10L: viewModel.passno
        0x20L: viewModel.showVode
        0x40L: viewModel.enable
        0x80L: viewModel.type
        0x100L: viewModel
        0x200L: initial binding of listeners
    flag mapping end*/
}
