/*
 * Keeps the views of this layout in step with a MoveCarTryoutViewModel. Each of the model's seven
 * observable fields (top, actionVisible, action, content, bottom, title, tipVisible) owns one bit
 * in mDirtyFlags; a new model sets 0x80 and invalidateAll sets 0x100. Field listeners and
 * setViewModel only set bits and request a rebind. executeBindings later takes and clears the bits
 * under the lock, re-reads only the fields whose masks match, re-registers their listeners, and
 * pushes the values into height, margins, visibility, text and click listeners. Tip clicks go
 * through a reusable OnClickListenerImpl to onTipClick, while mboundView8's clicks go through an
 * InternalClickListener back into _internalCallbackOnClick and on to onExit.
 */
package com.pelnora.ningbo110.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnora.ningbo110.R;

/**
 * Serves as the ClickCallback handed to the InternalClickListener built in the constructor;
 * _internalCallbackOnClick is the method it overrides for that role.
 */
public class FragmentMovecarTryoutBindingImpl extends FragmentMovecarTryoutBinding implements app.ui.listener.InternalClickListener.ClickCallback {

    /**
     * Both tables are null: there are no included layouts and no views gathered by id alone, so
     * mapBindings works only from the views the layout tags for binding.
     */
    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Created lazily in executeBindings and then reused. Only its target model is replaced when
     * the model changes.
     */
    private com.pelnora.ningbo110.databinding.FragmentMovecarTryoutBindingImpl.OnClickListenerImpl tipClickListener;
    // views
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;
    @androidx.annotation.NonNull
    private final android.view.View mboundView2;
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView3;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView7;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Built once in the constructor with id 1. It is attached to mboundView8 only when a full
     * rebind bit 0x100 is pending, since the object itself never changes.
     */
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback14;

    public FragmentMovecarTryoutBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the root and fills an array of 9 slots, indices 0 to 8, which the
        // private constructor then casts to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMovecarTryoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable fields watched, matching local field ids 0 to 6 in
        // onFieldChange. Slots 1, 6, 4 and 5 become bg, content, image and title in the base
        // class.
        super(bindingComponent, root, 7
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing each tag removes the marker the layout used to locate that view. setRootTag
        // then tags the root so a later bind call on it finds this binding.
        this.bg.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.movecarTryoutContent.setTag(null);
        this.movecarTryoutImg.setTag(null);
        this.movecarTryoutTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new app.ui.listener.InternalClickListener(this, 1);
        // Sets bit 0x100, which every apply mask in executeBindings includes. This way every view
        // is set once even before any model is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x100 alone already selects every branch in
                // executeBindings, so older field bits would add nothing.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, whether from a field change, a new model or an invalidate, means
            // executeBindings has not yet consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable id handled here. Any other id leaves the state untouched and
        // returns false, telling the caller the value was not applied.
        if (1 == variableId) {
            setViewModel((com.pelnora.ningbo110.viewmodel.MoveCarTryoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.pelnora.ningbo110.viewmodel.MoveCarTryoutViewModel ViewModel) {
        // The field is written before the bit is set, so the pass that follows reads the new
        // model. 0x80 is part of every read mask, so all seven fields and the tip listener are
        // re-read; only the mboundView8 listener, masked by 0x100 alone, is skipped.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Uses the same id 1 that setVariable accepts, so observers of this binding's viewModel
        // property learn of the change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 top, 1
        // actionVisible, 2 action, 3 content, 4 bottom, 5 title, 6 tipVisible. Each maps to dirty
        // bit 1 << localFieldId, for example slot 4 gives 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTop((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelActionVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelAction((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelBottom((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelTipVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // Slots outside 0 to 6 report no change.
        return false;
    }
    private boolean onChangeViewModelTop(androidx.databinding.ObservableInt ViewModelTop, int fieldId) {
        // fieldId 0 is the whole-value notification an ObservableInt sends when set; other ids are
        // ignored. Returning true tells the base class this binding needs a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionVisible(androidx.databinding.ObservableBoolean ViewModelActionVisible, int fieldId) {
        // This and the next four handlers follow the same pattern as onChangeViewModelTop, each
        // with its own bit from 0x2 up to 0x40.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAction(androidx.databinding.ObservableField<java.lang.String> ViewModelAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContent(androidx.databinding.ObservableField<java.lang.String> ViewModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBottom(androidx.databinding.ObservableInt ViewModelBottom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTipVisible(androidx.databinding.ObservableBoolean ViewModelTipVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock means a change that arrives while views are
        // being updated sets fresh bits and schedules another pass, rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start empty or zero, which fixes the result with no model. Texts become null, the
        // top height is 0, the action views and tip area are GONE, and the bottom-based margins
        // are 0 and 16. Content and image get 4, because a null title counts as empty.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelContent = 0;
        androidx.databinding.ObservableInt viewModelTop = null;
        androidx.databinding.ObservableBoolean viewModelActionVisible = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAction = null;
        int viewModelActionVisibleViewMovecarTryoutTitleViewMovecarTryoutActionMovecarTryoutContent = 0;
        int viewModelTopInt = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelActionVisible = false;
        java.lang.String viewModelAction1 = null;
        java.lang.String viewModelTitle1 = null;
        androidx.databinding.ObservableBoolean viewModelTipVisible = null;
        com.pelnora.ningbo110.viewmodel.MoveCarTryoutViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnTipClickAndroidViewViewOnClickListenerNull = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelTitleIsEmpty = false;
        int viewModelActionVisibleViewVISIBLEViewGONE = 0;
        int viewModelTipVisibleViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelContent = null;
        int viewModelBottomInt = 0;
        androidx.databinding.ObservableInt viewModelBottom = null;
        java.lang.String viewModelContent1 = null;
        int viewModelBottomIntViewMovecarTryoutTitleViewBgHeightInt1 = 0;

        // 0x1ff covers bits 0 to 8, meaning any field, the model, or a full invalidate. The higher
        // bits are only set inside this block.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 matches when top changed, the model changed, or a full invalidate is pending.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.top
                        viewModelTop = viewModel.top;
                    }
                    // Moves the listener for slot 0 onto the current observable and drops it from
                    // any earlier one. With null, the slot is simply cleared, so a replaced model
                    // stops being watched.
                    updateRegistration(0, viewModelTop);


                    if (viewModelTop != null) {
                        // read ViewModel.top.get()
                        viewModelTopInt = viewModelTop.get();
                    }
            }
            // 0x182 covers actionVisible. True gives visibility VISIBLE and the layout-below id
            // R.id.movecar_tryout_title. False, or a missing field, gives GONE and id 0.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.actionVisible
                        viewModelActionVisible = viewModel.actionVisible;
                    }
                    updateRegistration(1, viewModelActionVisible);


                    if (viewModelActionVisible != null) {
                        // read ViewModel.actionVisible.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelActionVisible = viewModelActionVisible.get();
                    }
                if((dirtyFlags & 0x182L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelActionVisible) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read ViewModel.actionVisible ? R.id.movecar_tryout_title : 0
                    viewModelActionVisibleViewMovecarTryoutTitleViewMovecarTryoutActionMovecarTryoutContent = ((androidxDatabindingViewDataBindingSafeUnboxViewModelActionVisible) ? (R.id.movecar_tryout_title) : ((0)));
                    // read ViewModel.actionVisible ? ViewVISIBLE : ViewGONE
                    viewModelActionVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelActionVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x184 covers the action text; a missing field leaves it null.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.action
                        viewModelAction = viewModel.action;
                    }
                    updateRegistration(2, viewModelAction);


                    if (viewModelAction != null) {
                        // read ViewModel.action.get()
                        viewModelAction1 = viewModelAction.get();
                    }
            }
            // 0x188 covers the content text; a missing field leaves it null.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.content
                        viewModelContent = viewModel.content;
                    }
                    updateRegistration(3, viewModelContent);


                    if (viewModelContent != null) {
                        // read ViewModel.content.get()
                        viewModelContent1 = viewModelContent.get();
                    }
            }
            // 0x180 has no field bit, because the tip listener depends only on which model is set.
            // With a model, the shared OnClickListenerImpl is pointed at it. With none, the local
            // stays null and the tip area's listener is later cleared.
            if ((dirtyFlags & 0x180L) != 0) {



                    if (viewModel != null) {

                        if (tipClickListener == null) {
                            tipClickListener = new com.pelnora.ningbo110.databinding.FragmentMovecarTryoutBindingImpl.OnClickListenerImpl();
                        }
                        viewModelOnTipClickAndroidViewViewOnClickListenerNull = tipClickListener.setValue(viewModel);
                    }
            }
            // 0x190 covers bottom. The second value adds 16, so bottom 50 gives 50 for mboundView2
            // and 66 for mboundView3.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.bottom
                        viewModelBottom = viewModel.bottom;
                    }
                    updateRegistration(4, viewModelBottom);


                    if (viewModelBottom != null) {
                        // read ViewModel.bottom.get()
                        viewModelBottomInt = viewModelBottom.get();
                    }


                    // read ViewModel.bottom.get() + 16
                    viewModelBottomIntViewMovecarTryoutTitleViewBgHeightInt1 = (viewModelBottomInt) + (16);
            }
            // 0x1a0 covers title. A null or empty title yields 4 and any other yields 0, later
            // used as the top margin of the content text and image. For example, "" gives 4 and
            // "A" gives 0.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateRegistration(5, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read ViewModel.title.get()
                        viewModelTitle1 = viewModelTitle.get();
                    }


                    // read TextUtils.isEmpty(ViewModel.title.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTitleIsEmpty = android.text.TextUtils.isEmpty(viewModelTitle1);
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelTitleIsEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read TextUtils.isEmpty(ViewModel.title.get()) ? 4 : 0
                    androidxDatabindingViewDataBindingSafeUnboxViewModelContent = ((androidxDatabindingViewDataBindingSafeUnboxViewModelTitleIsEmpty) ? (4) : (0));
            }
            // 0x1c0 covers tipVisible. Its boolean reuses the title-empty local, which does not
            // disturb the margins because the title result is already stored as the 4-or-0 value.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.tipVisible
                        viewModelTipVisible = viewModel.tipVisible;
                    }
                    updateRegistration(6, viewModelTipVisible);



                    // Reset to false so a missing tipVisible field reads as hidden instead of
                    // keeping the title result.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTitleIsEmpty = false;
                if (viewModelTipVisible != null) {
                    // read ViewModel.tipVisible.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTitleIsEmpty = viewModelTipVisible.get();
                }
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelTitleIsEmpty) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read ViewModel.tipVisible ? ViewVISIBLE : ViewGONE
                    viewModelTipVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelTitleIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // From here values are applied. Each block repeats its read mask, so a view is touched
        // only when one of its inputs, the model, or a full invalidate is flagged.
        if ((dirtyFlags & 0x181L) != 0) {

            com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setViewHeight(this.bg, viewModelTopInt);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // One visibility value drives bg, mboundView2, mboundView7, mboundView8 and the title,
            // so they show and hide as a group.
            this.bg.setVisibility(viewModelActionVisibleViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(viewModelActionVisibleViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(viewModelActionVisibleViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(viewModelActionVisibleViewVISIBLEViewGONE);
            // With actionVisible true the content is given the title's id as its layout-below
            // target; with false it gets 0.
            com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setLayoutBelow(this.movecarTryoutContent, viewModelActionVisibleViewMovecarTryoutTitleViewMovecarTryoutActionMovecarTryoutContent);
            this.movecarTryoutTitle.setVisibility(viewModelActionVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // Both margins come from bottom as floats, and mboundView3's is always 16 more than
            // mboundView2's.
            com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setTopMarginPx(this.mboundView2, (float) (viewModelBottomInt));
            com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setTopMarginPx(this.mboundView3, (float) (viewModelBottomIntViewMovecarTryoutTitleViewBgHeightInt1));
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // A null listener here removes any earlier one, which is what happens when no model is
            // set.
            this.mboundView3.setOnClickListener(viewModelOnTipClickAndroidViewViewOnClickListenerNull);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // The same RelativeLayout that receives tip clicks is shown or hidden by tipVisible.
            this.mboundView3.setVisibility(viewModelTipVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView7, viewModelAction1);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Reached only on a full invalidate; mCallback14 is fixed, so a new model does not
            // need to reattach it.
            this.mboundView8.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Both views take the same 4-or-0 value from the title check, so they shift together.
            com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setTopMarginDp(this.movecarTryoutContent, androidxDatabindingViewDataBindingSafeUnboxViewModelContent);
            com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setTopMarginDp(this.movecarTryoutImg, androidxDatabindingViewDataBindingSafeUnboxViewModelContent);
            TextViewBindingAdapter.setText(this.movecarTryoutTitle, viewModelTitle1);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            TextViewBindingAdapter.setText(this.movecarTryoutContent, viewModelContent1);
        }
    }
    /**
     * Reached through mCallback14, the only InternalClickListener this binding creates, so
     * sourceId is not examined. The model is read at click time, so a click with no model set does
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.pelnora.ningbo110.viewmodel.MoveCarTryoutViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onExit();
        }
    }

    /**
     * A reusable tip listener. setValue swaps its target model and returns itself, or null for a
     * null model, so the result can go straight into setOnClickListener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.pelnora.ningbo110.viewmodel.MoveCarTryoutViewModel value;
        public OnClickListenerImpl setValue(com.pelnora.ningbo110.viewmodel.MoveCarTryoutViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings hands this listener out only after setValue has been called with a
            // non-null model.
            value.onTipClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.top
        flag 1 (0x2L): ViewModel.actionVisible
        flag 2 (0x4L): ViewModel.action
        flag 3 (0x8L): ViewModel.content
        flag 4 (0x10L): ViewModel.bottom
        flag 5 (0x20L): ViewModel.title
        flag 6 (0x40L): ViewModel.tipVisible
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): TextUtils.isEmpty(ViewModel.title.get()) is false
        flag 10 (0x400L): TextUtils.isEmpty(ViewModel.title.get()) is true
        flag 11 (0x800L): ViewModel.actionVisible is false
        flag 12 (0x1000L): ViewModel.actionVisible is true
        flag 13 (0x2000L): ViewModel.tipVisible is false
        flag 14 (0x4000L): ViewModel.tipVisible is true
        flag 15 (0x8000L): ViewModel.actionVisible is false
        flag 16 (0x10000L): ViewModel.actionVisible is true
    flag mapping end*/
}
