/*
 * Binds a NewsItemViewModel to a news row: a LinearLayout root with a title TextView, a subtitle
 * TextView, an ImageView and a count TextView. Four observables from the view model (imageUrl,
 * count, title and subTitle) each get a local slot and a dirty bit. Replacing the view model sets
 * bit 0x10, and invalidateAll sets 0x20. executeBindings copies and clears the bits under lock,
 * then tests each view against a mask of its own bit plus the two shared bits, so a change to one
 * field re-reads and redraws only the views that depend on it.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnora.ningbo110.viewmodel.NewsItemViewModel;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;

public class ViewholderNewsItemBindingImpl extends ViewholderNewsItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final TextView mboundView4;

    public ViewholderNewsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five tagged views are gathered: the root at index 0, then at indexes 1 to 4 the views
        // that executeBindings fills with the title, subtitle, image and count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewholderNewsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, ids 0 to 3, one each for imageUrl, count, title and subTitle,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is part of every mask in executeBindings, so all four bound child views
                // are refreshed.
                mDirtyFlags = 0x20L;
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
        if (1 == variableId) {
            setViewModel((NewsItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NewsItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is also in every mask, because a new view model can change all four
            // observables at once.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the slot id given to updateRegistration back to its handler, and each handler sets
        // one bit: 0x1 for the image URL, 0x2 for the count, 0x4 for the title and 0x8 for the
        // subtitle.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelImageUrl((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelCount((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelSubTitle((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler accepts only field id 0, which an observable reports when its whole value
     * changes, and returns true so a rebind is scheduled.
     */
    private boolean onChangeViewModelImageUrl(androidx.databinding.ObservableField<String> ViewModelImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(ObservableInt ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubTitle(androidx.databinding.ObservableField<String> ViewModelSubTitle, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are swapped out under the lock, so a change that arrives during the rest
            // of this pass sets fresh bits and triggers another rebind instead of being cleared.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<String> viewModelImageUrl = null;
        java.lang.String viewModelImageUrlGet = null;
        boolean viewModelCountInt0 = false;
        androidx.databinding.ObservableField<String> viewModelTitle = null;
        androidx.databinding.ObservableInt viewModelCount = null;
        java.lang.String stringValueOfViewModelCountGet = null;
        androidx.databinding.ObservableField<String> viewModelSubTitle = null;
        java.lang.String viewModelTitleGet = null;
        int viewModelCountInt0ViewGONEViewVISIBLE = 0;
        com.pelnora.ningbo110.viewmodel.NewsItemViewModel viewModel = mViewModel;
        java.lang.String viewModelSubTitleGet = null;
        int viewModelCountGet = 0;

        // 0x3f covers all six state bits; when none is set, nothing is read or written.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is the image URL bit plus the view-model and invalidate-all bits; the same
            // pattern gives 0x32 for the count, 0x34 for the title and 0x38 for the subtitle.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.getImageUrl();
                    }
                    updateRegistration(0, viewModelImageUrl);


                    if (viewModelImageUrl != null) {
                        // read viewModel.imageUrl.get()
                        viewModelImageUrlGet = viewModelImageUrl.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.count
                        viewModelCount = viewModel.getCount();
                    }
                    // Registering even when the count field is null drops the listener left by an
                    // earlier view model.
                    updateRegistration(1, viewModelCount);


                    if (viewModelCount != null) {
                        // read viewModel.count.get()
                        viewModelCountGet = viewModelCount.get();
                    }


                    // read (viewModelCount.get()) == (0)
                    viewModelCountInt0 = (viewModelCountGet) == (0);
                    // read String.valueOf(viewModelCount.get())
                    stringValueOfViewModelCountGet = String.valueOf(viewModelCountGet);
                // Records in the local flag copy which branch of the visibility test applies: 0x80
                // for a count of zero, 0x40 otherwise.
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelCountInt0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read (viewModelCount.get()) == (0) ? View.GONE : View.VISIBLE
                    viewModelCountInt0ViewGONEViewVISIBLE = (viewModelCountInt0) ? (View.GONE) : (View.VISIBLE);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateRegistration(2, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subTitle
                        viewModelSubTitle = viewModel.getSubTitle();
                    }
                    updateRegistration(3, viewModelSubTitle);


                    if (viewModelSubTitle != null) {
                        // read viewModel.subTitle.get()
                        viewModelSubTitleGet = viewModelSubTitle.get();
                    }
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The title and subtitle are set to null when the view model or its field is missing,
            // which clears the TextView.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelSubTitleGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The URL string handed to ViewBindingAdapters.loadImage is null when the view model
            // or its imageUrl field is absent.
            ViewBindingAdapters.loadImage(this.mboundView3, viewModelImageUrlGet);
        }
        // Example: a count of 3 shows "3" and makes the view VISIBLE. A count of 0, or a missing
        // view model or count field (which leaves viewModelCountGet at 0), shows "0" and hides the
        // view with GONE.
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, stringValueOfViewModelCountGet);
            this.mboundView4.setVisibility(viewModelCountInt0ViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.imageUrl
        flag 1 (0x2L): viewModel.count
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): viewModel.subTitle
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.count.get() == 0 ? View.GONE : View.VISIBLE
        flag 7 (0x80L): viewModel.count.get() == 0 ? View.GONE : View.VISIBLE
    flag mapping end*/
}
