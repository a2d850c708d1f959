/*
 * Binds a GovGuideViewModel to the activity_govguide layout, where three clickable rows each show
 * a title, a label color and a down icon. When a tracked observable changes, onFieldChange turns
 * that into a bit in mDirtyFlags and requestRebind leads to executeBindings. executeBindings
 * snapshots and clears those bits and refreshes only the views whose mask they hit. Clicks on the
 * rows come back to _internalCallbackOnClick by source id, and it calls onSwitch on the current
 * model. The slot ids passed to updateRegistration, the onFieldChange cases and the dirty bits
 * must stay aligned, or updates reach the wrong views.
 */
package com.pelnora.ningbo110.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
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
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.listener.InternalClickListener;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.GovGuideViewModel;

public class ActivityGovguideBindingImpl extends ActivityGovguideBinding implements InternalClickListener.ClickCallback {

    /**
     * The layout has no included sub-layouts, so mapBindings gets null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids to slots 10 to 14 of the bindings array; slots 0 to 9 hold the tagged
     * views updated in executeBindings, 15 slots in all, the count given to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 10);
        sViewsWithIds.put(R.id.btn_back, 11);
        sViewsWithIds.put(R.id.guide_search, 12);
        sViewsWithIds.put(R.id.home_buttons, 13);
        sViewsWithIds.put(R.id.fragment_container, 14);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final ImageView mboundView6;
    @NonNull
    private final LinearLayout mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final ImageView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback55;
    /**
     * mCallback54, mCallback55 and mCallback56 carry source ids 1, 2 and 3 and are attached to
     * mboundView1, mboundView4 and mboundView7 respectively.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback56;
    @Nullable
    private final android.view.View.OnClickListener mCallback54;

    public ActivityGovguideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy once and fills a 15-slot array, placing id views by
        // sViewsWithIds and the other bound views by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityGovguideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of tracked observables: title0, title2, selected and title1 as local
        // fields 0 to 3. The id views are taken from their sViewsWithIds slots, so changing a slot
        // there means changing the index here.
        super(bindingComponent, root, 4
            , (ImageButton) bindings[11]
            , (FrameLayout) bindings[14]
            , (EditText) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[10]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Bound views carried binding tags for mapBindings; clearing them leaves each view with no
        // tag once bound.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can look it up from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback55 = new InternalClickListener(this, 2);
        mCallback56 = new InternalClickListener(this, 3);
        mCallback54 = new InternalClickListener(this, 1);
        // Forces the first full bind; without it the views keep their layout defaults until some
        // change marks them dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit: every section mask in executeBindings (0x31, 0x32,
                // 0x34, 0x38) contains it, and it is the only bit that attaches the click
                // listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id this layout uses for its view model; any other id returns false so
        // callers can tell the variable does not belong to this binding.
        if (1 == variableId) {
            setViewModel((GovGuideViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable GovGuideViewModel ViewModel) {
        // The model is written outside the lock; executeBindings copies it into a local once, so a
        // single pass works with one model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every section mask, so a new model makes all four observables be read
            // again and registered again.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners of this binding's own property 1, then schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is title0, 1 is title2, 2 is
        // selected, 3 is title1. The dirty bits 0x1, 0x2, 0x4 and 0x8 follow this slot order, not
        // the title numbering.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle0((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle2((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelSelected((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelTitle1((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle0(ObservableField<String> ViewModelTitle0, int fieldId) {
        // fieldId 0 means the whole observable changed, which is what a set on an ObservableField
        // or ObservableInt reports; returning true lets ViewDataBinding schedule a rebind, and any
        // other id returns false and is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle2(ObservableField<String> ViewModelTitle2, int fieldId) {
        // Sets 0x2, which among the section masks only 0x32 (title2) contains.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelected(ObservableInt ViewModelSelected, int fieldId) {
        // Sets 0x4, contained only in mask 0x34, so a selection change redoes colors and icons and
        // no text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle1(ObservableField<String> ViewModelTitle1, int fieldId) {
        // Sets 0x8, contained only in mask 0x38, so only title1 is read again and only
        // mboundView5's text is reset.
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
        // Copy and clear under the lock so a change arriving during this pass sets fresh bits and
        // schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle0GetValue = null;
        int viewModelSelectedGetValueInt3JavaLangObjectNullCommonRIdDownJavaLangObjectNullRIdDownJavaLangObjectNullCommonRIdDownJavaLangObjectNullRIdDown = 0;
        boolean viewModelSelectedGetValueBoxedJavaLangObjectNull3 = false;
        int viewModelSelectedGetValueInt1JavaLangObjectNullCommonRString133RColorThemeViewModelSelectedGetValueInt1JavaLangObjectNullCommonRString13RColorGray3 = 0;
        Drawable viewModelSelectedGetValueInt2JavaLangObjectNullCommonRIdDownJavaLangObjectNullRIdDown7 = null;
        Drawable mboundView3AndroidDrawableCommonIconDown = null;
        boolean viewModelSelectedGetValueBoxedJavaLangObjectNull2 = false;
        boolean viewModelTitle0GetValueBoxedJavaLangObjectNull0 = false;
        boolean viewModelTitle2GetValueBoxedJavaLangObjectNull2 = false;
        int viewModelSelectedGetValueBoxedJavaLangObjectNull3Color4ViewModelSelectedGetValueBoxedJavaLangObjectNull3Color3 = 0;
        boolean viewModelTitle1GetValue1JavaLangObjectNull1 = false;
        int viewModelSelectedGetValueInt1 = 0;
        ObservableField<String> viewModelTitle0 = null;
        Drawable viewModelSelectedGetValueInt3JavaLangObjectNullCommonRIdDownJavaLangObjectNullRIdDown9 = null;
        ObservableField<String> viewModelTitle2 = null;
        // Read once so every section below uses the same model even if setViewModel runs during
        // this pass.
        com.pelnora.ningbo110.viewmodel.GovGuideViewModel viewModel = mViewModel;
        ObservableField<String> viewModelTitle1 = null;
        boolean viewModelSelectedGetValueBoxedJavaLangObjectNull3JavaLangObjectNull2 = false;
        ObservableInt viewModelSelected = null;
        java.lang.String viewModelTitle1GetValue = null;
        java.lang.String viewModelTitle2GetValue = null;

        // 0x3f covers the six request bits 0x1 to 0x20; with none of them set, no observable is
        // read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x31 is title0's bit plus the model and full-refresh bits. Example: a selection
            // change sets only 0x4, and 0x4 & 0x31 is 0, so title0 is not read again.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.title0
                        viewModelTitle0 = viewModel.getTitle0();
                    }
                // Registers slot 0 on the current title0 observable; with no model this gets null,
                // which drops any earlier registration so the old model's field stops causing
                // rebinds.
                updateRegistration(0, viewModelTitle0);


                if (viewModelTitle0 != null) {
                    // read ViewModel.title0.get()
                    viewModelTitle0GetValue = viewModelTitle0.get();
                }


                // read (viewModelTitle0GetValue == null)
                viewModelTitle0GetValueBoxedJavaLangObjectNull0 = (viewModelTitle0GetValue == null);
            if((dirtyFlags & 0x31L) != 0) {
                if(viewModelTitle0GetValueBoxedJavaLangObjectNull0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            }

            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.title2
                        viewModelTitle2 = viewModel.getTitle2();
                    }
                // Slot 1 is title2, matching case 1 in onFieldChange.
                updateRegistration(1, viewModelTitle2);


                if (viewModelTitle2 != null) {
                    // read ViewModel.title2.get()
                    viewModelTitle2GetValue = viewModelTitle2.get();
                }


                // read (viewModelTitle2GetValue == null)
                viewModelTitle2GetValueBoxedJavaLangObjectNull2 = (viewModelTitle2GetValue == null);
            if((dirtyFlags & 0x32L) != 0) {
                if(viewModelTitle2GetValueBoxedJavaLangObjectNull2) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            }

            // With no model, viewModelSelected stays null and the int stays 0, so none of the
            // three comparisons holds and all three labels get gray3. Example: selected 2 gives
            // mboundView5 the theme color and mboundView2 and mboundView8 gray3. The
            // common_icon_down drawable is loaded for all three icons on each run of this section,
            // whatever the value.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.selected
                        viewModelSelected = viewModel.getSelected();
                    }
                // Slot 2 is selected, matching case 2 in onFieldChange.
                updateRegistration(2, viewModelSelected);


                if (viewModelSelected != null) {
                    // read ViewModel.selected.get()
                    viewModelSelectedGetValueInt1 = viewModelSelected.get();
                }


                // read ViewModel.selected.get() == 1
                viewModelSelectedGetValueBoxedJavaLangObjectNull3 = (viewModelSelectedGetValueInt1 == 1);
                // read ViewModel.selected.get() == 3
                viewModelSelectedGetValueBoxedJavaLangObjectNull3JavaLangObjectNull2 = (viewModelSelectedGetValueInt1 == 3);
                // read ViewModel.selected.get() == 2
                viewModelSelectedGetValueBoxedJavaLangObjectNull2 = (viewModelSelectedGetValueInt1 == 2);
            if((dirtyFlags & 0x34L) != 0) {
                if(viewModelSelectedGetValueBoxedJavaLangObjectNull3) {
                        dirtyFlags |= 0x800L | 0x2000L;
                }
                else {
                        dirtyFlags |= 0x400L | 0x1000L;
                }
            }
            if((dirtyFlags & 0x34L) != 0) {
                if(viewModelSelectedGetValueBoxedJavaLangObjectNull3JavaLangObjectNull2) {
                        dirtyFlags |= 0x8000L | 0x200000L;
                }
                else {
                        dirtyFlags |= 0x4000L | 0x100000L;
                }
            }
            if((dirtyFlags & 0x34L) != 0) {
                if(viewModelSelectedGetValueBoxedJavaLangObjectNull2) {
                        dirtyFlags |= 0x80000L | 0x800000L;
                }
                else {
                        dirtyFlags |= 0x40000L | 0x400000L;
                }
            }

                // read (ViewModel.selected.get() == 1) ? @color/theme : @color/gray3
                viewModelSelectedGetValueBoxedJavaLangObjectNull3Color4ViewModelSelectedGetValueBoxedJavaLangObjectNull3Color3 = ViewDataBinding.getColorFromResource(mboundView2, ((viewModelSelectedGetValueBoxedJavaLangObjectNull3) ? (R.color.theme) : (R.color.gray3)));
                // read @drawable/common_icon_down
                mboundView3AndroidDrawableCommonIconDown = ViewDataBinding.getDrawableFromResource(mboundView3, R.drawable.common_icon_down);
                // read @drawable/common_icon_down
                viewModelSelectedGetValueInt3JavaLangObjectNullCommonRIdDownJavaLangObjectNullRIdDown9 = ViewDataBinding.getDrawableFromResource(mboundView9, R.drawable.common_icon_down);
                // read (ViewModel.selected.get() == 3) ? @color/theme : @color/gray3
                viewModelSelectedGetValueInt3JavaLangObjectNullCommonRIdDownJavaLangObjectNullRIdDownJavaLangObjectNullCommonRIdDownJavaLangObjectNullRIdDown = ViewDataBinding.getColorFromResource(mboundView8, ((viewModelSelectedGetValueBoxedJavaLangObjectNull3JavaLangObjectNull2) ? (R.color.theme) : (R.color.gray3)));
                // read (ViewModel.selected.get() == 2) ? @color/theme : @color/gray3
                viewModelSelectedGetValueInt1JavaLangObjectNullCommonRString133RColorThemeViewModelSelectedGetValueInt1JavaLangObjectNullCommonRString13RColorGray3 = ViewDataBinding.getColorFromResource(mboundView5, ((viewModelSelectedGetValueBoxedJavaLangObjectNull2) ? (R.color.theme) : (R.color.gray3)));
                // read @drawable/common_icon_down
                viewModelSelectedGetValueInt2JavaLangObjectNullCommonRIdDownJavaLangObjectNullRIdDown7 = ViewDataBinding.getDrawableFromResource(mboundView6, R.drawable.common_icon_down);
            }

            // Mask 0x38 is title1's bit 0x8 plus the model and full-refresh bits.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.title1
                        viewModelTitle1 = viewModel.getTitle1();
                    }
                // Slot 3 is title1, matching case 3 in onFieldChange.
                updateRegistration(3, viewModelTitle1);


                if (viewModelTitle1 != null) {
                    // read ViewModel.title1.get()
                    viewModelTitle1GetValue = viewModelTitle1.get();
                }


                // read (viewModelTitle1GetValue == null)
                viewModelTitle1GetValue1JavaLangObjectNull1 = (viewModelTitle1GetValue == null);
            if((dirtyFlags & 0x38L) != 0) {
                if(viewModelTitle1GetValue1JavaLangObjectNull1) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            }
        }
        // Each text update uses the same mask as its read above, so a value is set only after it
        // was read in this pass. A null title0, as when there is no model, shows a fixed default
        // string instead.
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, ((viewModelTitle0GetValueBoxedJavaLangObjectNull0) ? ("杭州市") : (viewModelTitle0GetValue)));
        }
        // title2 feeds mboundView8, the third row, while title1 feeds mboundView5, the middle row.
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView8, ((viewModelTitle2GetValueBoxedJavaLangObjectNull2) ? ("更多筛选") : (viewModelTitle2GetValue)));
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, ((viewModelTitle1GetValue1JavaLangObjectNull1) ? ("不限部门") : (viewModelTitle1GetValue)));
        }
        // Only the full-refresh bit attaches the listeners; they are final objects that read
        // mViewModel on each click, so later passes need not attach them again.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView1.setOnClickListener(mCallback54);
            this.mboundView4.setOnClickListener(mCallback55);
            this.mboundView7.setOnClickListener(mCallback56);
        }
        // Applies the colors and icons computed in the 0x34 section; each TextView's color depends
        // on whether selected equals that row's id.
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView2.setTextColor(viewModelSelectedGetValueBoxedJavaLangObjectNull3Color4ViewModelSelectedGetValueBoxedJavaLangObjectNull3Color3);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView3, mboundView3AndroidDrawableCommonIconDown);
            this.mboundView5.setTextColor(viewModelSelectedGetValueInt1JavaLangObjectNullCommonRString133RColorThemeViewModelSelectedGetValueInt1JavaLangObjectNullCommonRString13RColorGray3);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView6, viewModelSelectedGetValueInt2JavaLangObjectNullCommonRIdDownJavaLangObjectNullRIdDown7);
            this.mboundView8.setTextColor(viewModelSelectedGetValueInt3JavaLangObjectNullCommonRIdDownJavaLangObjectNullRIdDownJavaLangObjectNullCommonRIdDownJavaLangObjectNullRIdDown);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView9, viewModelSelectedGetValueInt3JavaLangObjectNullCommonRIdDownJavaLangObjectNullRIdDown9);
        }
    }

    /**
     * Handles click callbacks for source ids 1, 2 and 3, the ids given to the
     * InternalClickListener instances. mViewModel is read at click time, so a model set after the
     * listeners were attached still gets the clicks, and with no model a click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // ViewModel
        com.pelnora.ningbo110.viewmodel.GovGuideViewModel viewModel = mViewModel;
        // ViewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The source id is passed straight to onSwitch: mboundView1 gives 1, mboundView4 gives 2,
        // mboundView7 gives 3; any other id falls through with no action.
        switch(sourceId) {
            case 2: {
                // ViewModel
                viewModel = mViewModel;
                // ViewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSwitch(2);
                }
                break;
            }
            case 3: {
                // ViewModel
                viewModel = mViewModel;
                // ViewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSwitch(3);
                }
                break;
            }
            case 1: {
                // ViewModel
                viewModel = mViewModel;
                // ViewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSwitch(1);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
