/*
 * Binds an ImmigrationHeaderViewModel to a header row of seven tappable TextViews. Four of them
 * (2, 3, 6 and 7) switch their text colour and top icon between a normal look and a greyed look,
 * following four ObservableBooleans on the view model. All seven forward clicks to methods on the
 * view model. Setters and observable callbacks OR bits into mDirtyFlags under the instance lock
 * and request a rebind; executeBindings later takes and clears that mask and updates only the
 * views whose bits were set. Each click listener carries a source id, and _internalCallbackOnClick
 * switches on that id.
 */
package com.pelnora.ningbo110.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.listener.InternalClickListener;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.ImmigrationHeaderViewModel;

public class ViewholderImmigrationHeaderBindingImpl extends ViewholderImmigrationHeaderBinding implements app.ui.listener.InternalClickListener.ClickCallback {

    /**
     * No included layouts, so mapBindings gets null and only walks this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expression, so mapBindings can still place them
     * in the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the header text view at slot 8, after the tagged views in slots 0 to 7; the private
        // constructor passes bindings[8] to the superclass.
        sViewsWithIds.put(R.id.immigration_header_text, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1, 4 and 5 only get click listeners; mboundView2, 3, 6 and 7 also get the colour
     * and icon driven by the enable flags.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Each field's number is three more than the source id it carries: mCallback4 carries id 1 and
     * mCallback10 carries id 7. The id, not the field name, picks the branch in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    // holder for activeFields.
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root's view tree and fills a nine-entry array, with indexes 0 to 8, from
     * the tags and sViewsWithIds.
     */
    public ViewholderImmigrationHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ViewholderImmigrationHeaderBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 4 is the number of observable slots, matching the updateRegistration ids 0 to 3 that
        // executeBindings uses for formEnable, payEnable, refundEnable and guideEnable.
        super(bindingComponent, root, 4
                , (android.widget.TextView) bindings[8]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find this view, now that the view is held
        // in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view can find it
        // instead of building a new one.
        setRootTag(root);
        // listeners
        mCallback8 = new InternalClickListener(this, 5);
        mCallback6 = new InternalClickListener(this, 3);
        mCallback4 = new InternalClickListener(this, 1);
        mCallback10 = new InternalClickListener(this, 7);
        mCallback9 = new InternalClickListener(this, 6);
        mCallback7 = new InternalClickListener(this, 4);
        mCallback5 = new InternalClickListener(this, 2);
        // Replaces the starting mask of -1 with 0x20 and schedules the first bind.
        invalidateAll();
    }

