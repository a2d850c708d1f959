/*
 * Binds the views of a screen to a MoveCarInfoViewModel. It pushes the plate number, pro, address,
 * enable flag and up to three image paths into the views, and it writes edits to the plate
 * EditText back into the model. Setters and change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes those bits, clears them, and updates only the
 * views whose bits are set. Each observable read during binding is registered under a local id
 * 0–4, so later changes come back through onFieldChange, and clicks are routed either through
 * InternalClickListener into _internalCallbackOnClick or through small listener objects that
 * forward to the model.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.pelnora.ningbo110.BR;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.MoveCarInfoViewModel;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;
import com.pelnora.ningbo110.widget.ReSizeScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implements ClickCallback so the three InternalClickListener instances made in the constructor
 * can report clicks back here, each tagged with its own source id.
 */
public class MoveCarFillInfoFragmentTestBindingImpl extends MoveCarFillInfoFragmentTestBinding implements InternalClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps layout ids to slots 11–37 of the bindings array for views that only need a field
        // reference; slots 0–10 hold the views that carry binding expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 11);
        sViewsWithIds.put(R.id.title_bar, 12);
        sViewsWithIds.put(R.id.btn_back, 13);
        sViewsWithIds.put(R.id.title_text, 14);
        sViewsWithIds.put(R.id.scroll_view, 15);
        sViewsWithIds.put(R.id.car_number_layout, 16);
        sViewsWithIds.put(R.id.info_layout, 17);
        sViewsWithIds.put(R.id.car_num_color, 18);
        sViewsWithIds.put(R.id.car_num_color_text, 19);
        sViewsWithIds.put(R.id.car_yellow_type_layout, 20);
        sViewsWithIds.put(R.id.car_yellow_type, 21);
        sViewsWithIds.put(R.id.move_car_info_number_layout, 22);
        sViewsWithIds.put(R.id.car_num_pro, 23);
        sViewsWithIds.put(R.id.car_num_text_bag, 24);
        sViewsWithIds.put(R.id.car_address, 25);
        sViewsWithIds.put(R.id.move_car_info_content_layout, 26);
        sViewsWithIds.put(R.id.move_car_word_num, 27);
        sViewsWithIds.put(R.id.move_car_word, 28);
        sViewsWithIds.put(R.id.tag_layout, 29);
        sViewsWithIds.put(R.id.textView38, 30);
        sViewsWithIds.put(R.id.textView37, 31);
        sViewsWithIds.put(R.id.add_car_info, 32);
        sViewsWithIds.put(R.id.add_car_text, 33);
        sViewsWithIds.put(R.id.move_car_tips, 34);
        sViewsWithIds.put(R.id.move_car_tryout_btn, 35);
        sViewsWithIds.put(R.id.line_7, 36);
        sViewsWithIds.put(R.id.help_view, 37);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView3;
    @NonNull
    private final ImageView mboundView6;
    @NonNull
    private final ImageView mboundView7;
    @NonNull
    private final ImageView mboundView8;
    @NonNull
    private final ImageView mboundView9;
    /**
     * The three click callbacks are created once in the constructor and attached in
     * executeBindings only when the full-rebind bit is set, because they do not depend on which
     * model is bound.
     */
    @Nullable
    private final View.OnClickListener mCallback59;
    @Nullable
    private final View.OnClickListener mCallback57;
    @Nullable
    private final View.OnClickListener mCallback58;
    // listeners
    private OnClickListenerImpl mViewModelOnDeletePhotoAndroidViewViewOnClickListener;
    /**
     * Both listener holders are created on the first binding that has a non-null model and are
     * then reused; setValue only swaps the model they forward to.
     */
    private OnClickListenerImpl1 mViewModelOnAddPhotoAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener carNumTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.plateNo.get()
            //         is viewModel.plateNo.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(carNumText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.plateNo
            ObservableField<java.lang.String> viewModelPlateNo = null;
            // viewModel.plateNo != null
            boolean viewModelPlateNoJavaLangObjectNull = false;
            // viewModel
            MoveCarInfoViewModel viewModel = mViewModel;

            // Text typed into carNumText reaches plateNo only when both the model and its plateNo
            // field exist; otherwise the edit is dropped and the model keeps its old value.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.plateNo
                viewModelPlateNo = viewModel.getPlateNo();
                // viewModel.plateNo != null
                viewModelPlateNoJavaLangObjectNull = (viewModelPlateNo) != (null);
                if (viewModelPlateNoJavaLangObjectNull) {
                    // viewModel.plateNo.set(((java.lang.String) callbackArg_0))
                    viewModelPlateNo.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    // state field after binding
    private long mDirtyFlags = -1L;

    public MoveCarFillInfoFragmentTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 is the size of the bindings array (slots 0–37), which matches the highest index, 37,
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private MoveCarFillInfoFragmentTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is how many observable local fields the base class tracks, matching registration
        // ids 0–4 used in executeBindings and onFieldChange.
        super(bindingComponent, root, 5
            , (RelativeLayout) bindings[32]
            , (TextView) bindings[33]
            , (ImageButton) bindings[13]
            , (Button) bindings[10]
            , (TextView) bindings[25]
            , (TextView) bindings[5]
            , (RelativeLayout) bindings[18]
            , (TextView) bindings[19]
            , (RelativeLayout) bindings[23]
            , (TextView) bindings[1]
            , (EditText) bindings[2]
            , (RelativeLayout) bindings[24]
            , (RelativeLayout) bindings[16]
            , (TextView) bindings[21]
            , (RelativeLayout) bindings[20]
            , (RelativeLayout) bindings[37]
            , (LinearLayout) bindings[17]
            , (View) bindings[36]
            , (RelativeLayout) bindings[26]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[22]
            , (TextView) bindings[34]
            , (TextView) bindings[35]
            , (EditText) bindings[28]
            , (TextView) bindings[27]
            , (ReSizeScrollView) bindings[15]
            , (TagFlowLayout) bindings[29]
            , (TextView) bindings[31]
            , (TextView) bindings[30]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[11]
            , (TextView) bindings[14]
            );
        // Expression-bound views have their binding tags cleared here, after mapBindings has
        // already found them by those tags.
        this.btnInfoNext.setTag(null);
        this.carGetAddress.setTag(null);
        this.carNumProText.setTag(null);
        this.carNumText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        // The three photo views get distinct tags "0", "1" and "2". They share one delete listener
        // in executeBindings, so each clicked view carries its own value that the listener can
        // read.
        this.mboundView6.setTag("0");
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag("1");
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag("2");
        this.mboundView9 = (ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.moveCarInfoLocationLayout.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        // listeners
        mCallback59 = new InternalClickListener(this, 3);
        // Source ids choose the branch in _internalCallbackOnClick: 1 is carNumProText, 2 is
        // moveCarInfoLocationLayout and 3 is btnInfoNext.
        mCallback57 = new InternalClickListener(this, 1);
        mCallback58 = new InternalClickListener(this, 2);
        // Sets the full-rebind bit so that the first executeBindings attaches the fixed listeners
        // and reads every observable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x40 is the full-rebind bit, and every mask tested
                // in executeBindings includes it, so any other pending bits would be redundant.
                // Bits 0x1 to 0x10 belong to pro, address, plateNo, enable and imagePaths, and
                // 0x20 belongs to the viewModel variable.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some view still needs updating; executeBindings resets the field
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable exists in this layout; any other id returns false so the
        // caller can tell the value was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((MoveCarInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MoveCarInfoViewModel ViewModel) {
        // The reference is stored before bit 0x20 is set, so the requested rebind reads the new
        // model. 0x20 is part of every observable mask, so all five fields are re-read and
        // re-registered against the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passed to updateRegistration, so each case
        // maps one observable to its own dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPro((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelAddress((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPlateNo((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelEnable((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelImagePaths((androidx.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPro(ObservableField<java.lang.String> ViewModelPro, int fieldId) {
        // Only a whole-object notification (BR._all) marks bit 0x1 and returns true, which asks
        // for a rebind; any other field id returns false and leaves the views as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddress(ObservableField<java.lang.String> ViewModelAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlateNo(ObservableField<java.lang.String> ViewModelPlateNo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnable(ObservableBoolean ViewModelEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change reported with BR._all marks 0x10, which makes the whole photo section recompute its
     * visibilities and paths together.
     */
    private boolean onChangeViewModelImagePaths(androidx.databinding.ObservableArrayList<java.lang.String> ViewModelImagePaths, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals start as 0, null or false, so a missing model or field gives empty text, a
        // disabled button and an image list of size 0.
        float viewModelEnableBoolean05f10f = 0;
        java.lang.String viewModelImagePathsGet2 = null;
        java.lang.String viewModelImagePathsGet1 = null;
        ObservableField<java.lang.String> viewModelPro = null;
        java.lang.String viewModelProGet = null;
        View.OnClickListener viewModelOnDeletePhotoAndroidViewView = null;
        int viewModelImagePathsSize = 0;
        ObservableField<java.lang.String> viewModelAddress = null;
        boolean viewModelImagePathsSizeInt0 = false;
        java.lang.String viewModelPlateNoGet = null;
        ObservableField<java.lang.String> viewModelPlateNo = null;
        View.OnClickListener viewModelOnAddPhotoAndroidViewView = null;
        boolean viewModelImagePathsSizeInt11 = false;
        java.lang.String viewModelImagePathsSizeInt0ViewModelImagePathsGet0 = null;
        int viewModelImagePathsSizeInt3ViewVISIBLEViewGONE = 0;
        java.lang.String viewModelImagePathsGet0 = null;
        int viewModelImagePathsSizeInt1ViewGONEViewVISIBLE = 0;
        boolean viewModelEnableBooleanTrue = false;
        java.lang.String viewModelImagePathsSizeInt2ViewModelImagePathsGet2 = null;
        java.lang.String viewModelImagePathsSizeInt1ViewModelImagePathsGet1 = null;
        int viewModelImagePathsSizeInt3ViewGONEViewVISIBLE = 0;
        ObservableBoolean viewModelEnable = null;
        MoveCarInfoViewModel viewModel = mViewModel;
        boolean viewModelImagePathsSizeInt21 = false;
        java.lang.String viewModelAddressGet = null;
        androidx.databinding.ObservableArrayList<java.lang.String> viewModelImagePaths = null;
        int viewModelImagePathsSizeInt2ViewGONEViewVISIBLE = 0;

        // 0x7f covers the five observable bits, the model bit and the full-rebind bit; bits from
        // 0x80 upward are set only inside this pass to record which branches were taken.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is full rebind 0x40, plus model 0x20, plus pro 0x1. The same pattern repeats
            // below with 0x62, 0x64, 0x68 and 0x70 for address, plateNo, enable and imagePaths.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pro
                        viewModelPro = viewModel.getPro();
                    }
                    // The registration is refreshed even when viewModelPro is null, so change
                    // tracking follows whatever object the current model returns, including none.
                    updateRegistration(0, viewModelPro);


                    if (viewModelPro != null) {
                        // read viewModel.pro.get()
                        viewModelProGet = viewModelPro.get();
                    }
            }
            // The listener holders depend only on the model (0x60), not on any observable. With a
            // null model both stay null, and the photo views lose their click listeners.
            if (((dirtyFlags & 0x60L) != 0) && (viewModel != null)) {
                    // read viewModel::onDeletePhoto
                    viewModelOnDeletePhotoAndroidViewView = (((mViewModelOnDeletePhotoAndroidViewViewOnClickListener == null) ? (mViewModelOnDeletePhotoAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnDeletePhotoAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onAddPhoto
                    viewModelOnAddPhotoAndroidViewView = (((mViewModelOnAddPhotoAndroidViewViewOnClickListener == null) ? (mViewModelOnAddPhotoAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnAddPhotoAndroidViewViewOnClickListener).setValue(viewModel));
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.address
                        viewModelAddress = viewModel.getAddress();
                    }
                    updateRegistration(1, viewModelAddress);


                    if (viewModelAddress != null) {
                        // read viewModel.address.get()
                        viewModelAddressGet = viewModelAddress.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.plateNo
                        viewModelPlateNo = viewModel.getPlateNo();
                    }
                    updateRegistration(2, viewModelPlateNo);


                    if (viewModelPlateNo != null) {
                        // read viewModel.plateNo.get()
                        viewModelPlateNoGet = viewModelPlateNo.get();
                    }
            }
            // A null model or enable field leaves viewModelEnableBooleanTrue false. For example,
            // enable true gives alpha 1f and an enabled button, while false or missing gives 0.5f
            // and a disabled one.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enable
                        viewModelEnable = viewModel.getEnable();
                    }
                    updateRegistration(3, viewModelEnable);


                    if (viewModelEnable != null) {
                        // read viewModel.enable.get()
                        viewModelEnableBooleanTrue = viewModelEnable.get();
                    }
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelEnableBooleanTrue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.enable.get() ? 1f : 0.5f
                    viewModelEnableBoolean05f10f = ((viewModelEnableBooleanTrue) ? (1f) : (0.5f));
            }
            // The size falls back to 0 when the model or list is null, which leaves only the
            // add-photo view visible.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imagePaths
                        viewModelImagePaths = viewModel.getImagePaths();
                    }
                    updateRegistration(4, viewModelImagePaths);


                    if (viewModelImagePaths != null) {
                        // read viewModel.imagePaths.size()
                        viewModelImagePathsSize = viewModelImagePaths.size();
                    }


                    // read viewModel.imagePaths.size() < 1
                    boolean viewModelImagePathsSizeInt1 = (viewModelImagePathsSize) < (1);
                    // read viewModel.imagePaths.size() < 2
                    boolean viewModelImagePathsSizeInt2 = (viewModelImagePathsSize) < (2);
                    // read viewModel.imagePaths.size() > 0
                    viewModelImagePathsSizeInt0 = (viewModelImagePathsSize) > (0);
                    // read viewModel.imagePaths.size() < 3
                    boolean viewModelImagePathsSizeInt3 = (viewModelImagePathsSize) < (3);
                    // read viewModel.imagePaths.size() > 1
                    viewModelImagePathsSizeInt11 = (viewModelImagePathsSize) > (1);
                    // read viewModel.imagePaths.size() > 2
                    viewModelImagePathsSizeInt21 = (viewModelImagePathsSize) > (2);
                // Each comparison sets a branch bit so the later index reads happen only when the
                // list is long enough: 0x400 for size > 0, 0x40000 for size > 1 and 0x10000 for
                // size > 2.
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelImagePathsSizeInt1) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelImagePathsSizeInt2) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelImagePathsSizeInt0) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelImagePathsSizeInt3) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelImagePathsSizeInt11) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelImagePathsSizeInt21) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read viewModel.imagePaths.size() < 1 ? View.GONE : View.VISIBLE
                    viewModelImagePathsSizeInt1ViewGONEViewVISIBLE = ((viewModelImagePathsSizeInt1) ? (View.GONE) : (View.VISIBLE));
                    // read viewModel.imagePaths.size() < 2 ? View.GONE : View.VISIBLE
                    viewModelImagePathsSizeInt2ViewGONEViewVISIBLE = ((viewModelImagePathsSizeInt2) ? (View.GONE) : (View.VISIBLE));
                    // read viewModel.imagePaths.size() < 3 ? View.VISIBLE : View.GONE
                    viewModelImagePathsSizeInt3ViewVISIBLEViewGONE = ((viewModelImagePathsSizeInt3) ? (View.VISIBLE) : (View.GONE));
                    // read viewModel.imagePaths.size() < 3 ? View.GONE : View.VISIBLE
                    viewModelImagePathsSizeInt3ViewGONEViewVISIBLE = ((viewModelImagePathsSizeInt3) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // The index reads are guarded. With size 2, bits 0x400 and 0x40000 are set but 0x10000 is
        // not, so get(0) and get(1) run and get(2) is never attempted.
        if (((dirtyFlags & 0x10000L) != 0) && (viewModelImagePaths != null)) {
            // read viewModel.imagePaths.get(2)
            viewModelImagePathsGet2 = viewModelImagePaths.get(2);
        }
        if (((dirtyFlags & 0x40000L) != 0) && (viewModelImagePaths != null)) {
            // read viewModel.imagePaths.get(1)
            viewModelImagePathsGet1 = viewModelImagePaths.get(1);
        }
        if (((dirtyFlags & 0x400L) != 0) && (viewModelImagePaths != null)) {
            // read viewModel.imagePaths.get(0)
            viewModelImagePathsGet0 = viewModelImagePaths.get(0);
        }
        // A slot beyond the list length gets a null path, so loadImage receives null for any
        // position that has no photo.
        if ((dirtyFlags & 0x70L) != 0) {
            // read viewModel.imagePaths.size() > 0 ? viewModel.imagePaths.get(0) : null
            viewModelImagePathsSizeInt0ViewModelImagePathsGet0 = viewModelImagePathsSizeInt0 ? viewModelImagePathsGet0 : null;
            // read viewModel.imagePaths.size() > 2 ? viewModel.imagePaths.get(2) : null
            viewModelImagePathsSizeInt2ViewModelImagePathsGet2 = viewModelImagePathsSizeInt21 ? viewModelImagePathsGet2 : null;
            // read viewModel.imagePaths.size() > 1 ? viewModel.imagePaths.get(1) : null
            viewModelImagePathsSizeInt1ViewModelImagePathsGet1 = viewModelImagePathsSizeInt11 ? viewModelImagePathsGet1 : null;
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {
            // This runs only on a full rebind, since these listeners and the text watcher do not
            // depend on which model is bound.
            this.btnInfoNext.setOnClickListener(mCallback59);
            this.carNumProText.setOnClickListener(mCallback57);
            // Installs carNumTextandroidTextAttrChanged as the watcher's after-change callback, so
            // typing in carNumText flows back into plateNo.
            TextViewBindingAdapter.setTextWatcher(this.carNumText, null, null, null, carNumTextandroidTextAttrChanged);
            this.moveCarInfoLocationLayout.setOnClickListener(mCallback58);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // setAlpha is applied only when getBuildSdkInt() reports 11 or higher; setEnabled runs
            // on every level.
            if (getBuildSdkInt() >= 11) {
                this.btnInfoNext.setAlpha(viewModelEnableBoolean05f10f);
            }
            this.btnInfoNext.setEnabled(viewModelEnableBooleanTrue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.carGetAddress, viewModelAddressGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.carNumProText, viewModelProGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.carNumText, viewModelPlateNoGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // All three photo views share the delete listener and differ only by the tags set in
            // the constructor; mboundView9 gets the add listener.
            this.mboundView6.setOnClickListener(viewModelOnDeletePhotoAndroidViewView);
            this.mboundView7.setOnClickListener(viewModelOnDeletePhotoAndroidViewView);
            this.mboundView8.setOnClickListener(viewModelOnDeletePhotoAndroidViewView);
            this.mboundView9.setOnClickListener(viewModelOnAddPhotoAndroidViewView);
        }
        // Worked cases: size 0 shows only mboundView9. Size 2 shows 6 and 7 plus 9. Size 3 shows
        // 6, 7 and 8 and hides 9, so the add view appears only while fewer than three paths exist.
        if ((dirtyFlags & 0x70L) != 0) {
            this.mboundView6.setVisibility(viewModelImagePathsSizeInt1ViewGONEViewVISIBLE);
            ViewBindingAdapters.loadImage(this.mboundView6, viewModelImagePathsSizeInt0ViewModelImagePathsGet0);
            this.mboundView7.setVisibility(viewModelImagePathsSizeInt2ViewGONEViewVISIBLE);
            ViewBindingAdapters.loadImage(this.mboundView7, viewModelImagePathsSizeInt1ViewModelImagePathsGet1);
            this.mboundView8.setVisibility(viewModelImagePathsSizeInt3ViewGONEViewVISIBLE);
            ViewBindingAdapters.loadImage(this.mboundView8, viewModelImagePathsSizeInt2ViewModelImagePathsGet2);
            this.mboundView9.setVisibility(viewModelImagePathsSizeInt3ViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private MoveCarInfoViewModel value;
        /**
         * Returns null for a null model, so setOnClickListener clears the listener rather than
         * installing one that would call onDeletePhoto on null.
         */
        public OnClickListenerImpl setValue(MoveCarInfoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the clicked view through, so the model receives the photo view that carries
            // one of the tags "0" to "2".
            this.value.onDeletePhoto(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private MoveCarInfoViewModel value;
        /**
         * Same null rule as OnClickListenerImpl.setValue, so a null model clears the add-photo
         * listener.
         */
        public OnClickListenerImpl1 setValue(MoveCarInfoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onAddPhoto(arg0);
        }
    }
    // Callback Stub
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Each case reads mViewModel at click time and ignores the click when it is null, so
        // clicks before a model is set, or after it is cleared, do nothing.
        switch(sourceId) {
            case 3: {
                // viewModel
                MoveCarInfoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Source id 3 comes from btnInfoNext, which is disabled while enable is false.
                    viewModel.onClickMoveCar();
                }
                break;
            }
            case 1: {
                // viewModel
                MoveCarInfoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Source id 1 comes from carNumProText.
                    viewModel.onClickPro();
                }
                break;
            }
            case 2: {
                // viewModel
                MoveCarInfoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Source id 2 comes from moveCarInfoLocationLayout, the view near
                    // carGetAddress whose text shows the address field.
                    viewModel.onClickLoaction();
                }
                break;
            }
        }
    }
}
