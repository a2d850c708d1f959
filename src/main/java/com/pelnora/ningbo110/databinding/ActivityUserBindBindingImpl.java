/*
 * Binds the user-bind screen's views to a UserBindViewModel. Three boolean observables pick a left
 * drawable, and three string observables set the text of their rows. Each observable and the view
 * model has its own bit in mDirtyFlags. Setters and change callbacks set bits under the object
 * lock and request a rebind; executeBindings later takes the bits and clears them, re-reads only
 * the dirty values, and pushes them into the views. Clicks on three rows pass through
 * InternalClickListener ids 1–3 into _internalCallbackOnClick, which forwards to the view model.
 */
package com.pelnora.ningbo110.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.InternalClickListener;

import com.pelnora.ningbo110.R;

/**
 * Implements ClickCallback so each InternalClickListener built in the constructor reports its
 * numeric id back to this one object instead of needing a separate listener class.
 */
public class ActivityUserBindBindingImpl extends ActivityUserBindBinding implements InternalClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other binding layouts, so there is nothing for mapBindings to
        // resolve here.
        sIncludes = null;
        // These views have ids but no binding expressions; their indices 11–15 sit after the bound
        // views 0–10 in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 11);
        sViewsWithIds.put(R.id.btn_back, 12);
        sViewsWithIds.put(R.id.wb_arrow, 13);
        sViewsWithIds.put(R.id.qq_arrow, 14);
        sViewsWithIds.put(R.id.wx_arrow, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.RelativeLayout mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public ActivityUserBindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array needs 16 slots: indices 0–10 for the bound views plus 11–15 for the id-only
        // views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityUserBindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, matching updateRegistration ids 0–5 in
        // executeBindings; the id-only views are passed up to the base class by their array index.
        super(bindingComponent, root, 6
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // mapBindings found the bound views by their tags, so each tag is cleared once its view is
        // held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Ties the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback13 = new InternalClickListener(this, 3);
        mCallback11 = new InternalClickListener(this, 1);
        mCallback12 = new InternalClickListener(this, 2);
        // Sets the bit that forces every section of executeBindings, including the one-time click
        // listener setup, to run on the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value rather than OR-ing into it. 0x80 alone is
                // enough because every section mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0) contains
                // 0x80.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a field change, a new view model or a full invalidation, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this layout accepts. Any other id returns false so the caller
        // knows it was not set, and a value of the wrong type fails at the cast.
        if (1 == variableId) {
            setViewModel((com.pelnora.ningbo110.viewmodel.UserBindViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelnora.ningbo110.viewmodel.UserBindViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every section mask, so a new view model re-reads all six observables
            // and moves each registration to the new model's fields.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 qq, 1 wx, 2 wxName, 3 qqName, 4
        // wb, 5 wbName. The cast must match the type registered in that slot.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelQq((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelWx((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelWxName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelQqName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelWb((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelWbName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelQq(androidx.databinding.ObservableBoolean ViewModelQq, int fieldId) {
        // fieldId 0 is the whole-object notification an ObservableBoolean or ObservableField sends
        // when its value is set. Returning true lets the base class schedule a rebind, and only
        // bit 0x1 is set, so only the qq drawable is redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWx(androidx.databinding.ObservableBoolean ViewModelWx, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWxName(androidx.databinding.ObservableField<java.lang.String> ViewModelWxName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQqName(androidx.databinding.ObservableField<java.lang.String> ViewModelQqName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWb(androidx.databinding.ObservableBoolean ViewModelWb, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWbName(androidx.databinding.ObservableField<java.lang.String> ViewModelWbName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the bits and zeroing them in one locked step means a change that arrives
            // while the views are being updated sets fresh bits and gets its own rebind instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelQqNameGet = null;
        java.lang.String viewModelWbNameGet = null;
        boolean viewModelWbGet = false;
        boolean viewModelWxGet = false;
        android.graphics.drawable.Drawable viewModelWxMboundView9AndroidDrawableIcBindWxMboundView9AndroidDrawableIcUnbindWx = null;
        com.pelnora.ningbo110.viewmodel.UserBindViewModel viewModel = mViewModel;
        java.lang.String viewModelWxNameGet = null;
        android.graphics.drawable.Drawable viewModelQqMboundView6AndroidDrawableIcBindQqMboundView6AndroidDrawableIcUnbindQq = null;
        android.graphics.drawable.Drawable viewModelWbMboundView3AndroidDrawableIcBindWbMboundView3AndroidDrawableIcUnbindWb = null;
        androidx.databinding.ObservableBoolean viewModelQq = null;
        boolean viewModelQqGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelWxName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelQqName = null;
        androidx.databinding.ObservableBoolean viewModelWx = null;
        androidx.databinding.ObservableBoolean viewModelWb = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelWbName = null;

        // 0xff covers the six field bits, the view-model bit and the full-invalidation bit; with
        // none of these set there is nothing to read.
        if ((dirtyFlags & 0xffL) != 0) {


            // Runs when qq changed (0x1), the view model changed (0x40) or everything is invalid
            // (0x80). For example, after setViewModel, dirtyFlags is 0x40 and 0x40 & 0xc1 = 0x40,
            // so qq is re-read.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.qq
                        viewModelQq = viewModel.qq;
                    }
                    // Called even when viewModelQq is null, so the listener on a previous model's
                    // observable is dropped rather than left attached to slot 0.
                    updateRegistration(0, viewModelQq);


                    if (viewModelQq != null) {
                        // read viewModel.qq.get()
                        viewModelQqGet = viewModelQq.get();
                    }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelQqGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read (viewModel.qq.get()) ? @drawable/ic_bind_qq : @drawable/ic_unbind_qq
                    viewModelQqMboundView6AndroidDrawableIcBindQqMboundView6AndroidDrawableIcUnbindQq = viewModelQqGet ? ViewDataBinding.getDrawableFromResource(mboundView6,R.drawable.ic_bind_qq) : ViewDataBinding.getDrawableFromResource(mboundView6,R.drawable.ic_unbind_qq);
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.wx
                        viewModelWx = viewModel.wx;
                    }
                    // Slot 1 follows the wx observable the same way slot 0 follows qq, and it is
                    // also dropped when the new value is null.
                    updateRegistration(1, viewModelWx);


                    if (viewModelWx != null) {
                        // read viewModel.wx.get()
                        viewModelWxGet = viewModelWx.get();
                    }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelWxGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read (viewModel.wx.get()) ? @drawable/ic_bind_wx : @drawable/ic_unbind_wx
                    viewModelWxMboundView9AndroidDrawableIcBindWxMboundView9AndroidDrawableIcUnbindWx = viewModelWxGet ? ViewDataBinding.getDrawableFromResource(mboundView9,R.drawable.ic_bind_wx) : ViewDataBinding.getDrawableFromResource(mboundView9,R.drawable.ic_unbind_wx);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.wxName
                        viewModelWxName = viewModel.wxName;
                    }
                    // If the view model or wxName is null, viewModelWxNameGet stays null, and
                    // mboundView10's text is set from that null below.
                    updateRegistration(2, viewModelWxName);


                    if (viewModelWxName != null) {
                        // read viewModel.wxName.get()
                        viewModelWxNameGet = viewModelWxName.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.qqName
                        viewModelQqName = viewModel.qqName;
                    }
                    updateRegistration(3, viewModelQqName);


                    if (viewModelQqName != null) {
                        // read viewModel.qqName.get()
                        viewModelQqNameGet = viewModelQqName.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.wb
                        viewModelWb = viewModel.wb;
                    }
                    updateRegistration(4, viewModelWb);


                    if (viewModelWb != null) {
                        // read viewModel.wb.get()
                        viewModelWbGet = viewModelWb.get();
                    }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelWbGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read (viewModel.wb.get()) ? @drawable/ic_bind_wb : @drawable/ic_unbind_wb
                    viewModelWbMboundView3AndroidDrawableIcBindWbMboundView3AndroidDrawableIcUnbindWb = viewModelWbGet ? ViewDataBinding.getDrawableFromResource(mboundView3,R.drawable.ic_bind_wb) : ViewDataBinding.getDrawableFromResource(mboundView3,R.drawable.ic_unbind_wb);
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.wbName
                        viewModelWbName = viewModel.wbName;
                    }
                    updateRegistration(5, viewModelWbName);


                    if (viewModelWbName != null) {
                        // read viewModel.wbName.get()
                        viewModelWbNameGet = viewModelWbName.get();
                    }
            }
        }
        // Updates are applied only for the sections whose masks matched above, so a lone wxName
        // change (0x4) touches only mboundView10.
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelWxNameGet);
        }
        // Click listeners never depend on the view model; they are attached only on a full
        // invalidation, since the callbacks themselves read mViewModel at click time.
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView2.setOnClickListener(mCallback11);
            this.mboundView5.setOnClickListener(mCallback12);
            this.mboundView8.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // mboundView3 takes the wb drawable, mboundView6 the qq drawable and mboundView9 the
            // wx drawable; the three name texts go to mboundView4, mboundView7 and mboundView10.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.mboundView3, viewModelWbMboundView3AndroidDrawableIcBindWbMboundView3AndroidDrawableIcUnbindWb);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelWbNameGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.mboundView6, viewModelQqMboundView6AndroidDrawableIcBindQqMboundView6AndroidDrawableIcUnbindQq);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelQqNameGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.mboundView9, viewModelWxMboundView9AndroidDrawableIcBindWxMboundView9AndroidDrawableIcUnbindWx);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.pelnora.ningbo110.viewmodel.UserBindViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Ids match the listeners built in the constructor. 1 is the mboundView2 row and calls
        // onClickWeibo, 2 is mboundView5 and calls onClickQQ, 3 is mboundView8 and calls
        // onClickWeChat. The view model is read once into a local, so a setViewModel on another
        // thread cannot null it between the check and the call.
        switch(sourceId) {
            case 1: {
                // viewModel.onClickWeibo()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click made before a view model is set, or after it is cleared, does nothing.
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickWeibo();
                }
                break;
            }
            case 2: {
                // viewModel.onClickQQ()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickQQ();
                }
                break;
            }
            case 3: {
                // viewModel.onClickWeChat()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickWeChat();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.qq
        flag 1 (0x2L): viewModel.wx
        flag 2 (0x4L): viewModel.wxName
        flag 3 (0x8L): viewModel.qqName
        flag 4 (0x10L): viewModel.wb
        flag 5 (0x20L): viewModel.wbName
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.qq.get()?@drawable/ic_bind_qq:@drawable/ic_unbind_qq
        flag 9 (0x200L): viewModel.qq.get()?@drawable/ic_bind_qq:@drawable/ic_unbind_qq
        flag 10 (0x400L): viewModel.wb.get()?@drawable/ic_bind_wb:@drawable/ic_unbind_wb
        flag 11 (0x800L): viewModel.wb.get()?@drawable/ic_bind_wb:@drawable/ic_unbind_wb
        flag 12 (0x1000L): viewModel.wx.get()?@drawable/ic_bind_wx:@drawable/ic_unbind_wx
        flag 13 (0x2000L): viewModel.wx.get()?@drawable/ic_bind_wx:@drawable/ic_unbind_wx
    flag mapping end*/
}
