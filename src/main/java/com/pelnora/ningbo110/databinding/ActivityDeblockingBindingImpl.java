/*
 * Binds a deblocking form screen to a DeblockingViewModel. The screen has a numbers text box with
 * a "length/100" counter, up to three photo thumbnails with an add view, two tag flow layouts, a
 * loading indicator and a commit button. Changes to five observables in the view model, or a new
 * view model, set bits in mDirtyFlags and request a rebind. executeBindings then takes those bits,
 * reads only the values they touch, and pushes them into the views. Text edits flow back into
 * viewModel.numbers through an inverse listener, and clicks reach the view model through a shared
 * delete listener or through numbered callbacks. The commit button stays at half opacity unless
 * photos, numbers, a selected car number and allPlatforms are all present.
 */
package com.pelnora.ningbo110.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.listener.InternalClickListener;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.DeblockingViewModel;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implements ClickCallback so the two InternalClickListener instances created in the constructor
 * call back into _internalCallbackOnClick, each with its own source id.
 */
public class ActivityDeblockingBindingImpl extends ActivityDeblockingBinding implements InternalClickListener.ClickCallback {

    /**
     * Stays null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expressions to their slots in the bindings array
     * handed to the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // writes the edited text back into viewModel.numbers
    private InverseBindingListener mNumbersAttrChanged = new InverseBindingListener() {
        // Runs on every text change in the EditText and copies its current text into
        // viewModel.numbers. If either the view model or the field is null, the edit is dropped.
        // Calling set() on the field reaches onChangeViewModelNumbers, which marks bit 0x2 so the
        // counter and text are rebound.
        @Override
        public void onChange() {
            // localize variables for thread safety
            // viewModel.numbers
            String viewModelNumbers = TextViewBindingAdapter.getTextString(mboundView1);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.numbers != null
            boolean viewModelNumbersJavaLangObjectNull = false;
            // viewModel
            DeblockingViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                ObservableField<String> viewModelNumbers1 = viewModel.numbers;

                viewModelNumbersJavaLangObjectNull = (viewModelNumbers1) != (null);
                if (viewModelNumbersJavaLangObjectNull) {

                    viewModelNumbers1.set(viewModelNumbers);
                }
            }
        }
    };
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * The numbers text box, two-way bound to viewModel.numbers: values flow in during
     * executeBindings and out through mNumbersAttrChanged.
     */
    @NonNull
    private final EditText mboundView1;
    /**
     * Shows the character counter, for example "4/100" for a four-character value.
     */
    @NonNull
    private final TextView mboundView2;
    /**
     * First thumbnail, tagged "0". It is visible once at least one photo exists and shows
     * imagePaths element 0.
     */
    @NonNull
    private final ImageView mboundView3;
    /**
     * Second thumbnail, tagged "1". It is visible only when at least two photos exist.
     */
    @NonNull
    private final ImageView mboundView4;
    /**
     * Third thumbnail, tagged "2". It is visible only when three or more photos exist.
     */
    @NonNull
    private final ImageView mboundView5;
    /**
     * Add-photo view. It is visible while fewer than three photos exist, and its clicks arrive as
     * source id 1.
     */
    @NonNull
    private final ImageView mboundView6;
    /**
     * Platform tag layout. It gets its adapter, click listener and select listener from the view
     * model.
     */
    @NonNull
    private final TagFlowLayout mboundView7;
    // listeners
    private OnClickListenerImpl mDeletePhotoListener;

    static {
        sIncludes = null;
        // Slots 11 to 14 hold views found only by id. Slots 0 to 10 are the views with bindings,
        // which mapBindings finds through the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 11);
        sViewsWithIds.put(R.id.btn_back, 12);
        sViewsWithIds.put(R.id.scroll_view, 13);
        sViewsWithIds.put(R.id.rect_view, 14);
    }

