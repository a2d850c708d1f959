/*
 * Keeps the video activity's views in step with a VideoViewModel: the content text and its length
 * counter, up to three photo thumbnails with an add button, and click handlers that forward to the
 * view model. Setting the view model, a change to its observable content field or image path list,
 * or invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings then takes
 * and clears those bits under the object lock and updates only the views each bit affects. Text
 * typed into the content EditText flows back into the view model's content field through an
 * inverse listener. Two clicks go through _internalCallbackOnClick by numeric source id.
 */
package com.pelnora.ningbo110.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.listener.InternalClickListener;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.VideoViewModel;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

/**
 * Bits of mDirtyFlags: 0x1 means the content field changed, 0x2 the image path list changed, 0x4
 * the view model was replaced and 0x8 a full rebind was requested; higher bits are set only inside
 * executeBindings, to choose which list entries to read.
 */
public class ActivityVideoBindingImpl extends ActivityVideoBinding implements InternalClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no binding expressions are mapped to slots 12 to 22 of the
        // 23-slot bindings array; slots 0 to 11 hold the views the constructor wires up.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 12);
        sViewsWithIds.put(R.id.btn_back, 13);
        sViewsWithIds.put(R.id.rl_video, 14);
        sViewsWithIds.put(R.id.iv_video_bg, 15);
        sViewsWithIds.put(R.id.ll_pic, 16);
        sViewsWithIds.put(R.id.rl_take, 17);
        sViewsWithIds.put(R.id.feedback_content_layout, 18);
        sViewsWithIds.put(R.id.tv_time, 19);
        sViewsWithIds.put(R.id.tv_video_time, 20);
        sViewsWithIds.put(R.id.tv_choose_time, 21);
        sViewsWithIds.put(R.id.et_phone_num, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.ImageView photoView0;
    @NonNull
    private final android.widget.ImageView photoView1;
    @NonNull
    private final android.widget.ImageView photoView2;
    @NonNull
    private final android.widget.ImageView addPhotoView;
    @NonNull
    private final android.widget.TextView contentCountText;
    @NonNull
    private final android.widget.LinearLayout chooseTimeLayout;
    // variables
    private OnClickListenerImpl mPlayListener;
    /**
     * Like mPlayListener, these listener holders are created the first time a non-null view model
     * is bound and are then reused, with only their stored view model swapped.
     */
    private OnClickListenerImpl1 mDeletePhotoListener;
    private OnClickListenerImpl2 mChooseTimeListener;
    private OnClickListenerImpl3 mAddPhotoListener;
    /**
     * Fixed listeners built once in the constructor; they read mViewModel only when clicked,
     * through _internalCallbackOnClick with source id 1 (take video) or 2 (upload).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // Inverse Binding Event Handlers
    private InverseBindingListener etVideoContentandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.content.get()
            //         is viewModelContent.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etVideoContent);
            // viewModel.content
            androidx.databinding.ObservableField<java.lang.String> viewModelContent1 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            VideoViewModel viewModel = mViewModel;
            // viewModel.content != null
            boolean viewModelContentJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model, or a null content field, the typed text is not stored anywhere;
            // otherwise it is written into the field that executeBindings registered under local
            // id 0.
            if (viewModelJavaLangObjectNull) {
                viewModelContent1 = viewModel.getContent();

                viewModelContentJavaLangObjectNull = (viewModelContent1) != (null);
                if (viewModelContentJavaLangObjectNull) {
                    viewModelContent1.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll immediately replaces it with
     * 0x8.
     */
    private long mDirtyFlags = -1;

    private ActivityVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 2 is the number of observed local fields, matching ids 0 (content) and 1
        // (imagePaths) in onFieldChange; the views are taken from fixed slots of the bindings
        // array in the parent constructor's parameter order.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.Button) bindings[10]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[7]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (IndeterminateLoadingView) bindings[11]
            );
        // Clears the tags that mapBindings used to find these views, so they no longer carry
        // layout markers.
        this.btnUpload.setTag(null);
        this.etVideoContent.setTag(null);
        this.ivTakeVideo.setTag(null);
        this.ivVideoPlay.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The photo views keep the distinct tags "0", "1" and "2". All three share one delete
        // listener, so these tags are what differ between them.
        this.photoView0 = (android.widget.ImageView) bindings[2];
        this.photoView0.setTag("0");
        this.photoView1 = (android.widget.ImageView) bindings[3];
        this.photoView1.setTag("1");
        this.photoView2 = (android.widget.ImageView) bindings[4];
        this.photoView2.setTag("2");
        this.addPhotoView = (android.widget.ImageView) bindings[5];
        this.addPhotoView.setTag(null);
        this.contentCountText = (android.widget.TextView) bindings[8];
        this.contentCountText.setTag(null);
        this.chooseTimeLayout = (android.widget.LinearLayout) bindings[9];
        this.chooseTimeLayout.setTag(null);
        this.videoLoading.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new InternalClickListener(this, 1);
        mCallback4 = new InternalClickListener(this, 2);
        // Marks a full bind so that the first executeBindings sets up every view, including the
        // listeners that are attached only under bit 0x8.
        invalidateAll();
    }

    public ActivityVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the views under root into a 23-slot array and then hands off to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone is enough, since every mask tested in
                // executeBindings (0xf, 0xc, 0xd, 0xe, 0x8) includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any rebind request until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (1 == variableId) {
            setViewModel((VideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VideoViewModel viewModel) {
        // The field is stored before the flag is raised. Bit 0x4 is in all three masks 0xc, 0xd
        // and 0xe, so the rebind refreshes listeners, content and photos together.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the content field and id 1 the image path list, matching the
        // updateRegistration calls in executeBindings; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelImagePaths((androidx.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContent(androidx.databinding.ObservableField<java.lang.String> ViewModelContent, int fieldId) {
        // Only fieldId 0 is acted on; any other id returns false and leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImagePaths(androidx.databinding.ObservableArrayList<java.lang.String> ViewModelImagePaths, int fieldId) {
        // Same rule as for content, but this sets bit 0x2, which drives every photo and add-button
        // update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change that arrives while the
            // views are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelImagePaths0 = null;
        java.lang.String viewModelImagePaths1 = null;
        java.lang.String viewModelImagePaths2 = null;
        VideoViewModel viewModel = mViewModel;
        java.lang.String viewModelContentCount = null;
        java.lang.String viewModelContent = null;
        int photoView0Visibility = 0;
        int photoView1Visibility = 0;
        int photoView2Visibility = 0;
        int addPhotoVisibility = 0;
        java.lang.String photoPath0 = null;
        java.lang.String photoPath1 = null;
        java.lang.String photoPath2 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelContent1 = null;
        androidx.databinding.ObservableArrayList<java.lang.String> viewModelImagePaths = null;
        int viewModelImagePathsSize = 0;
        boolean viewModelImagePathsSizeGreaterThan0 = false;
        boolean viewModelImagePathsSizeGreaterThan1 = false;
        boolean viewModelImagePathsSizeGreaterThan2 = false;
        android.view.View.OnClickListener viewModelPlayActivityAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnDeletePhotoAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnChooseTimeAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnAddPhotoAndroidViewViewOnClickListener = null;

        // Nothing in this block is computed unless one of the four request bits is set.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                // With no view model the listener locals stay null, so the views below have their
                // click listeners cleared.
                if (viewModel != null) {
                    // read viewModel.onPlayActivity(android.view.View)
                    viewModelPlayActivityAndroidViewViewOnClickListener = (((mPlayListener == null) ? (mPlayListener = new OnClickListenerImpl()) : mPlayListener).setValue(viewModel));
                    // read viewModel.onDeletePhoto(android.view.View)
                    viewModelOnDeletePhotoAndroidViewViewOnClickListener = (((mDeletePhotoListener == null) ? (mDeletePhotoListener = new OnClickListenerImpl1()) : mDeletePhotoListener).setValue(viewModel));
                    // read viewModel.onChooseTime(android.view.View)
                    viewModelOnChooseTimeAndroidViewViewOnClickListener = (((mChooseTimeListener == null) ? (mChooseTimeListener = new OnClickListenerImpl2()) : mChooseTimeListener).setValue(viewModel));
                    // read viewModel.onAddPhoto(android.view.View)
                    viewModelOnAddPhotoAndroidViewViewOnClickListener = (((mAddPhotoListener == null) ? (mAddPhotoListener = new OnClickListenerImpl3()) : mAddPhotoListener).setValue(viewModel));
                }
            }

            // Builds the content text and its counter. For content "hello" the counter reads
            // "5/50"; a null view model or a null field gives "0/50".
            if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.content
                            viewModelContent1 = viewModel.getContent();
                        }
                        // Called even when the field is null, so the local id 0 registration
                        // follows whatever field the current view model holds.
                        updateRegistration(0, viewModelContent1);

                        if (viewModelContent1 != null) {
                            // read viewModel.content.get()
                            viewModelContent = viewModelContent1.get();
                        }

                        // read viewModel.content.get().length()
                        viewModelContentCount = ((viewModelContent != null) ? viewModelContent.length() : 0) + "/" + 50;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.imagePaths
                            viewModelImagePaths = viewModel.getImagePaths();
                        }
                        // Same as for content: ties local id 1 to the current list, or to null, so
                        // list changes reach onFieldChange case 1.
                        updateRegistration(1, viewModelImagePaths);

                        if (viewModelImagePaths != null) {
                            viewModelImagePathsSize = viewModelImagePaths.size();
                        }
                        boolean viewModelImagePathsSizeLessThan1 = viewModelImagePathsSize < 1;
                        boolean viewModelImagePathsSizeLessThan2 = viewModelImagePathsSize < 2;
                        viewModelImagePathsSizeGreaterThan0 = viewModelImagePathsSize > 0;
                        boolean viewModelImagePathsSizeLessThan3 = viewModelImagePathsSize < 3;
                        viewModelImagePathsSizeGreaterThan1 = viewModelImagePathsSize > 1;
                        viewModelImagePathsSizeGreaterThan2 = viewModelImagePathsSize > 2;
                        // these bits decide which image paths are read further down
                        if((dirtyFlags & 0xeL) != 0) {
                            // For a list of two paths, the checks add 0x100, 0x10000, 0x20,
                            // 0x80|0x8000, 0x2000 and 0x400. Bit 0x800 stays clear, so get(2) is
                            // never called on the two-entry list.
                            if(viewModelImagePathsSizeLessThan1) {
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                            }
                        }
                        if((dirtyFlags & 0xeL) != 0) {
                            if(viewModelImagePathsSizeLessThan2) {
                                    dirtyFlags |= 0x20000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000L;
                            }
                        }
                        if((dirtyFlags & 0xeL) != 0) {
                            if(viewModelImagePathsSizeGreaterThan0) {
                                    dirtyFlags |= 0x20L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                            }
                        }
                        if((dirtyFlags & 0xeL) != 0) {
                            if(viewModelImagePathsSizeLessThan3) {
                                    dirtyFlags |= 0x80L|0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x40L|0x4000L;
                            }
                        }
                        if((dirtyFlags & 0xeL) != 0) {
                            if(viewModelImagePathsSizeGreaterThan1) {
                                    dirtyFlags |= 0x2000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000L;
                            }
                        }
                        if((dirtyFlags & 0xeL) != 0) {
                            if(viewModelImagePathsSizeGreaterThan2) {
                                    dirtyFlags |= 0x800L;
                            }
                            else {
                                    dirtyFlags |= 0x400L;
                            }
                        }
                        // read viewModel.imagePaths.size() < 1 ? View.GONE : View.VISIBLE
                        photoView0Visibility = (viewModelImagePathsSizeLessThan1) ? (View.GONE) : (View.VISIBLE);
                        // read viewModel.imagePaths.size() < 2 ? View.GONE : View.VISIBLE
                        photoView1Visibility = (viewModelImagePathsSizeLessThan2) ? (View.GONE) : (View.VISIBLE);
                        // read viewModel.imagePaths.size() < 3 ? View.VISIBLE : View.GONE
                        addPhotoVisibility = (viewModelImagePathsSizeLessThan3) ? (View.VISIBLE) : (View.GONE);
                        // read viewModel.imagePaths.size() < 3 ? View.GONE : View.VISIBLE
                        photoView2Visibility = (!viewModelImagePathsSizeLessThan3) ? (View.VISIBLE) : (View.GONE);
            }
        }

        // Each get() runs only if the size check above set its bit, which keeps the index inside
        // the list: 0x800 needs more than two entries, 0x2000 more than one, and 0x20 at least
        // one.
        if ((dirtyFlags & 0x800L) != 0) {
                if (viewModelImagePaths != null) {
                    // read viewModel.imagePaths.get(2)
                    viewModelImagePaths2 = viewModelImagePaths.get(2);
                }
        }
        if ((dirtyFlags & 0x2000L) != 0) {
                if (viewModelImagePaths != null) {
                    // read viewModel.imagePaths.get(1)
                    viewModelImagePaths1 = viewModelImagePaths.get(1);
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {
                if (viewModelImagePaths != null) {
                    // read viewModel.imagePaths.get(0)
                    viewModelImagePaths0 = viewModelImagePaths.get(0);
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
                // Slots beyond the list size get a null path. That null is still passed to
                // loadImage for the hidden view.
                photoPath0 = (viewModelImagePathsSizeGreaterThan0) ? (viewModelImagePaths0) : (null);
                photoPath2 = (viewModelImagePathsSizeGreaterThan2) ? (viewModelImagePaths2) : (null);
                photoPath1 = (viewModelImagePathsSizeGreaterThan1) ? (viewModelImagePaths1) : (null);
        }
        // Bit 0x8 is set only by invalidateAll, so the upload and take-video listeners and the
        // text watcher are attached on the constructor's full bind and on any later invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            this.btnUpload.setOnClickListener(mCallback4);
            // The three nulls leave the before, on and after-change hooks unset; only the inverse
            // listener is installed, and it writes edits back into the view model.
            TextViewBindingAdapter.setTextWatcher(this.etVideoContent, null, null, null
                    , etVideoContentandroidTextAttrChanged);
            this.ivTakeVideo.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.etVideoContent, viewModelContent);
            TextViewBindingAdapter.setText(this.contentCountText, viewModelContentCount);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.ivVideoPlay.setOnClickListener(viewModelPlayActivityAndroidViewViewOnClickListener);
            // All three photo views share the one delete listener; the clicked view passed to
            // onDeletePhoto is what tells them apart.
            this.photoView0.setOnClickListener(viewModelOnDeletePhotoAndroidViewViewOnClickListener);
            this.photoView1.setOnClickListener(viewModelOnDeletePhotoAndroidViewViewOnClickListener);
            this.photoView2.setOnClickListener(viewModelOnDeletePhotoAndroidViewViewOnClickListener);
            this.addPhotoView.setOnClickListener(viewModelOnAddPhotoAndroidViewViewOnClickListener);
            this.chooseTimeLayout.setOnClickListener(viewModelOnChooseTimeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Size 0: all photos hidden, add shown. Size 2: photos 0 and 1 shown, add shown. Size 3
            // or more: all three shown, add hidden.
            this.photoView0.setVisibility(photoView0Visibility);
            ViewBindingAdapters.loadImage(this.photoView0, photoPath0);
            this.photoView1.setVisibility(photoView1Visibility);
            ViewBindingAdapters.loadImage(this.photoView1, photoPath1);
            this.photoView2.setVisibility(photoView2Visibility);
            ViewBindingAdapters.loadImage(this.photoView2, photoPath2);
            this.addPhotoView.setVisibility(addPhotoVisibility);
        }
    }
    /**
     * Reads mViewModel at click time, unlike the listener holders, which keep the view model from
     * the last bind; with no view model the click does nothing. Source 1 comes from ivTakeVideo
     * and source 2 from btnUpload.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        VideoViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.takeCamera();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.uploadVideo();
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private VideoViewModel value;
        /**
         * Stores the view model and returns this holder, or null for a null view model, so the
         * view ends up with no click listener at all.
         */
        public OnClickListenerImpl setValue(VideoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the view model stored at the last bind, not the current mViewModel.
            this.value.onPlayActivity(arg0);
        }
    }
    /**
     * Delete-photo listener shared by the three photo views; its setValue returns null for a null
     * view model, as in OnClickListenerImpl.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private VideoViewModel value;
        public OnClickListenerImpl1 setValue(VideoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDeletePhoto(arg0);
        }
    }
    /**
     * Forwards clicks on the choose-time row to onChooseTime.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private VideoViewModel value;
        public OnClickListenerImpl2 setValue(VideoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onChooseTime(arg0);
        }
    }
    /**
     * Forwards clicks to onAddPhoto; it is bound to the add-photo view, which is visible only
     * while fewer than three paths exist.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private VideoViewModel value;
        public OnClickListenerImpl3 setValue(VideoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAddPhoto(arg0);
        }
    }
}