    /**
     * Assigns 0x20 rather than OR-ing it in. Every mask tested in executeBindings (0x31, 0x32,
     * 0x34, 0x38 and 0x20) contains 0x20, so this single bit refreshes every view and reattaches
     * the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is still waiting; with no included layouts, this binding's own
     * mask is the only thing to check.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1, the view model, belongs to this layout; any other id leaves everything
     * unchanged and returns false, so the caller can tell the variable was not used.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ImmigrationHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x10 is in each of the four flag masks, so the next pass re-reads all four booleans from
     * the new model. It is not in the 0x20 listener mask, which is fine because the listeners read
     * mViewModel only at click time.
     */
    @Override
    public void setViewModel(@Nullable ImmigrationHeaderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding's own viewModel property; id 1 is the same id that
        // setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 is formEnable, 1 payEnable, 2
     * refundEnable and 3 guideEnable. Returning true tells the base class to schedule a rebind;
     * false means the change is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFormEnable((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelPayEnable((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelRefundEnable((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelGuideEnable((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the notification for the whole observable, which is what a set on an
     * ObservableBoolean sends. That marks bit 0x1; any other fieldId is ignored.
     */
    private boolean onChangeViewModelFormEnable(ObservableBoolean ViewModelFormEnable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern as the form handler, but it marks bit 0x2 for payEnable.
     */
    private boolean onChangeViewModelPayEnable(ObservableBoolean ViewModelPayEnable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks bit 0x4 for refundEnable when the whole observable is reported changed.
     */
    private boolean onChangeViewModelRefundEnable(ObservableBoolean ViewModelRefundEnable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks bit 0x8 for guideEnable when the whole observable is reported changed.
     */
    private boolean onChangeViewModelGuideEnable(ObservableBoolean ViewModelGuideEnable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Computes all the new values first and applies them to the views afterwards, each group
     * guarded by the same mask, so a view is touched only when one of its inputs changed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so a change that arrives during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelFormEnableGet = false;
        ObservableBoolean viewModelFormEnable = null;
        android.graphics.drawable.Drawable viewModelFormEnableGetDrawableCrjIconGrayFillViewModelFormEnable = null;
        boolean viewModelGuideEnableGet = false;
        android.graphics.drawable.Drawable viewModelGuideEnableGetDrawableCrjIconGuideViewModelGuideEnable = null;
        ImmigrationHeaderViewModel viewModel = mViewModel;
        boolean viewModelPayEnableGet = false;
        android.graphics.drawable.Drawable viewModelPayEnableGetDrawableCrjIconGrayPayViewModelPayEnable = null;
        ObservableBoolean viewModelPayEnable = null;
        boolean viewModelRefundEnableGet = false;
        int viewModelFormEnableGetColorGray3ViewModelFormEnable = 0;
        ObservableBoolean viewModelRefundEnable = null;
        int viewModelRefundEnableGetColorGray3ViewModelRefundEnable = 0;
        android.graphics.drawable.Drawable viewModelRefundEnableGetDrawableCrjIconRefundsViewModelRefundEnable = null;
        int viewModelPayEnableGetColorGray3ViewModelPayEnable = 0;
        ObservableBoolean viewModelGuideEnable = null;
        int viewModelGuideEnableGetColorGray3ViewModelGuideEnable = 0;

        // 0x3f covers all six bits, but only the form block sits inside it; the pay, refund and
        // guide blocks below test their own masks directly.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is formEnable (0x1), viewModel (0x10) and invalidateAll (0x20). For example, a
            // formEnable change sets 0x1, and 0x1 & 0x31 is not zero, so this block runs; a
            // payEnable change sets 0x2, and 0x2 & 0x31 is zero, so it is skipped.
            if ((dirtyFlags & 0x31L) != 0) {



                if (viewModel != null) {
                    // read viewModel.formEnable
                    viewModelFormEnable = viewModel.getFormEnable();
                }
                // Points observer slot 0 at the current observable, or at nothing when it is null,
                // which stops listening to the old model's boolean after the view model is
                // swapped.
                updateRegistration(0, viewModelFormEnable);


                // With no view model or no observable, the flag stays false, so the view gets the
                // greyed colour and icon.
                if (viewModelFormEnable != null) {
                    // read viewModel.formEnable.get()
                    viewModelFormEnableGet = viewModelFormEnable.get();
                }
            // The higher bits set here only record, in the local copy, which branch was taken;
            // mDirtyFlags is not touched.
            if((dirtyFlags & 0x31L) != 0) {
                // When true, the colour is gray3 and the icon is crj_icon_fill; when false, the
                // colour is grayc and the icon is crj_icon_gray_fill, both looked up through
                // mboundView6.
                if(viewModelFormEnableGet) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x40000L;
                }
            }


                // read viewModel.formEnable.get() ? @color/gray3 : @color/grayc
                viewModelFormEnableGetColorGray3ViewModelFormEnable = viewModelFormEnableGet ? getColorFromResource(mboundView6, R.color.gray3) : getColorFromResource(mboundView6, R.color.grayc);
                // read viewModel.formEnable.get() ? @drawable/crj_icon_fill : @drawable/crj_icon_gray_fill
                viewModelFormEnableGetDrawableCrjIconGrayFillViewModelFormEnable = viewModelFormEnableGet ? getDrawableFromResource(mboundView6, R.drawable.crj_icon_fill) : getDrawableFromResource(mboundView6, R.drawable.crj_icon_gray_fill);
            }
        }
        // 0x32 is payEnable (0x2), viewModel (0x10) and invalidateAll (0x20), so this block runs
        // for a pay change but not for a form, refund or guide change.
        if ((dirtyFlags & 0x32L) != 0) {



                if (viewModel != null) {
                    // read viewModel.payEnable
                    viewModelPayEnable = viewModel.getPayEnable();
                }
                // Slot 1 follows payEnable the same way slot 0 follows formEnable.
                updateRegistration(1, viewModelPayEnable);


                if (viewModelPayEnable != null) {
                    // read viewModel.payEnable.get()
                    viewModelPayEnableGet = viewModelPayEnable.get();
                }
            if((dirtyFlags & 0x32L) != 0) {
                // When true, uses gray3 and crj_icon_pay; when false, uses grayc and
                // crj_icon_gray_pay, both applied to mboundView2.
                if(viewModelPayEnableGet) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }


                // read viewModel.payEnable.get() ? @color/gray3 : @color/grayc
                viewModelPayEnableGetColorGray3ViewModelPayEnable = viewModelPayEnableGet ? getColorFromResource(mboundView2, R.color.gray3) : getColorFromResource(mboundView2, R.color.grayc);
                // read viewModel.payEnable.get() ? @drawable/crj_icon_pay : @drawable/crj_icon_gray_pay
                viewModelPayEnableGetDrawableCrjIconGrayPayViewModelPayEnable = viewModelPayEnableGet ? getDrawableFromResource(mboundView2, R.drawable.crj_icon_pay) : getDrawableFromResource(mboundView2, R.drawable.crj_icon_gray_pay);
        }
        // 0x34 is refundEnable (0x4), viewModel (0x10) and invalidateAll (0x20).
        if ((dirtyFlags & 0x34L) != 0) {



                if (viewModel != null) {
                    // read viewModel.refundEnable
                    viewModelRefundEnable = viewModel.getRefundEnable();
                }
                // Slot 2 follows refundEnable, so a set on it reaches
                // onChangeViewModelRefundEnable.
                updateRegistration(2, viewModelRefundEnable);


                if (viewModelRefundEnable != null) {
                    // read viewModel.refundEnable.get()
                    viewModelRefundEnableGet = viewModelRefundEnable.get();
                }
            if((dirtyFlags & 0x34L) != 0) {
                // When true, uses gray3 and crj_icon_refunds; when false, uses grayc and
                // crj_icon_gray_refunds, for mboundView3.
                if(viewModelRefundEnableGet) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x100000L;
                }
            }


                // read viewModel.refundEnable.get() ? @color/gray3 : @color/grayc
                viewModelRefundEnableGetColorGray3ViewModelRefundEnable = viewModelRefundEnableGet ? getColorFromResource(mboundView3, R.color.gray3) : getColorFromResource(mboundView3, R.color.grayc);
                // read viewModel.refundEnable.get() ? @drawable/crj_icon_refunds : @drawable/crj_icon_gray_refunds
                viewModelRefundEnableGetDrawableCrjIconRefundsViewModelRefundEnable = viewModelRefundEnableGet ? getDrawableFromResource(mboundView3, R.drawable.crj_icon_refunds) : getDrawableFromResource(mboundView3, R.drawable.crj_icon_gray_refunds);
        }
        // 0x38 is guideEnable (0x8), viewModel (0x10) and invalidateAll (0x20).
        if ((dirtyFlags & 0x38L) != 0) {



                if (viewModel != null) {
                    // read viewModel.guideEnable
                    viewModelGuideEnable = viewModel.getGuideEnable();
                }
                // Slot 3 follows guideEnable, so a set on it reaches onChangeViewModelGuideEnable.
                updateRegistration(3, viewModelGuideEnable);


                if (viewModelGuideEnable != null) {
                    // read viewModel.guideEnable.get()
                    viewModelGuideEnableGet = viewModelGuideEnable.get();
                }
            if((dirtyFlags & 0x38L) != 0) {
                // When true, uses gray3 and crj_icon_guide; when false, uses grayc and
                // crj_icon_gray_guide, for mboundView7.
                if(viewModelGuideEnableGet) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x10000L;
                }
            }


                // read viewModel.guideEnable.get() ? @color/gray3 : @color/grayc
                viewModelGuideEnableGetColorGray3ViewModelGuideEnable = viewModelGuideEnableGet ? getColorFromResource(mboundView7, R.color.gray3) : getColorFromResource(mboundView7, R.color.grayc);
                // read viewModel.guideEnable.get() ? @drawable/crj_icon_guide : @drawable/crj_icon_gray_guide
                viewModelGuideEnableGetDrawableCrjIconGuideViewModelGuideEnable = viewModelGuideEnableGet ? getDrawableFromResource(mboundView7, R.drawable.crj_icon_guide) : getDrawableFromResource(mboundView7, R.drawable.crj_icon_gray_guide);
        }
        // Only invalidateAll sets 0x20, so the listeners are attached on the first pass and after
        // a full invalidation, never on a plain flag change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView1.setOnClickListener(mCallback4);
            this.mboundView2.setOnClickListener(mCallback5);
            this.mboundView3.setOnClickListener(mCallback6);
            this.mboundView4.setOnClickListener(mCallback7);
            this.mboundView5.setOnClickListener(mCallback8);
            this.mboundView6.setOnClickListener(mCallback9);
            this.mboundView7.setOnClickListener(mCallback10);
        }
        // Uses the same mask as the compute step above, so the colour and drawable applied here
        // were computed in this same pass.
        if ((dirtyFlags & 0x32L) != 0) {

            this.mboundView2.setTextColor(viewModelPayEnableGetColorGray3ViewModelPayEnable);
            // Replaces only the top compound drawable and keeps any left, right or bottom
            // drawables.
            TextViewBindingAdapter.setDrawableTop(this.mboundView2, viewModelPayEnableGetDrawableCrjIconGrayPayViewModelPayEnable);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView3.setTextColor(viewModelRefundEnableGetColorGray3ViewModelRefundEnable);
            TextViewBindingAdapter.setDrawableTop(this.mboundView3, viewModelRefundEnableGetDrawableCrjIconRefundsViewModelRefundEnable);
        }
        // The form flag drives mboundView6, not the view next to the pay view, so the order in the
        // layout differs from the order of the flags.
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView6.setTextColor(viewModelFormEnableGetColorGray3ViewModelFormEnable);
            TextViewBindingAdapter.setDrawableTop(this.mboundView6, viewModelFormEnableGetDrawableCrjIconGrayFillViewModelFormEnable);
        }
        // The guide flag drives mboundView7, the last view in the row.
        if ((dirtyFlags & 0x38L) != 0) {

            this.mboundView7.setTextColor(viewModelGuideEnableGetColorGray3ViewModelGuideEnable);
            TextViewBindingAdapter.setDrawableTop(this.mboundView7, viewModelGuideEnableGetDrawableCrjIconGuideViewModelGuideEnable);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to InternalClickListener: 1 is query (view 1), 2 pay (view
        // 2), 3 refund (view 3), 4 visa (view 4), 5 order (view 5), 6 form (view 6) and 7 guide
        // (view 7). The enable flags change only the look, so a greyed view still calls its
        // handler.
        switch(sourceId) {
            case 1: {
                ImmigrationHeaderViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // mViewModel is read at click time, so a tap before setViewModel, or after it is
                // set to null, does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickQuery();
                }
                break;
            }
            case 2: {
                ImmigrationHeaderViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickPay();
                }
                break;
            }
            case 3: {
                ImmigrationHeaderViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickRefund();
                }
                break;
            }
            case 4: {
                ImmigrationHeaderViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickVisa();
                }
                break;
            }
            case 5: {
                ImmigrationHeaderViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickOrder();
                }
                break;
            }
            case 6: {
                ImmigrationHeaderViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickForm();
                }
                break;
            }
            case 7: {
                ImmigrationHeaderViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickGuide();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.formEnable
        flag 1 (0x2L): viewModel.payEnable
        flag 2 (0x4L): viewModel.refundEnable
        flag 3 (0x8L): viewModel.guideEnable
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
