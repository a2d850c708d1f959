/*
 * Drives the home screen's tab row from a HomeViewModel: the tab matching viewModel.selected is
 * highlighted, and tab clicks are forwarded to viewModel.onSwitch. The constructor maps fifteen
 * views and clears their binding tags. It then creates six InternalClickListener objects that each
 * carry a source id and call back into _internalCallbackOnClick, and invalidates everything. Three
 * dirty bits steer executeBindings: 0x1 when the observed selected value changes, 0x2 when a new
 * view model is set, and 0x4 for a full rebind. Any of them recolours the tabs, but only 0x4
 * attaches the listeners.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.listener.InternalClickListener;

import com.pelnora.ningbo110.R;

public class ActivityHomeBindingImpl extends ActivityHomeBinding implements InternalClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views referenced only by id take slots 9 to 14 of the bindings array; slots 0 to 8 hold
        // the root and the tagged views that have expressions or listeners.
        sViewsWithIds.put(R.id.home_container, 9);
        sViewsWithIds.put(R.id.home_buttons, 10);
        sViewsWithIds.put(R.id.home_main_new_msg_tip, 11);
        sViewsWithIds.put(R.id.home_main_mine_tip, 12);
        sViewsWithIds.put(R.id.ad_container, 13);
        sViewsWithIds.put(R.id.lock_view, 14);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    /**
     * mboundView2, 3, 4, 6 and 8 are the TextView tabs whose top drawable and text color follow
     * selected; mboundView5 and mboundView7 are FrameLayouts that only receive click listeners.
     */
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final FrameLayout mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final FrameLayout mboundView7;
    @NonNull
    private final TextView mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback70;
    @Nullable
    private final android.view.View.OnClickListener mCallback68;
    @Nullable
    private final android.view.View.OnClickListener mCallback71;
    @Nullable
    private final android.view.View.OnClickListener mCallback69;
    @Nullable
    private final android.view.View.OnClickListener mCallback72;
    @Nullable
    private final android.view.View.OnClickListener mCallback73;

    public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable-field slot, which executeBindings fills with
        // viewModel.selected.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[11]
            , (com.pelnora.ningbo110.widget.lockview.LockPatternView) bindings[14]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag removes the marker the layout used so mapBindings could locate this
        // view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // listeners
        mCallback70 = new InternalClickListener(this, 3);
        mCallback68 = new InternalClickListener(this, 1);
        mCallback71 = new InternalClickListener(this, 4);
        mCallback69 = new InternalClickListener(this, 2);
        mCallback72 = new InternalClickListener(this, 5);
        mCallback73 = new InternalClickListener(this, 6);
        // This must come after the listeners are created, because the first bind attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces the all-ones start value with only the full-rebind bit 0x4,
                // which still passes both the 0x7 check and the 0x4 listener check.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x1 from the observed field, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller that the variable does not belong to this
        // layout.
        if (1 == variableId) {
            setViewModel((com.pelnora.ningbo110.viewmodel.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelnora.ningbo110.viewmodel.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies inside the 0x7 mask, so the tabs are recomputed against the new model; it
            // is outside 0x4, so listeners are not reattached, which is fine because they read
            // mViewModel only when clicked.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that its viewModel property changed before the rebind
        // is queued.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, registered in executeBindings for viewModel.selected, is observed; a true
        // result tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelected((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 so that the next executeBindings recomputes the tab highlights from the new
     * selected value.
     */
    private boolean onChangeViewModelSelected(androidx.databinding.ObservableInt ViewModelSelected, int fieldId) {
        // An ObservableInt reports a new value with field id 0; other ids are ignored and cause no
        // rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a change arriving during this pass sets
            // new bits and triggers a later pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are never applied on their own, because the compute block and the apply
        // block below test the same 0x7 mask.
        int viewModelSelected = 0;
        boolean viewModelInt1 = false;
        boolean viewModelInt0 = false;
        boolean viewModelInt4 = false;
        androidx.databinding.ObservableInt viewModelSelected1 = null;
        android.graphics.drawable.Drawable mboundView3AndroidGraphicsDrawableDrawableViewModelInt1MboundView3AndroidDrawableHomeBtnNewSelectedMboundView3AndroidDrawableHomeBtnNewNormal = null;
        // mViewModel is read once into a local, so every value in this pass comes from the same
        // model even if setViewModel runs meanwhile.
        com.pelnora.ningbo110.viewmodel.HomeViewModel viewModel = mViewModel;
        int mboundView3ViewModelInt1ThemeMboundView3ViewModelInt1Gray6 = 0;
        boolean viewModelInt3 = false;
        int mboundView2ViewModelInt0ThemeMboundView2ViewModelInt0Gray6 = 0;
        android.graphics.drawable.Drawable mboundView2AndroidGraphicsDrawableDrawableViewModelInt0MboundView2AndroidDrawableHomeBtnHomeSelectedMboundView2AndroidDrawableHomeBtnHomeNormal = null;
        android.graphics.drawable.Drawable mboundView6AndroidGraphicsDrawableDrawableViewModelInt3MboundView6AndroidDrawableHomeBtnMessageSelectedMboundView6AndroidDrawableHomeBtnMessageNormal = null;
        int mboundView4AndroidColorMboundView4ViewModelInt2ThemeGray6 = 0;
        int mboundView6ViewModelInt3ThemeGray6 = 0;
        android.graphics.drawable.Drawable mboundView4AndroidGraphicsDrawableDrawableViewModelInt2MboundView4AndroidDrawableHomeBtnZlbSelectedMboundView4AndroidDrawableHomeBtnZlbNormal = null;
        int mboundView8ViewModelInt4ThemeMboundView8ViewModelInt4Gray6 = 0;
        android.graphics.drawable.Drawable mboundView8AndroidGraphicsDrawableDrawableViewModelInt4MboundView8AndroidDrawableHomePersonalSelectedMboundView8AndroidDrawableHomePersonalNormal = null;
        boolean viewModelInt2 = false;

        if ((dirtyFlags & 0x7L) != 0) {


                // With a null view model, viewModelSelected1 stays null and updateRegistration
                // drops any earlier observer; selected then defaults to 0, so the first tab,
                // mboundView2, is shown highlighted.
                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected1 = viewModel.selected;
                }
                // Registering again on each bind moves the observer to the selected field of
                // whichever model is current, so a replaced model no longer triggers rebinds.
                updateRegistration(0, viewModelSelected1);


                // Exactly one of the five comparisons below is true for values 0 to 4; any other
                // value leaves every tab with its normal drawable and gray6.
                if (viewModelSelected1 != null) {
                    // read viewModel.selected.get()
                    viewModelSelected = viewModelSelected1.get();
                }


                // read viewModel.selected.get() == 1
                viewModelInt1 = (viewModelSelected) == (1);
                // read viewModel.selected.get() == 0
                viewModelInt0 = (viewModelSelected) == (0);
                // read viewModel.selected.get() == 4
                viewModelInt4 = (viewModelSelected) == (4);
                // read viewModel.selected.get() == 3
                viewModelInt3 = (viewModelSelected) == (3);
                // read viewModel.selected.get() == 2
                viewModelInt2 = (viewModelSelected) == (2);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelInt1) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x200000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelInt0) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelInt4) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelInt3) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelInt2) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x20000L;
                }
            }


                // read viewModel.selected.get() == 1 ? @drawable/home_btn_new_selected : @drawable/home_btn_new_normal
                mboundView3AndroidGraphicsDrawableDrawableViewModelInt1MboundView3AndroidDrawableHomeBtnNewSelectedMboundView3AndroidDrawableHomeBtnNewNormal = ((viewModelInt1) ? (getDrawableFromResource(this.mboundView3, com.pelnora.ningbo110.R.drawable.home_btn_new_selected)) : (getDrawableFromResource(this.mboundView3, com.pelnora.ningbo110.R.drawable.home_btn_new_normal)));
                // read viewModel.selected.get() == 1 ? @color/theme : @color/gray6
                mboundView3ViewModelInt1ThemeMboundView3ViewModelInt1Gray6 = ((viewModelInt1) ? (getColorFromResource(mboundView3, R.color.theme)) : (getColorFromResource(mboundView3, R.color.gray6)));
                // read viewModel.selected.get() == 0 ? @color/theme : @color/gray6
                mboundView2ViewModelInt0ThemeMboundView2ViewModelInt0Gray6 = ((viewModelInt0) ? (getColorFromResource(mboundView2, R.color.theme)) : (getColorFromResource(mboundView2, R.color.gray6)));
                // read viewModel.selected.get() == 0 ? @drawable/home_btn_home_selected : @drawable/home_btn_home_normal
                mboundView2AndroidGraphicsDrawableDrawableViewModelInt0MboundView2AndroidDrawableHomeBtnHomeSelectedMboundView2AndroidDrawableHomeBtnHomeNormal = ((viewModelInt0) ? (getDrawableFromResource(this.mboundView2, com.pelnora.ningbo110.R.drawable.home_btn_home_selected)) : (getDrawableFromResource(this.mboundView2, com.pelnora.ningbo110.R.drawable.home_btn_home_normal)));
                // read viewModel.selected.get() == 4 ? @color/theme : @color/gray6
                mboundView8ViewModelInt4ThemeMboundView8ViewModelInt4Gray6 = ((viewModelInt4) ? (getColorFromResource(mboundView8, R.color.theme)) : (getColorFromResource(mboundView8, R.color.gray6)));
                // read viewModel.selected.get() == 4 ? @drawable/home_btn_personal_selected : @drawable/home_btn_personal_normal
                mboundView8AndroidGraphicsDrawableDrawableViewModelInt4MboundView8AndroidDrawableHomePersonalSelectedMboundView8AndroidDrawableHomePersonalNormal = ((viewModelInt4) ? (getDrawableFromResource(this.mboundView8, com.pelnora.ningbo110.R.drawable.home_btn_personal_selected)) : (getDrawableFromResource(this.mboundView8, com.pelnora.ningbo110.R.drawable.home_btn_personal_normal)));
                // read viewModel.selected.get() == 3 ? @color/theme : @color/gray6
                mboundView6ViewModelInt3ThemeGray6 = ((viewModelInt3) ? (getColorFromResource(mboundView6, R.color.theme)) : (getColorFromResource(mboundView6, R.color.gray6)));
                // read viewModel.selected.get() == 3 ? @drawable/home_btn_message_selected : @drawable/home_btn_message_normal
                mboundView6AndroidGraphicsDrawableDrawableViewModelInt3MboundView6AndroidDrawableHomeBtnMessageSelectedMboundView6AndroidDrawableHomeBtnMessageNormal = ((viewModelInt3) ? (getDrawableFromResource(this.mboundView6, com.pelnora.ningbo110.R.drawable.home_btn_message_selected)) : (getDrawableFromResource(this.mboundView6, com.pelnora.ningbo110.R.drawable.home_btn_message_normal)));
                // read viewModel.selected.get() == 2 ? @color/theme : @color/gray6
                mboundView4AndroidColorMboundView4ViewModelInt2ThemeGray6 = ((viewModelInt2) ? (getColorFromResource(mboundView4, R.color.theme)) : (getColorFromResource(mboundView4, R.color.gray6)));
                // read viewModel.selected.get() == 2 ? @drawable/home_btn_zlb_selected : @drawable/home_btn_zlb_normal
                mboundView4AndroidGraphicsDrawableDrawableViewModelInt2MboundView4AndroidDrawableHomeBtnZlbSelectedMboundView4AndroidDrawableHomeBtnZlbNormal = ((viewModelInt2) ? (getDrawableFromResource(this.mboundView4, com.pelnora.ningbo110.R.drawable.home_btn_zlb_selected)) : (getDrawableFromResource(this.mboundView4, com.pelnora.ningbo110.R.drawable.home_btn_zlb_normal)));
        }
        // Example: with selected = 2 only viewModelInt2 is true, so mboundView4 gets
        // home_btn_zlb_selected and the theme color, while mboundView2, 3, 6 and 8 get their
        // normal drawables and gray6.
        if ((dirtyFlags & 0x7L) != 0) {

            // setDrawableTop replaces only the top compound drawable, so each tab icon sits above
            // its label and the other three compound drawables are kept.
            TextViewBindingAdapter.setDrawableTop(this.mboundView2, mboundView2AndroidGraphicsDrawableDrawableViewModelInt0MboundView2AndroidDrawableHomeBtnHomeSelectedMboundView2AndroidDrawableHomeBtnHomeNormal);
            this.mboundView2.setTextColor(mboundView2ViewModelInt0ThemeMboundView2ViewModelInt0Gray6);
            TextViewBindingAdapter.setDrawableTop(this.mboundView3, mboundView3AndroidGraphicsDrawableDrawableViewModelInt1MboundView3AndroidDrawableHomeBtnNewSelectedMboundView3AndroidDrawableHomeBtnNewNormal);
            this.mboundView3.setTextColor(mboundView3ViewModelInt1ThemeMboundView3ViewModelInt1Gray6);
            TextViewBindingAdapter.setDrawableTop(this.mboundView4, mboundView4AndroidGraphicsDrawableDrawableViewModelInt2MboundView4AndroidDrawableHomeBtnZlbSelectedMboundView4AndroidDrawableHomeBtnZlbNormal);
            this.mboundView4.setTextColor(mboundView4AndroidColorMboundView4ViewModelInt2ThemeGray6);
            TextViewBindingAdapter.setDrawableTop(this.mboundView6, mboundView6AndroidGraphicsDrawableDrawableViewModelInt3MboundView6AndroidDrawableHomeBtnMessageSelectedMboundView6AndroidDrawableHomeBtnMessageNormal);
            this.mboundView6.setTextColor(mboundView6ViewModelInt3ThemeGray6);
            TextViewBindingAdapter.setDrawableTop(this.mboundView8, mboundView8AndroidGraphicsDrawableDrawableViewModelInt4MboundView8AndroidDrawableHomePersonalSelectedMboundView8AndroidDrawableHomePersonalNormal);
            this.mboundView8.setTextColor(mboundView8ViewModelInt4ThemeMboundView8ViewModelInt4Gray6);
        }
        // Listeners are attached only on a full rebind (0x4), which the constructor's
        // invalidateAll guarantees; they are final objects, so later passes leave them in place.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView2.setOnClickListener(mCallback68);
            this.mboundView3.setOnClickListener(mCallback69);
            this.mboundView4.setOnClickListener(mCallback70);
            this.mboundView5.setOnClickListener(mCallback71);
            this.mboundView7.setOnClickListener(mCallback72);
            this.mboundView8.setOnClickListener(mCallback73);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelNotNull = false;
        // Each case copies mViewModel into a local and does nothing when it is null, so a click
        // before setViewModel is ignored. Source ids 1 to 5 pass 0 to 4 to onSwitch, the same
        // indices that selected is compared with when highlighting.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.pelnora.ningbo110.viewmodel.HomeViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {



                    viewModel.onSwitch(0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.pelnora.ningbo110.viewmodel.HomeViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {



                    viewModel.onSwitch(1);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.pelnora.ningbo110.viewmodel.HomeViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {



                    viewModel.onSwitch(2);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.pelnora.ningbo110.viewmodel.HomeViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {



                    viewModel.onSwitch(3);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.pelnora.ningbo110.viewmodel.HomeViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {



                    viewModel.onSwitch(4);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.pelnora.ningbo110.viewmodel.HomeViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {



                    viewModel.onSwitch(4);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
