/*
 * Binds a FrameLayout-rooted tip layout to a WhiteTipViewModel: the title, content and action
 * ObservableFields set three TextViews, the ObservableInt y sets the top margin of the inner
 * RelativeLayout, and a click on that RelativeLayout calls onTipClick. Observers and setters OR
 * bits into mDirtyFlags (0x1 content, 0x2 title, 0x4 action, 0x8 y, 0x10 new view model, 0x20
 * invalidateAll) and request a rebind. executeBindings then takes the bits and updates only the
 * views whose mask includes one. The title also decides whether the content text and the image are
 * visible, so their visibility follows title changes rather than content changes.
 */
package com.pelnora.ningbo110.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.listener.InternalClickListener;

import com.pelnora.ningbo110.viewmodel.WhiteTipViewModel;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;

public class FragmentWhiteTipBindingImpl extends FragmentWhiteTipBinding implements InternalClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final TextView mboundView5;
    /**
     * Created once in the constructor with this binding as its callback and source id 1. It is
     * attached to the RelativeLayout only on a pass that carries bit 0x20.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    public FragmentWhiteTipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentWhiteTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are four observable slots: local id 0 is content, 1 is title, 2 is action and 3 is
        // y. The array indices, not the argument order, decide which view goes where: bindings[4]
        // is the content text, [2] the image and [3] the title.
        super(bindingComponent, root, 4
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.whiteTipContent.setTag(null);
        this.whiteTipImg.setTag(null);
        this.whiteTipTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new InternalClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 alone lies inside every mask below, so the next pass rereads all four
                // observables and reattaches the click listener.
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
            setViewModel((WhiteTipViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WhiteTipViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in the masks 0x31, 0x32, 0x34 and 0x38 but not in 0x20. A new view model
            // therefore refreshes every value without touching the click listener.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContent((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelAction((ObservableField<String>) object, fieldId);
            case 3 :
                // y is an ObservableInt rather than an ObservableField, so this slot is cast
                // differently from the other three.
                return onChangeViewModelY((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContent(ObservableField<String> ViewModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAction(ObservableField<String> ViewModelAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelY(ObservableInt ViewModelY, int fieldId) {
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
        // Copying and zeroing under the lock lets changes that arrive while views are being
        // updated set new bits for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelTitleIsEmptyViewVISIBLEViewINVISIBLE = 0;
        String viewModelContentGet = null;
        ObservableField<String> viewModelContent = null;
        String viewModelTitleGet = null;
        String viewModelActionGet = null;
        WhiteTipViewModel viewModel = mViewModel;
        ObservableField<String> viewModelTitle = null;
        int viewModelYJavaLangObjectNull16 = 0;
        int viewModelYGet = 0;
        ObservableField<String> viewModelAction = null;
        ObservableInt viewModelY = null;
        boolean viewModelTitleIsEmpty = false;

        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.content
                        viewModelContent = viewModel.content;
                    }
                    // Registration runs even when the field is null, so the listener at local id 0
                    // moves or drops to match the current view model.
                    updateRegistration(0, viewModelContent);


                    if (viewModelContent != null) {
                        // read viewModel.content.get()
                        viewModelContentGet = viewModelContent.get();
                    }
            }
            // Example: a title set to "" leaves 0x2, and 0x2 & 0x32 is nonzero, so the title is
            // reread and TextUtils.isEmpty is true. The content and image become INVISIBLE and the
            // title text is set empty. A null view model gives a null title and the same
            // visibility.
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }


                // read TextUtils.isEmpty(viewModel.title.get())
                viewModelTitleIsEmpty = TextUtils.isEmpty(viewModelTitleGet);
                if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModelTitleIsEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read TextUtils.isEmpty(viewModel.title.get()) ? View.INVISIBLE : View.VISIBLE
                    viewModelTitleIsEmptyViewVISIBLEViewINVISIBLE = ((viewModelTitleIsEmpty) ? (View.INVISIBLE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.action
                        viewModelAction = viewModel.action;
                    }
                    updateRegistration(2, viewModelAction);


                    if (viewModelAction != null) {
                        // read viewModel.action.get()
                        viewModelActionGet = viewModelAction.get();
                    }
            }
            // Example: y = 40 gives a margin of 56. With no view model or a null y, viewModelYGet
            // stays 0 and the margin becomes 16.
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.y
                        viewModelY = viewModel.y;
                    }
                    updateRegistration(3, viewModelY);


                    if (viewModelY != null) {
                        // read viewModel.y.get()
                        viewModelYGet = viewModelY.get();
                    }


                    // read ((viewModel.y.get()) + (16))
                    viewModelYJavaLangObjectNull16 = ((viewModelYGet) + (16));
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The int sum is widened to float for ViewBindingAdapters.setTopMarginPx.
            ViewBindingAdapters.setTopMarginPx(this.mboundView1, (float) viewModelYJavaLangObjectNull16);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, viewModelActionGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // INVISIBLE rather than GONE keeps the hidden content and image occupying their space.
            this.whiteTipContent.setVisibility(viewModelTitleIsEmptyViewVISIBLEViewINVISIBLE);
            this.whiteTipImg.setVisibility(viewModelTitleIsEmptyViewVISIBLEViewINVISIBLE);
            TextViewBindingAdapter.setText(this.whiteTipTitle, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The content text has its own mask, 0x31, so a content change updates the text even
            // when its visibility, tied to the title, stays as it was.
            TextViewBindingAdapter.setText(this.whiteTipContent, viewModelContentGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // viewModel
        WhiteTipViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // mViewModel is read when the click happens, so a click with no view model set is
            // ignored.
            viewModel.onTipClick();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
