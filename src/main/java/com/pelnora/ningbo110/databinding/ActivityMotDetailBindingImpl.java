/*
 * Concrete generated binding for the MOT detail layout. It maps the inflated views into typed
 * fields and fills five text views from a MOTAddrsBean: name, address with rounded distance,
 * phone, time and scope. setAddrsBean records a dirty bit and requests a rebind, and
 * executeBindings copies the bean's fields once per pass. The bean's fields are plain values, so
 * later edits inside the same bean are picked up only after setAddrsBean or invalidateAll is
 * called again.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnora.ningbo110.R;

public class ActivityMotDetailBindingImpl extends ActivityMotDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id-only views take slots 9 to 16, after the slots 0 to 8 reserved for the root and the
        // tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mot_layout_detail_addr, 9);
        sViewsWithIds.put(R.id.mot_iv_detail_location, 10);
        sViewsWithIds.put(R.id.mot_layout_detail_call, 11);
        sViewsWithIds.put(R.id.mot_iv_detail_call, 12);
        sViewsWithIds.put(R.id.mot_iv_detail_time, 13);
        sViewsWithIds.put(R.id.mot_iv_detail_scope, 14);
        sViewsWithIds.put(R.id.title_bar, 15);
        sViewsWithIds.put(R.id.btn_back, 16);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView3;
    @NonNull
    private final FrameLayout mboundView6;

    public ActivityMotDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: 0 to 8 from binding tags and 9 to 16 from the id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityMotDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means there are no observables to watch; updates come only
        // through setAddrsBean or invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[15]
            );
        // The root and the two FrameLayouts at slots 3 and 6 are kept only so their binding tags
        // can be cleared.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.motLayoutGo.setTag(null);
        this.motTvDetailAddress.setTag(null);
        this.motTvDetailCall.setTag(null);
        this.motTvDetailName.setTag(null);
        this.motTvDetailScope.setTag(null);
        this.motTvDetailTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the "rebind all" bit; it is part of mask 0x3, so the first pass fills
                // every text view.
                mDirtyFlags = 0x2L;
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
        // Variable id 2 is the only one this layout accepts.
        if (2 == variableId) {
            setAddrsBean((com.pelnora.ningbo110.entity.bean.MOTAddrsBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAddrsBean(@Nullable com.pelnora.ningbo110.entity.bean.MOTAddrsBean addrsBean) {
        this.mAddrsBean = addrsBean;
        synchronized(this) {
            // Bit 0x1 marks a new bean; on its own it is enough to refresh all five views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change callback can ever ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String addrsBeanAddr = null;
        java.lang.String motTvDetailAddressResourcesGetStringMotDetailAddrAddrsBeanAddrUtilCommonUtilRoundOneDecimalAddrsBeanDistanceAddrsBeanAddr = null;
        java.lang.String addrsBeanPhone = null;
        java.lang.String addrsBeanName = null;
        java.lang.String addrsBeanScope = null;
        java.lang.String addrsBeanTime = null;
        double utilCommonUtilRoundOneDecimalAddrsBeanDistance = 0;
        com.pelnora.ningbo110.entity.bean.MOTAddrsBean addrsBean = mAddrsBean;
        float addrsBeanDistance = 0;

        // 0x3 covers a new bean (0x1) and rebind all (0x2). Every bound view depends on the bean,
        // so one mask guards all the work.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves every string null and the distance 0, so the texts are still
                // set, to the null values.
                if (addrsBean != null) {
                    // read addrsBean.addr
                    addrsBeanAddr = addrsBean.addr;
                    // read addrsBean.phone
                    addrsBeanPhone = addrsBean.phone;
                    // read addrsBean.name
                    addrsBeanName = addrsBean.name;
                    // read addrsBean.scope
                    addrsBeanScope = addrsBean.scope;
                    // read addrsBean.time
                    addrsBeanTime = addrsBean.time;
                    // read addrsBean.distance
                    addrsBeanDistance = addrsBean.distance;
                }


                // read com.pelnora.util.CommonUtil.roundOneDecimal(addrsBean.distance)
                utilCommonUtilRoundOneDecimalAddrsBeanDistance = com.pelnora.util.CommonUtil.roundOneDecimal(addrsBeanDistance);


                // read @string/mot_detail_addr
                motTvDetailAddressResourcesGetStringMotDetailAddrAddrsBeanAddrUtilCommonUtilRoundOneDecimalAddrsBeanDistanceAddrsBeanAddr = motTvDetailAddress.getResources().getString(R.string.mot_detail_addr, addrsBeanAddr, utilCommonUtilRoundOneDecimalAddrsBeanDistance);
            }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.motTvDetailAddress, motTvDetailAddressResourcesGetStringMotDetailAddrAddrsBeanAddrUtilCommonUtilRoundOneDecimalAddrsBeanDistanceAddrsBeanAddr);
            TextViewBindingAdapter.setText(this.motTvDetailCall, addrsBeanPhone);
            // The name view is set directly, while the other four go through
            // TextViewBindingAdapter.setText.
            this.motTvDetailName.setText(addrsBeanName);
            TextViewBindingAdapter.setText(this.motTvDetailScope, addrsBeanScope);
            TextViewBindingAdapter.setText(this.motTvDetailTime, addrsBeanTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL; 
    /* flag mapping
        flag 0 (0x1L): addrsBean
        flag 1 (0x2L): null
    flag mapping end*/
}