    /**
     * 15 is the size of the bindings array, covering slot indices 0 through 14.
     */
    public ActivityDeblockingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityDeblockingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots (local field ids 0 to 4) that updateRegistration
        // uses below. The casts hand the tag-based and id-based views to the base binding's public
        // fields.
        super(bindingComponent, root, 5
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.Button) bindings[9]
            , (com.zhy.view.flowlayout.TagFlowLayout) bindings[8]
            , (com.pelnora.ningbo110.widget.IndeterminateLoadingView) bindings[10]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ScrollView) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            );

        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.deblockingCommit.setTag(null);
        this.deblockingNumberLayout.setTag(null);
        this.loading.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        // Instead of being cleared, the three thumbnails get tags "0", "1" and "2". All three
        // share one delete listener, so the tag is what differs on the view passed to
        // onDeletePhoto.
        this.mboundView3.setTag("0");
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag("1");
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag("2");
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.zhy.view.flowlayout.TagFlowLayout) bindings[7];
        this.mboundView7.setTag(null);
        // Attaches this binding to the root view.
        setRootTag(root);
        // listeners
        mCallback21 = new InternalClickListener(this, 2);
        // Source id 1 belongs to the add-photo view and id 2 to the commit button;
        // _internalCallbackOnClick switches on these ids.
        mCallback20 = new InternalClickListener(this, 1);

        // Forces the first executeBindings to bind everything, including the listeners that are
        // attached only once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed, which discards the field's all-ones
                // initial value. 0x40 is part of every mask in executeBindings, so a full pass
                // follows.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change is waiting for the next executeBindings. There are no
            // child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1, the view model, is accepted. Any other id leaves the state untouched and
     * returns false. A non-null value of another type fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((DeblockingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DeblockingViewModel ViewModel) {
        // The model is stored before bit 0x20 is set, so the pass that follows reads the new
        // model. 0x20 is part of the masks 0x60, 0x62, 0x64, 0x70 and 0x7b, so every adapter,
        // listener and observable value is re-read, and the registrations move to the new model's
        // fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 allPlatforms, 1 numbers, 2
        // loading, 3 selectedCarNumber, 4 imagePaths. Returning true lets the base class schedule
        // a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAllPlatforms((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelNumbers((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelSelectedCarNumber((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelImagePaths((ObservableList<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler here reacts only to field id 0, the change id that ObservableField and
     * ObservableBoolean report on set(). Under the lock it ORs its own bit, from 0x1 for slot 0 up
     * to 0x10 for slot 4, and returns true. Any other field id is ignored.
     */
    private boolean onChangeViewModelAllPlatforms(ObservableField<String> ViewModelAllPlatforms, int fieldId) {
        switch (fieldId) {
            case 0:
            {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelNumbers(ObservableField<String> ViewModelNumbers, int fieldId) {
        switch (fieldId) {
            case 0:
            {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        switch (fieldId) {
            case 0:
            {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSelectedCarNumber(ObservableField<String> ViewModelSelectedCarNumber, int fieldId) {
        switch (fieldId) {
            case 0:
            {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * The base class reports every list mutation with field id 0. Adding or removing a photo
     * therefore sets 0x10, which refreshes the thumbnails and the commit alpha.
     */
    private boolean onChangeViewModelImagePaths(ObservableList<String> ViewModelImagePaths, int fieldId) {
        switch (fieldId) {
            case 0:
            {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Works on a local copy of the flags. Bits 0x1 to 0x40 come from changes. Bits from 0x80 up
     * are set only in the copy, to record which side of each condition was taken, so later steps
     * read list elements and observables only when their result is needed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock. A change that arrives during the pass
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        float commitAlpha = 0;
        String javaLangStringViewModelImagePathsGet0 = null;
        String javaLangStringViewModelImagePathsGet1 = null;
        String javaLangStringViewModelImagePathsGet2 = null;
        String viewModelImagePathsSize0JavaLangStringViewModelImagePathsGet0 = null;
        String viewModelImagePathsSizeGt1JavaLangStringViewModelImagePathsGet1 = null;
        String viewModelImagePathsSizeGt2JavaLangStringViewModelImagePathsGet2 = null;
        int viewModelNumbersGetValueLength = 0;
        String viewModelNumbersGetValueLengthJavaLangStringBuilderAppend = null;
        boolean viewModelImagePathsSizeLt1 = false;
        boolean viewModelImagePathsSizeLt2 = false;
        boolean viewModelImagePathsSizeLt3 = false;
        boolean viewModelImagePathsSizeGt1 = false;
        boolean viewModelImagePathsSizeGt2 = false;
        boolean viewModelImagePathsSize0 = false;
        boolean viewModelNumbersGetValueUtilsIsEmpty = false;
        boolean viewModelSelectedCarNumberGetValueUtilsIsEmpty = false;
        boolean viewModelAllPlatformsGetValueUtilsIsEmpty = false;
        boolean hasPhotosAndNumbers = false;
        boolean hasPhotosNumbersAndCarNumber = false;
        boolean canCommit = false;
        View.OnClickListener viewModelDeletePhotoAndroidViewViewOnClickListenerNullAndroidViewViewOnClickListenerNull = null;
        ObservableList<String> viewModelImagePaths = null;
        int viewModelImagePathsSize = 0;
        TagFlowLayout.OnTagClickListener viewModelNumberClickListener = null;
        TagFlowLayout.OnTagClickListener viewModelPlatformClickListener = null;
        TagFlowLayout.OnSelectListener viewModelPlatformSelectListener = null;
        ObservableBoolean viewModelLoading = null;
        boolean viewModelLoadingGet = false;
        int viewModelLoadingGetViewVISIBLEViewViewGONE = 0;
        String viewModelAllPlatformsGetValue = null;
        ObservableField<String> viewModelNumbers = null;
        ObservableField<String> viewModelAllPlatforms = null;
        ObservableField<String> viewModelSelectedCarNumber = null;
        String viewModelNumbersGetValue = null;
        String viewModelSelectedCarNumberGetValue = null;
        TagAdapter<String> viewModelPlatformAdapter = null;
        TagAdapter<String> viewModelCarNumberAdapter = null;
        int viewModelImagePathsSizeLt1ImageView0GONEImageView0VISIBLE = 0;
        int viewModelImagePathsSizeLt2ImageView0GONEImageView0VISIBLE = 0;
        int viewModelImagePathsSizeLt3ImageView0VISIBLE = 0;
        int viewModelImagePathsSizeLt3ImageView0GONEImageView0VISIBLE = 0;
        DeblockingViewModel viewModel = mViewModel;

        // 0x7f is the union of all change bits. When none is set, every block below is skipped.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Adapters and listeners are plain fields, not observables, so they are re-read only
            // when the model is replaced (0x20) or on a full pass (0x40).
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.carNumberAdapter
                        viewModelCarNumberAdapter = viewModel.carNumberAdapter;
                        // read viewModel::onDeletePhoto
                        if (mDeletePhotoListener == null) {
                            // One delete listener is created and then reused. setValue points it
                            // at the current model and returns null for a null model.
                            mDeletePhotoListener = new OnClickListenerImpl();
                        }
                        viewModelDeletePhotoAndroidViewViewOnClickListenerNullAndroidViewViewOnClickListenerNull = mDeletePhotoListener.setValue(viewModel);
                        // read viewModel.platformAdapter
                        viewModelPlatformAdapter = viewModel.platformAdapter;
                        // read viewModel.platformClickListener
                        viewModelPlatformClickListener = viewModel.platformClickListener;
                        // read viewModel.platformSelectListener
                        viewModelPlatformSelectListener = viewModel.platformSelectListener;
                        // read viewModel.numberClickListener
                        viewModelNumberClickListener = viewModel.numberClickListener;
                    }
            }
            // Example: the value "AB12" gives the counter "4/100". A null model or a null value
            // keeps the length at 0, giving "0/100".
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.numbers
                        viewModelNumbers = viewModel.numbers;
                    }
                    // Moves the listener in slot 1 to the current numbers field, or drops it when
                    // the field is null. Later set() calls on that field then reach
                    // onChangeViewModelNumbers.
                    updateRegistration(1, viewModelNumbers);

                    if (viewModelNumbers != null) {
                        // read viewModel.numbers.get()
                        viewModelNumbersGetValue = viewModelNumbers.get();
                    }

                    if (viewModelNumbersGetValue != null) {
                        // read (viewModel.numbers.get()).length()
                        viewModelNumbersGetValueLength = viewModelNumbersGetValue.length();
                    }

                    // read ((viewModel.numbers.get()).length()) + ("/100")
                    viewModelNumbersGetValueLengthJavaLangStringBuilderAppend = viewModelNumbersGetValueLength + "/100";
            }
            // A null model or a null field reads as false, which hides the loading view.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    updateRegistration(2, viewModelLoading);

                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
                // Bits 0x4000 and 0x2000 record the true and false outcomes of the loading value
                // in the local copy.
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelLoadingGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                    // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                    viewModelLoadingGetViewVISIBLEViewViewGONE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x7b is every change bit except loading, that is, anything that can affect the
            // photos or the commit alpha. The photo count is therefore re-read even when only
            // numbers or the car number changed.
            if ((dirtyFlags & 0x7bL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imagePaths
                        viewModelImagePaths = viewModel.imagePaths;
                    }
                    // With a null model the size stays 0, and every later step treats that like an
                    // empty list.
                    updateRegistration(4, viewModelImagePaths);

                    if (viewModelImagePaths != null) {
                        // read viewModel.imagePaths.size()
                        viewModelImagePathsSize = viewModelImagePaths.size();
                    }

                // 0x70 covers only photo-related triggers: imagePaths, a new model, or a full
                // pass. Thumbnail visibilities are derived only then.
                if ((dirtyFlags & 0x70L) != 0) {
                    // read (viewModel.imagePaths.size()) < (1)
                    viewModelImagePathsSizeLt1 = (viewModelImagePathsSize) < (1);
                    // read (viewModel.imagePaths.size()) < (2)
                    viewModelImagePathsSizeLt2 = (viewModelImagePathsSize) < (2);
                    // read (viewModel.imagePaths.size()) < (3)
                    viewModelImagePathsSizeLt3 = (viewModelImagePathsSize) < (3);
                    // read (viewModel.imagePaths.size()) > (1)
                    viewModelImagePathsSizeGt1 = (viewModelImagePathsSize) > (1);
                    // read (viewModel.imagePaths.size()) > (2)
                    viewModelImagePathsSizeGt2 = (viewModelImagePathsSize) > (2);
                // Each pair of bits records one comparison. For example, a size above 2 sets
                // 0x400000, which later allows get(2); a size of 2 or less sets 0x200000, and that
                // read is skipped. get() is therefore never called past the end of the list.
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelImagePathsSizeLt1) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }

                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelImagePathsSizeLt2) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }

                // Size below 3 sets two bits because two visibility results depend on it, the
                // add-photo view and the third thumbnail. Worked cases: size 0 hides all
                // thumbnails and shows the add view; size 2 shows two thumbnails and the add view;
                // size 3 shows three thumbnails and hides the add view.
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelImagePathsSizeLt3) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x8000000L;
                    }
                }

                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelImagePathsSizeGt1) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }

                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelImagePathsSizeGt2) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }

                    // read (viewModel.imagePaths.size()) < (1) ? View.GONE : View.VISIBLE
                    viewModelImagePathsSizeLt1ImageView0GONEImageView0VISIBLE = ((viewModelImagePathsSizeLt1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read (viewModel.imagePaths.size()) < (2) ? View.GONE : View.VISIBLE
                    viewModelImagePathsSizeLt2ImageView0GONEImageView0VISIBLE = ((viewModelImagePathsSizeLt2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read (viewModel.imagePaths.size()) < (3) ? View.VISIBLE : View.GONE
                    viewModelImagePathsSizeLt3ImageView0VISIBLE = ((viewModelImagePathsSizeLt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read (viewModel.imagePaths.size()) < (3) ? View.GONE : View.VISIBLE
                    viewModelImagePathsSizeLt3ImageView0GONEImageView0VISIBLE = ((viewModelImagePathsSizeLt3) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }

                    // read (viewModel.imagePaths.size()) > (0)
                    viewModelImagePathsSize0 = (viewModelImagePathsSize) > (0);
                // The bit that allows get(0) is set only under 0x70, because element 0 feeds only
                // the first thumbnail's image.
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelImagePathsSize0) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // Under 0x7b, a size above 0 allows reading numbers for the commit check. With no
                // photos the commit test is already false, so numbers is not read for it.
                if((dirtyFlags & 0x7bL) != 0) {
                    if(viewModelImagePathsSize0) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x400000L) != 0) {
                if (viewModelImagePaths != null) {
                    // read viewModel.imagePaths.get(2)
                    javaLangStringViewModelImagePathsGet2 = viewModelImagePaths.get(2);
                }
        }
        // These element reads run after the batch, so each get() happens only when its recorded
        // comparison proves that the index exists.
        if ((dirtyFlags & 0x4000000L) != 0) {
                if (viewModelImagePaths != null) {
                    // read viewModel.imagePaths.get(1)
                    javaLangStringViewModelImagePathsGet1 = viewModelImagePaths.get(1);
                }
        }
        // Re-reads numbers for the non-empty test and re-applies the slot 1 registration to the
        // same field.
        if ((dirtyFlags & 0x1000000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.numbers
                        viewModelNumbers = viewModel.numbers;
                    }
                    updateRegistration(1, viewModelNumbers);

                    if (viewModelNumbers != null) {
                        // read viewModel.numbers.get()
                        viewModelNumbersGetValue = viewModelNumbers.get();
                    }

                    // read !TextUtils.isEmpty(viewModel.numbers.get())
                    viewModelNumbersGetValueUtilsIsEmpty = !TextUtils.isEmpty(viewModelNumbersGetValue);
        }
        if ((dirtyFlags & 0x10000L) != 0) {
                    if (viewModelImagePaths != null) {
                        // read viewModel.imagePaths.get(0)
                        javaLangStringViewModelImagePathsGet0 = viewModelImagePaths.get(0);
                    }
        }
        // When the list is too short, the image value stays null, so the hidden thumbnail receives
        // null from loadImage's argument.
        if ((dirtyFlags & 0x70L) != 0) {
                    // read (viewModel.imagePaths.size()) > (0) ? viewModel.imagePaths.get(0) : null
                    viewModelImagePathsSize0JavaLangStringViewModelImagePathsGet0 = ((viewModelImagePathsSize0) ? (javaLangStringViewModelImagePathsGet0) : (null));
                    // read (viewModel.imagePaths.size()) > (2) ? viewModel.imagePaths.get(2) : null
                    viewModelImagePathsSizeGt2JavaLangStringViewModelImagePathsGet2 = ((viewModelImagePathsSizeGt2) ? (javaLangStringViewModelImagePathsGet2) : (null));
                    // read (viewModel.imagePaths.size()) > (1) ? viewModel.imagePaths.get(1) : null
                    viewModelImagePathsSizeGt1JavaLangStringViewModelImagePathsGet1 = ((viewModelImagePathsSizeGt1) ? (javaLangStringViewModelImagePathsGet1) : (null));
        }
        // True only with at least one photo and non-empty numbers. For example, one photo and ""
        // gives false and sets 0x80.
        if ((dirtyFlags & 0x7bL) != 0) {
                    // read (viewModel.imagePaths.size()) > (0) ? !TextUtils.isEmpty(viewModel.numbers.get()) : false
                    hasPhotosAndNumbers = ((viewModelImagePathsSize0) ? (viewModelNumbersGetValueUtilsIsEmpty) : (false));
                if((dirtyFlags & 0x7bL) != 0) {
                    if(hasPhotosAndNumbers) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
        }
        // selectedCarNumber is read and registered only once photos and numbers are present.
        // Before that, its value could not change the result.
        if ((dirtyFlags & 0x100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedCarNumber
                        viewModelSelectedCarNumber = viewModel.selectedCarNumber;
                    }
                    updateRegistration(3, viewModelSelectedCarNumber);

                    if (viewModelSelectedCarNumber != null) {
                        // read viewModel.selectedCarNumber.get()
                        viewModelSelectedCarNumberGetValue = viewModelSelectedCarNumber.get();
                    }

                    // read !TextUtils.isEmpty(viewModel.selectedCarNumber.get())
                    viewModelSelectedCarNumberGetValueUtilsIsEmpty = !TextUtils.isEmpty(viewModelSelectedCarNumberGetValue);
        }
        // Adds the selected car number to the chain. Bit 0x400 then allows allPlatforms to be
        // read.
        if ((dirtyFlags & 0x7bL) != 0) {
                    // read previous condition ? !TextUtils.isEmpty(viewModel.selectedCarNumber.get()) : false
                    hasPhotosNumbersAndCarNumber = ((hasPhotosAndNumbers) ? (viewModelSelectedCarNumberGetValueUtilsIsEmpty) : (false));
                if((dirtyFlags & 0x7bL) != 0) {
                    if(hasPhotosNumbersAndCarNumber) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
        }
        // allPlatforms is read and registered in slot 0 only when the three earlier conditions
        // hold.
        if ((dirtyFlags & 0x400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.allPlatforms
                        viewModelAllPlatforms = viewModel.allPlatforms;
                    }
                    updateRegistration(0, viewModelAllPlatforms);

                    if (viewModelAllPlatforms != null) {
                        // read viewModel.allPlatforms.get()
                        viewModelAllPlatformsGetValue = viewModelAllPlatforms.get();
                    }

                    // read !TextUtils.isEmpty(viewModel.allPlatforms.get())
                    viewModelAllPlatformsGetValueUtilsIsEmpty = !TextUtils.isEmpty(viewModelAllPlatformsGetValue);
        }
        // canCommit keeps its false default unless all four conditions hold. For example, two
        // photos, "AB", a selected car number and an empty allPlatforms give false and an alpha of
        // 0.5. Once allPlatforms becomes non-empty, the slot 0 listener sets 0x1 and the next pass
        // gives 1.0.
        if ((dirtyFlags & 0x7bL) != 0) {
                    // read previous condition ? !TextUtils.isEmpty(viewModel.allPlatforms.get()) : false
                    if (hasPhotosNumbersAndCarNumber) {
                        canCommit = viewModelAllPlatformsGetValueUtilsIsEmpty;
                    }
                if((dirtyFlags & 0x7bL) != 0) {
                    if(canCommit) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read canCommit ? 1.0f : 0.5f
                    commitAlpha = ((canCommit) ? (1.0f) : (0.5f));
        }
        if ((dirtyFlags & 0x7bL) != 0) {

            // View.setAlpha exists from API level 11, so the alpha is applied only when the build
            // SDK level is at least 11.
            if (getBuildSdkInt() >= 11) {

                this.deblockingCommit.setAlpha(commitAlpha);
            }
        }
        // Only a full pass attaches these. The click callbacks and the text listener read
        // mViewModel when an event happens, so they need no rebinding when the model changes.
        if ((dirtyFlags & 0x40L) != 0) {

            this.deblockingCommit.setOnClickListener(mCallback21);
            // Only the final argument, the attribute-change listener, is given. Every text change
            // therefore calls mNumbersAttrChanged.
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mNumbersAttrChanged);
            this.mboundView6.setOnClickListener(mCallback20);
        }
        // Rebinds adapters and listeners from the new model. A null model passes nulls, and the
        // thumbnails lose their delete listener.
        if ((dirtyFlags & 0x60L) != 0) {

            ViewBindingAdapters.setTagAdapter(this.deblockingNumberLayout, viewModelCarNumberAdapter);
            ViewBindingAdapters.setTagClickListener(this.deblockingNumberLayout, viewModelNumberClickListener);
            this.mboundView3.setOnClickListener(viewModelDeletePhotoAndroidViewViewOnClickListenerNullAndroidViewViewOnClickListenerNull);
            this.mboundView4.setOnClickListener(viewModelDeletePhotoAndroidViewViewOnClickListenerNullAndroidViewViewOnClickListenerNull);
            this.mboundView5.setOnClickListener(viewModelDeletePhotoAndroidViewViewOnClickListenerNullAndroidViewViewOnClickListenerNull);
            ViewBindingAdapters.setTagAdapter(this.mboundView7, viewModelPlatformAdapter);
            ViewBindingAdapters.setTagClickListener(this.mboundView7, viewModelPlatformClickListener);
            ViewBindingAdapters.setTagSelectListener(this.mboundView7, viewModelPlatformSelectListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.loading.setVisibility(viewModelLoadingGetViewVISIBLEViewViewGONE);
        }
        // The text box and its counter come from the same value, so they are updated together.
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, viewModelNumbersGetValue);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelNumbersGetValueLengthJavaLangStringBuilderAppend);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Each thumbnail gets its visibility from its own size comparison and its image from
            // the matching guarded element.
            this.mboundView3.setVisibility(viewModelImagePathsSizeLt1ImageView0GONEImageView0VISIBLE);
            ViewBindingAdapters.loadImage(this.mboundView3, viewModelImagePathsSize0JavaLangStringViewModelImagePathsGet0);
            this.mboundView4.setVisibility(viewModelImagePathsSizeLt2ImageView0GONEImageView0VISIBLE);
            ViewBindingAdapters.loadImage(this.mboundView4, viewModelImagePathsSizeGt1JavaLangStringViewModelImagePathsGet1);
            this.mboundView5.setVisibility(viewModelImagePathsSizeLt3ImageView0GONEImageView0VISIBLE);
            ViewBindingAdapters.loadImage(this.mboundView5, viewModelImagePathsSizeGt2JavaLangStringViewModelImagePathsGet2);
            // The add view is visible exactly when the third thumbnail is hidden.
            this.mboundView6.setVisibility(viewModelImagePathsSizeLt3ImageView0VISIBLE);
        }
    }
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    /**
     * Attached to the add-photo view with source id 1. mCallback21 has source id 2 and is attached
     * to the commit button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    // callback versions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mViewModel is read when the click happens, so a model set after binding is honored. With
        // no model, the click does nothing. Source 1 calls onAddPhoto and source 2 calls onCommit.
        switch(sourceId) {
            case 1: {
                // viewModel
                DeblockingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onAddPhoto()
                    viewModel.onAddPhoto();
                }
                break;
            }
            case 2: {
                // viewModel
                DeblockingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onCommit()
                    viewModel.onCommit();
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private DeblockingViewModel value;
        /**
         * Returning null for a null model keeps the thumbnails from getting a listener with
         * nothing to call. Otherwise the same instance is returned on every pass.
         */
        public OnClickListenerImpl setValue(DeblockingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This listener is attached only when setValue returned this instance, which requires
            // a non-null model. The clicked thumbnail is passed on together with its "0", "1" or
            // "2" tag.
            this.value.onDeletePhoto(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
