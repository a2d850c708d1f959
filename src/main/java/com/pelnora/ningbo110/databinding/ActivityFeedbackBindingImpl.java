/*
 * Keeps the feedback screen's views in step with a FeedbackViewModel and sends user input back to
 * it. Observable fields of the model (call, loading, content, imagePaths) report changes through
 * onFieldChange, which sets bits in mDirtyFlags. setViewModel and invalidateAll set their own bits
 * and request a rebind. executeBindings later takes and clears those bits under the lock and
 * refreshes only the views tied to them. In the other direction, two text watchers copy edited
 * text into call and content, and click callbacks plus two listener holders forward taps to view
 * model methods.
 */
package com.pelnora.ningbo110.databinding;

import android.text.TextUtils;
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
import com.pelnora.ningbo110.viewmodel.FeedbackViewModel;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

/**
 * Implements ClickCallback so that the three InternalClickListener instances built in the
 * constructor can route clicks, by numeric source id, into _internalCallbackOnClick.
 */
public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding implements InternalClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that have an id but no binding expression to their slots in the bindings
     * array, numbered 12 to 24 after the bound views at 0 to 11.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Click callbacks created once in the constructor. The number passed to each
     * InternalClickListener is the source id matched in _internalCallbackOnClick: mCallback6 is 1,
     * mCallback4 is 2 and mCallback5 is 3.
     */
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    @NonNull
    private final RelativeLayout mboundView0;
    // views
    @NonNull
    private final EditText mboundView1;
    @NonNull
    private final Button mboundView10;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final ImageView mboundView5;
    @NonNull
    private final ImageView mboundView6;
    @NonNull
    private final TextView mboundView8;
    // listeners
    private OnClickListenerImpl mViewModelDeletePhotoAndroidViewViewOnClickListener;
    /**
     * Cached listener holders, created lazily in executeBindings and re-pointed at the current
     * view model on each pass, so a new model reuses the same listener objects.
     */
    private OnClickListenerImpl1 mViewModelAddPhotoAndroidViewViewOnClickListener;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 12);
        sViewsWithIds.put(R.id.btn_back, 13);
        sViewsWithIds.put(R.id.feedback_type_layout, 14);
        sViewsWithIds.put(R.id.feedback_type_tip, 15);
        sViewsWithIds.put(R.id.feedback_type_txt, 16);
        sViewsWithIds.put(R.id.feedback_reason_container, 17);
        sViewsWithIds.put(R.id.feedback_reason_layout, 18);
        sViewsWithIds.put(R.id.feedback_content_layout, 19);
        sViewsWithIds.put(R.id.feedback_pic_layout, 20);
        sViewsWithIds.put(R.id.feedback_pic_title, 21);
        sViewsWithIds.put(R.id.rl_bottom, 22);
        sViewsWithIds.put(R.id.feedback_tip2_layout, 23);
        sViewsWithIds.put(R.id.ll_phone, 24);
    }

    public ActivityFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree into an array of 25 slots, one more than the
        // highest index, 24, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observables this binding can watch at once, matching the local
        // field ids 0 to 3 handled in onFieldChange.
        super(bindingComponent, root, 4
            , (ImageButton) bindings[13]
            , (EditText) bindings[7]
            , (RelativeLayout) bindings[19]
            , (TextView) bindings[9]
            , (RelativeLayout) bindings[20]
            , (TextView) bindings[21]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[23]
            , (RelativeLayout) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (LinearLayout) bindings[24]
            , (IndeterminateLoadingView) bindings[11]
            , (RelativeLayout) bindings[22]
            , (RelativeLayout) bindings[12]
            );
        // Bound views are found through their tags, so each tag is cleared once the view is held
        // in its field; the three photo views get fixed tags below instead.
        this.feedbackCall.setTag(null);
        this.feedbackPhone.setTag(null);
        this.loading.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        // The photo views get distinct tags "0", "1" and "2". All three share one delete listener
        // that receives the clicked view, so its tag is available to onDeletePhoto.
        this.mboundView3.setTag("0");
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag("1");
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag("2");
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new InternalClickListener(this, 1);
        mCallback4 = new InternalClickListener(this, 2);
        mCallback5 = new InternalClickListener(this, 3);
        // Field initializers have already run after the super call, so this replaces the all-ones
        // initial mDirtyFlags with the full-rebind bit. The first executeBindings then attaches
        // the text watchers and fixed click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 marks a full rebind. Every mask tested in executeBindings (0x3f, 0x31,
                // 0x32, 0x34, 0x38, 0x30 and 0x20 itself) includes it, so all views are refreshed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left only by setViewModel before its
            // rebind runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one this binding handles; any other id leaves the state
        // untouched and returns false.
        if (1 == variableId) {
            setViewModel((FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FeedbackViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 means the model itself changed. Every per-field mask includes it, so all
            // fields are re-read and their watches are moved to the new model's observables.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that property 1, the view model, changed; the views
        // themselves are updated later through requestRebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids come from the updateRegistration calls in executeBindings: 0 is call, 1
        // loading, 2 content and 3 imagePaths. Returning true tells the base class a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeCall((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeContent((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeImagePaths((androidx.databinding.ObservableArrayList<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCall(ObservableField<String> call, int fieldId) {
        // Only field id 0, the catch-all id for a whole-value change, sets the bit. Each handler
        // has its own bit: call 0x1, loading 0x2, content 0x4 and imagePaths 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(ObservableBoolean loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContent(ObservableField<String> content, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * List changes reach this handler with field id 0, so any add or remove of a path marks all
     * three thumbnails for recomputing.
     */
    private boolean onChangeImagePaths(androidx.databinding.ObservableArrayList<String> imagePaths, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear the flags under the lock. A change that arrives while views are being
        // updated sets fresh bits and leads to another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so a concurrent setViewModel cannot swap the model partway through this pass.
        FeedbackViewModel viewModel = mViewModel;
        androidx.databinding.ObservableArrayList<String> imagePaths = null;
        ObservableBoolean viewModelLoading = null;
        ObservableField<String> viewModelContent = null;
        ObservableField<String> viewModelCall = null;
        View.OnClickListener viewModelDeletePhotoAndroidViewView = null;
        View.OnClickListener viewModelAddPhotoAndroidViewView = null;
        String viewModelCallGet = null;
        boolean loadingBooleanValue = false;
        int loadingVisibility = 0;
        String viewModelContentGet = null;
        boolean viewModelContentIsEmpty = false;
        int contentLength = 0;
        float booleanFloat = 0;
        String contentCountString = null;
        int imagePathsSize = 0;
        boolean imagePathsSizeGreaterThan0 = false;
        boolean imagePathsSizeGreaterThan1 = false;
        boolean imagePathsSizeGreaterThan2 = false;
        int photo0Visibility = 0;
        int photo1Visibility = 0;
        int photo2Visibility = 0;
        int addPhotoVisibility = 0;
        String imagePathsGet0 = null;
        String imagePathsGet1 = null;
        String imagePathsGet2 = null;
        String photo0Path = null;
        String photo1Path = null;
        String photo2Path = null;

        // 0x3f covers the six input bits. If none is set, no observable is read, and the later
        // blocks skip too, because their masks and branch bits all depend on this one.
        if ((dirtyFlags & 0x3fL) != 0) {
            // The listeners depend only on the model (0x10) or a full rebind (0x20). With a null
            // model they stay null, and the later setOnClickListener calls then clear the photo
            // listeners.
            if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                        // read viewModel::onDeletePhoto
                        viewModelDeletePhotoAndroidViewView = (((mViewModelDeletePhotoAndroidViewViewOnClickListener == null) ? (mViewModelDeletePhotoAndroidViewViewOnClickListener = new ActivityFeedbackBindingImpl.OnClickListenerImpl()) : mViewModelDeletePhotoAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onAddPhoto
                        viewModelAddPhotoAndroidViewView = (((mViewModelAddPhotoAndroidViewViewOnClickListener == null) ? (mViewModelAddPhotoAndroidViewViewOnClickListener = new ActivityFeedbackBindingImpl.OnClickListenerImpl1()) : mViewModelAddPhotoAndroidViewViewOnClickListener).setValue(viewModel));
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.call
                    viewModelCall = viewModel.call;
                }
                // Moves the watch in slot 0 to the current call field, so onChangeCall fires for
                // this object and not for one from an earlier model.
                updateRegistration(0, viewModelCall);

                if (viewModelCall != null) {
                    // read viewModel.call.get()
                    viewModelCallGet = viewModelCall.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                updateRegistration(1, viewModelLoading);

                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    loadingBooleanValue = viewModelLoading.get();
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(loadingBooleanValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                loadingVisibility = ((loadingBooleanValue) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.content
                    viewModelContent = viewModel.content;
                }
                updateRegistration(2, viewModelContent);

                if (viewModelContent != null) {
                    // read viewModel.content.get()
                    viewModelContentGet = viewModelContent.get();
                }

                // read TextUtils.isEmpty(viewModel.content.get())
                viewModelContentIsEmpty = TextUtils.isEmpty(viewModelContentGet);
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelContentIsEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // A null content leaves the length at 0 and counts as empty, so the counter shows
                // "0/200" and the submit button is half transparent. For "hello" the counter reads
                // "5/200" and the alpha is 1.
                if (viewModelContentGet != null) {
                    // read viewModel.content.get().length()
                    contentLength = viewModelContentGet.length();
                }

                // read TextUtils.isEmpty(viewModel.content.get()) ? 0.5f : 1f
                booleanFloat = ((viewModelContentIsEmpty) ? (0.5f) : (1f));
                // read viewModel.content.get().length() + "/200"
                contentCountString = (contentLength) + ("/200");
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.imagePaths
                    imagePaths = viewModel.imagePaths;
                }
                // Watching the list itself means adds and removes reach onChangeImagePaths.
                updateRegistration(3, imagePaths);

                if (imagePaths != null) {
                    // read viewModel.imagePaths.size()
                    imagePathsSize = imagePaths.size();
                }

                // With size n, photo slots below n are shown, up to three, and the add-photo
                // button is shown only while n is under 3.
                boolean imagePathsSizeLessThan1 = imagePathsSize < 1;
                boolean imagePathsSizeLessThan2 = imagePathsSize < 2;
                imagePathsSizeGreaterThan0 = imagePathsSize > 0;
                boolean imagePathsSizeLessThan3 = imagePathsSize < 3;
                imagePathsSizeGreaterThan1 = imagePathsSize > 1;
                imagePathsSizeGreaterThan2 = imagePathsSize > 2;
                // Bits above 0x3f exist only in the local dirtyFlags and record which branch of
                // each size test was taken. Three of them, 0x800, 0x80000 and 0x20000, later gate
                // the list reads, so get(i) runs only when the size is above i. With two paths,
                // 0x800 and 0x80000 are set, and 0x10000 is set instead of 0x20000. get(0) and
                // get(1) run, get(2) does not, and photo2Path stays null.
                if((dirtyFlags & 0x38L) != 0) {
                    if(imagePathsSizeLessThan1) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(imagePathsSizeLessThan2) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(imagePathsSizeGreaterThan0) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // Both pairs of bits follow the same test, size under 3, which drives both the add
                // button and the third photo.
                if((dirtyFlags & 0x38L) != 0) {
                    if(imagePathsSizeLessThan3) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(imagePathsSizeGreaterThan1) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(imagePathsSizeGreaterThan2) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                // read viewModel.imagePaths.size() < 1 ? View.GONE : View.VISIBLE
                photo0Visibility = ((imagePathsSizeLessThan1) ? (View.GONE) : (View.VISIBLE));
                // read viewModel.imagePaths.size() < 2 ? View.GONE : View.VISIBLE
                photo1Visibility = ((imagePathsSizeLessThan2) ? (View.GONE) : (View.VISIBLE));
                // read viewModel.imagePaths.size() < 3 ? View.VISIBLE : View.GONE
                addPhotoVisibility = ((imagePathsSizeLessThan3) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.imagePaths.size() < 3 ? View.GONE : View.VISIBLE
                photo2Visibility = ((imagePathsSizeLessThan3) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20000L) != 0) {
                // This index read sits outside the size block but runs only when its branch bit
                // was set there, so a list of two or fewer paths never reaches get(2).
                if (imagePaths != null) {
                        // read viewModel.imagePaths.get(2)
                        imagePathsGet2 = imagePaths.get(2);
                }
        }
        if ((dirtyFlags & 0x80000L) != 0) {
                if (imagePaths != null) {
                        // read viewModel.imagePaths.get(1)
                        imagePathsGet1 = imagePaths.get(1);
                }
        }
        if ((dirtyFlags & 0x800L) != 0) {
                if (imagePaths != null) {
                        // read viewModel.imagePaths.get(0)
                        imagePathsGet0 = imagePaths.get(0);
                }
        }
        // A slot past the end of the list gets a null path, and that null is passed on to
        // loadImage for the view.
        if ((dirtyFlags & 0x38L) != 0) {
            // read viewModel.imagePaths.size() > 0 ? viewModel.imagePaths.get(0) : null
            photo0Path = ((imagePathsSizeGreaterThan0) ? (imagePathsGet0) : (null));
            // read viewModel.imagePaths.size() > 2 ? viewModel.imagePaths.get(2) : null
            photo2Path = ((imagePathsSizeGreaterThan2) ? (imagePathsGet2) : (null));
            // read viewModel.imagePaths.size() > 1 ? viewModel.imagePaths.get(1) : null
            photo1Path = ((imagePathsSizeGreaterThan1) ? (imagePathsGet1) : (null));
        }
        // The phone-number field and the content editor are two-way. setText writes the model
        // value here, and the watchers attached under 0x20 copy user edits back.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.feedbackCall, viewModelCallGet);
        }
        // Attached only on a full rebind, normally once from the constructor, because none of
        // these depends on the current model; the callbacks read mViewModel when they fire.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.feedbackCall, null, null, null, feedbackCallandroidTextAttrChanged);
            this.feedbackPhone.setOnClickListener(mCallback4);
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1androidTextAttrChanged);
            this.mboundView10.setOnClickListener(mCallback5);
            this.mboundView8.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The progress view shows while loading is true and is set to GONE otherwise.
            this.loading.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelContentGet);
            TextViewBindingAdapter.setText(this.mboundView2, contentCountString);
            // setAlpha exists only from API 11, hence the runtime SDK check.
            if(getBuildSdkInt() >= 11) {
                this.mboundView10.setAlpha(booleanFloat);
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // One shared delete listener serves all three photos, and the view passed to
            // onDeletePhoto is the clicked one.
            this.mboundView3.setOnClickListener(viewModelDeletePhotoAndroidViewView);
            this.mboundView4.setOnClickListener(viewModelDeletePhotoAndroidViewView);
            this.mboundView5.setOnClickListener(viewModelDeletePhotoAndroidViewView);
            this.mboundView6.setOnClickListener(viewModelAddPhotoAndroidViewView);
        }
        // Visibility and image path are set together for each slot whenever the list or the model
        // changes.
        if ((dirtyFlags & 0x38L) != 0) {
            this.mboundView3.setVisibility(photo0Visibility);
            ViewBindingAdapters.loadImage(this.mboundView3, photo0Path);
            this.mboundView4.setVisibility(photo1Visibility);
            ViewBindingAdapters.loadImage(this.mboundView4, photo1Path);
            this.mboundView5.setVisibility(photo2Visibility);
            ViewBindingAdapters.loadImage(this.mboundView5, photo2Path);
            this.mboundView6.setVisibility(addPhotoVisibility);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        FeedbackViewModel viewModel = mViewModel;

        // The source id is the number given to each InternalClickListener in the constructor. Each
        // branch does nothing while no view model is set.
        switch(sourceId) {
            case 1: {
                if (viewModel != null) {
                    // The string is resolved from the clicked view's resources at click time and
                    // passed to the model.
                    viewModel.onCopy(mboundView8.getResources().getString(R.string.feedback_call_tip3));
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.callPhone(feedbackPhone.getResources().getString(R.string.feedback_phone));
                }
                break;
            }
            case 3: {
                if (viewModel != null) {
                    viewModel.onCommit();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener feedbackCallandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change in feedbackCall and stores the text in viewModel.call. That set
        // reaches onChangeCall, which marks 0x1 dirty for the next pass.
        @Override
        public void onChange() {
            // Inverse of viewModel.call
            String feedbackCallGetText = TextViewBindingAdapter.getTextString(feedbackCall);
            // localize variables for thread safety
            FeedbackViewModel viewModel = mViewModel;

            if (viewModel != null) {
                ObservableField<String> call = viewModel.call;

                if (call != null) {
                    call.set(feedbackCallGetText);
                }
            }
        }
    };
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Each edit in the content editor is stored in viewModel.content. This marks 0x4 dirty,
        // and the next pass refreshes the counter and the button alpha.
        @Override
        public void onChange() {
            // Inverse of viewModel.content
            String contentGetText = TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            FeedbackViewModel viewModel = mViewModel;

            if (viewModel != null) {
                ObservableField<String> content = viewModel.content;

                if (content != null) {
                    content.set(contentGetText);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Holder whose onClick calls onDeletePhoto on the model set last. setValue returns null for a
     * null model, so the view then gets no listener at all.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private FeedbackViewModel value;
        public OnClickListenerImpl setValue(FeedbackViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View a) {
            value.onDeletePhoto(a);
        }
    }
    /**
     * Same holder shape for onAddPhoto; it is installed only on the add-photo view.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private FeedbackViewModel value;
        public OnClickListenerImpl1 setValue(FeedbackViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View a) {
            value.onAddPhoto(a);
        }
    }
}
