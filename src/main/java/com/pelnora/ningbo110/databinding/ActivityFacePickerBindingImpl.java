/*
 * Binds a face-cropping screen of three mapped views (root layout, crop image view, text view) to
 * a FacePickerViewModel. Changes are tracked as bits in mDirtyFlags: the observable path and
 * bitmap fields and the view model reference each set one bit, and invalidateAll sets a bit that
 * forces a full pass. requestRebind schedules executeBindings, which copies and clears the flags
 * under a lock. It then reads only the values whose bits are set, passes them to the crop view
 * through ViewBindingAdapters, and wires the text view's click listener to the view model's
 * onSubmit.
 */
package com.pelnora.ningbo110.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.viewmodel.FacePickerViewModel;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;
import com.pelnora.ningbo110.widget.zoomable.CropImageView;

/**
 * 人脸预览图片裁剪编辑页面
 * Editing for cropping preview pictures of human faces */

public class ActivityFacePickerBindingImpl extends ActivityFacePickerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView mboundView2;
    private OnClickListenerImpl mViewModelOnSubmitAndroidViewViewOnClickListener;

    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports work before the first pass.
     * Bit meanings are listed in the flag mapping at the end of the class.
     */
    private long mDirtyFlags = -1L;

    public ActivityFacePickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views from root into an array indexed by binding position. With
        // sIncludes and sViewsWithIds null, no included layouts or id-only views are added.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityFacePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable field slots watched, matching local ids 0 (path) and 1
        // (bitmap) in onFieldChange.
        super(bindingComponent, root, 2
                , (RelativeLayout) bindings[0]
                , (CropImageView) bindings[1]
        );
        facePicker.setTag(null);
        facePickerCropimageview.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x8 replaces any pending bits. Since 0x8 lies inside every mask checked in
            // executeBindings (0xd, 0xc, 0xe), all three binding groups run.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only accepted variable and is also the id passed to notifyPropertyChanged.
        // Any other id returns false, telling the caller nothing was set.
        if (1 == variableId) {
            setViewModel((FacePickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FacePickerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 lies in all three masks, so a new view model refreshes the path, listener
            // and bitmap and moves the field registrations to its fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local ids 0 and 1 are the slots used by updateRegistration for path and bitmap;
                // any other slot is ignored.
                return onChangeViewModelPath((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelBitmap((androidx.databinding.ObservableField<Bitmap>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPath(androidx.databinding.ObservableField<String> ViewModelPath, int fieldId) {
        // Only fieldId 0, the whole-value change an ObservableField reports on set, marks the path
        // dirty; returning true asks the base class to rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBitmap(androidx.databinding.ObservableField<Bitmap> ViewModelBitmap, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits
            // for the next rebind instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPathGet = null;
        com.pelnora.ningbo110.viewmodel.FacePickerViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<String> viewModelPath = null;
        android.graphics.Bitmap viewModelBitmapGet = null;
        android.view.View.OnClickListener viewModelOnSubmitAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<Bitmap> viewModelBitmap = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is path (0x1), view model (0x4) and invalidate (0x8) combined. For example,
            // flags 0x2 (bitmap only) give 0x2 & 0xd = 0, so the path is neither read nor saved.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.path
                        viewModelPath = viewModel.path;
                    }
                    // Called even when viewModelPath is null, which drops the slot-0 registration
                    // so an old view model's field stops triggering rebinds.
                    updateRegistration(0, viewModelPath);


                    if (viewModelPath != null) {
                        // read viewModel.path.get()
                        viewModelPathGet = viewModelPath.get();
                    }
            }
            // 0xc is view model plus invalidate, because the listener depends only on which view
            // model is set.
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel::onSubmit
                    if (mViewModelOnSubmitAndroidViewViewOnClickListener == null) {
                        // One listener instance is created lazily and reused; setValue only swaps
                        // the view model it calls.
                        mViewModelOnSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    viewModelOnSubmitAndroidViewViewOnClickListener =     mViewModelOnSubmitAndroidViewViewOnClickListener.setValue(viewModel);
                }
            }
            // 0xe is bitmap (0x2), view model and invalidate.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bitmap
                        viewModelBitmap = viewModel.bitmap;
                    }
                    updateRegistration(1, viewModelBitmap);


                    if (viewModelBitmap != null) {
                        // read viewModel.bitmap.get()
                        viewModelBitmapGet = viewModelBitmap.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            ViewBindingAdapters.setCropBitmap(this.facePickerCropimageview, viewModelBitmapGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs on each path or view model change, passing null when the view model or its path
            // value is null.
            ViewBindingAdapters.saveCroppedImage(this.facePickerCropimageview, viewModelPathGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The listener is null when the view model is null, which removes the click handler.
            this.mboundView2.setOnClickListener(viewModelOnSubmitAndroidViewViewOnClickListener);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private FacePickerViewModel value;
        public OnClickListenerImpl setValue(FacePickerViewModel value) {
            this.value = value;
            // Returns null for a null view model, so the caller installs no listener rather than
            // one that would call onSubmit on null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here because setValue is only called with a non-null view model
            // before the listener is installed.
            this.value.onSubmit(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.path
        flag 1 (0x2L): viewModel.bitmap
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
