/*
 * Binds a VisaResultViewModel to the visa result layout. It finds the layout's views, watches
 * eleven observable fields of the view model, and copies their values into text, images and
 * visibility. Each observable change or view-model swap sets one bit in mDirtyFlags.
 * executeBindings later takes and clears those bits under a lock, then refreshes only the views
 * tied to the bits that were set. Every field block also tests bit 0x800 (set by setViewModel) and
 * bit 0x1000 (set by invalidateAll), so either call refreshes every view. A click on btnInfoSend
 * goes to an InternalClickListener that holds this binding as its callback, and
 * _internalCallbackOnClick then calls onWatchProcess on the current view model if one is set.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.InternalClickListener;

import com.pelnora.ningbo110.R;

/**
 * Acts as the ClickCallback given to the InternalClickListener built in the constructor;
 * _internalCallbackOnClick is the method that receives those clicks.
 */
public class ActivityVisaResultBindingImpl extends ActivityVisaResultBinding implements InternalClickListener.ClickCallback {

    /**
     * Null because the layout has no include entries for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 15 to 23 of the 24-slot bindings array. These are views found by id
     * rather than by binding tag, and the private constructor reads them back by those same slot
     * numbers.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 15);
        sViewsWithIds.put(R.id.btn_back, 16);
        sViewsWithIds.put(R.id.visa_divider, 17);
        sViewsWithIds.put(R.id.visa_work, 18);
        sViewsWithIds.put(R.id.visa_time, 19);
        sViewsWithIds.put(R.id.visa_phone, 20);
        sViewsWithIds.put(R.id.visa_result_code_text, 21);
        sViewsWithIds.put(R.id.visa_cost_text, 22);
        sViewsWithIds.put(R.id.visa_cost_container, 23);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * mboundView1 is visible only while viewModel.success is true.
     */
    @NonNull
    private final ScrollView mboundView1;
    /**
     * mboundView13 carries the fail drawable and text, and is visible only while success is false.
     */
    @NonNull
    private final TextView mboundView13;
    /**
     * mboundView2's text switches between the two result tips according to viewModel.ems.
     */
    @NonNull
    private final TextView mboundView2;
    /**
     * mboundView3 is hidden while ems is true and shown otherwise.
     */
    @NonNull
    private final RelativeLayout mboundView3;
    /**
     * mboundView6, mboundView7 and mboundView9 show time, phone and code, in that order.
     */
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback74;

    /**
     * mapBindings walks root and fills a 24-element array, placing each view by its binding tag or
     * by the id map in sViewsWithIds. The private constructor then casts each slot to its view
     * type.
     */
    public ActivityVisaResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityVisaResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the count of local observable fields, matching ids 0 to 10 in onFieldChange and in
        // the updateRegistration calls. The slot order passed here must follow the parent
        // constructor's parameter order; a mismatch throws ClassCastException or binds the wrong
        // view to a field.
        super(bindingComponent, root, 11
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.Button) bindings[12]
            , (com.pelnora.ningbo110.widget.IndeterminateLoadingView) bindings[14]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            );
        // Each view mapped from a binding tag has that tag cleared once it is stored in a field.
        this.btnInfoSend.setTag(null);
        this.loading.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ScrollView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rectView.setTag(null);
        this.visaAddr.setTag(null);
        this.visaCostTotalText.setTag(null);
        this.visaResultCodeImg.setTag(null);
        this.visaWorkText.setTag(null);
        // Marks the root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback74 = new InternalClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings pass attaches the click listener
        // and fills every view even before a view model is set.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x1000 instead of ORing it in. Any field bits already pending are
     * still covered, because every mask in executeBindings includes 0x1000. requestRebind then
     * schedules the pass.
     */
    @Override
    public void invalidateAll() {
        // The same lock guards every read and write of mDirtyFlags, so a field change arriving
        // during this call is not lost.
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is still waiting for executeBindings, reading under the lock that
     * writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is handled, and its value is cast to VisaResultViewModel; a value of
     * another type throws ClassCastException. Any other id returns false, so the caller can tell
     * the variable was not taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.pelnora.ningbo110.viewmodel.VisaResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x800, which every field block tests, so swapping or clearing the view model
     * rereads all eleven fields and re-registers their observers. Passing null puts the views at
     * their defaults. For example, success reads false, so mboundView1 and rectView become GONE
     * and mboundView13 VISIBLE, and the cost text is formatted with 0.
     */
    @Override
    public void setViewModel(@Nullable com.pelnora.ningbo110.viewmodel.VisaResultViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Tells observers of this binding that variable 1 changed before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * The localFieldId is the id given to updateRegistration in executeBindings. Ids 0 to 10 each
     * pick one observable and set its dirty bit, which is 1 << id; for example, id 4 (cost) sets
     * 0x10. The method returns true only when a bit was set, and an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelWork((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelCost((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelSuccess((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelEms((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelFail((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelAddr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is what the observable types report when their whole value is set; any other
     * field id is ignored. Setting url, for example, sets 0x1, so in the next pass only the url
     * block runs and only loadImage is called.
     */
    private boolean onChangeViewModelUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCode(androidx.databinding.ObservableField<java.lang.String> ViewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWork(androidx.databinding.ObservableField<java.lang.String> ViewModelWork, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(androidx.databinding.ObservableField<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * cost bit 0x10 also reformats visaCostTotalText through the yuan string.
     */
    private boolean onChangeViewModelCost(androidx.databinding.ObservableInt ViewModelCost, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * The success bit 0x20 drives three visibilities at once: mboundView1, mboundView13 and
     * rectView.
     */
    private boolean onChangeViewModelSuccess(androidx.databinding.ObservableBoolean ViewModelSuccess, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEms(androidx.databinding.ObservableBoolean ViewModelEms, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTime(androidx.databinding.ObservableField<java.lang.String> ViewModelTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * The fail bit 0x200 updates both the top drawable and the text of mboundView13.
     */
    private boolean onChangeViewModelFail(androidx.databinding.ObservableBoolean ViewModelFail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddr(androidx.databinding.ObservableField<java.lang.String> ViewModelAddr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the dirty bits and clears the field under the lock. A change arriving during this
     * pass therefore sets fresh bits and is bound on the next pass instead of being wiped. Extra
     * bits added below go only to the local copy, never to mDirtyFlags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelEmsViewGONEViewVISIBLE = 0;
        java.lang.String viewModelPhoneGet = null;
        java.lang.String visaCostTotalTextAndroidStringYuanViewModelCost = null;
        java.lang.String viewModelWorkGet = null;
        boolean viewModelLoadingGet = false;
        int viewModelSuccessViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelUrl = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCode = null;
        boolean viewModelFailGet = false;
        // The view model is read once, and every block below uses this local copy even if
        // setViewModel runs during the pass.
        com.pelnora.ningbo110.viewmodel.VisaResultViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelWork = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;
        java.lang.String viewModelCodeGet = null;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableInt viewModelCost = null;
        android.graphics.drawable.Drawable viewModelFailMboundView13AndroidDrawableVisaFailMboundView13AndroidDrawableVisaFail2 = null;
        androidx.databinding.ObservableBoolean viewModelSuccess = null;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        java.lang.String viewModelAddrGet = null;
        androidx.databinding.ObservableBoolean viewModelEms = null;
        int viewModelSuccessViewGONEViewVISIBLE = 0;
        boolean viewModelSuccessGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelTime = null;
        androidx.databinding.ObservableBoolean viewModelFail = null;
        java.lang.String viewModelUrlGet = null;
        java.lang.String viewModelTimeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAddr = null;
        boolean viewModelEmsGet = false;
        java.lang.String viewModelEmsMboundView2AndroidStringVisaResultTip2MboundView2AndroidStringVisaResultTip1 = null;
        java.lang.String viewModelFailMboundView13AndroidStringVisaFailMboundView13AndroidStringVisaFail = null;
        int viewModelCostGet = 0;

        // 0x1fff covers bits 0 to 12, which are every flag set outside this method. When none is
        // set, the value reads are skipped and every view test below also fails.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Each block's mask is 0x1800 plus its field bit, so the block runs when that field
            // changed, when the view model was set, or when everything was invalidated. Example: a
            // phone change gives 0x8. 0x8 & 0x1808 is nonzero, while 0x8 & 0x1801 is zero, so only
            // the phone block runs.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.url
                        viewModelUrl = viewModel.url;
                    }
                    // Registering under id 0 routes this observable's changes to onFieldChange
                    // case 0. Passing null, when the view model or its field is null, drops
                    // whatever observer id 0 held before.
                    updateRegistration(0, viewModelUrl);


                    if (viewModelUrl != null) {
                        // read viewModel.url.get()
                        viewModelUrlGet = viewModelUrl.get();
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.code
                        viewModelCode = viewModel.code;
                    }
                    updateRegistration(1, viewModelCode);


                    if (viewModelCode != null) {
                        // read viewModel.code.get()
                        viewModelCodeGet = viewModelCode.get();
                    }
            }
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.work
                        viewModelWork = viewModel.work;
                    }
                    updateRegistration(2, viewModelWork);


                    if (viewModelWork != null) {
                        // read viewModel.work.get()
                        viewModelWorkGet = viewModelWork.get();
                    }
            }
            if ((dirtyFlags & 0x1808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.phone;
                    }
                    updateRegistration(3, viewModelPhone);


                    if (viewModelPhone != null) {
                        // read viewModel.phone.get()
                        viewModelPhoneGet = viewModelPhone.get();
                    }
            }
            // cost falls back to 0 when the view model or the field is null, so the yuan string is
            // still formatted, with 0 as its argument.
            if ((dirtyFlags & 0x1810L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cost
                        viewModelCost = viewModel.cost;
                    }
                    updateRegistration(4, viewModelCost);


                    if (viewModelCost != null) {
                        // read viewModel.cost.get()
                        viewModelCostGet = viewModelCost.get();
                    }
                // read @string/yuan
                visaCostTotalTextAndroidStringYuanViewModelCost = visaCostTotalText.getResources().getString(R.string.yuan, viewModelCostGet);
            }
            // One boolean yields two opposite visibilities. True shows mboundView1 and rectView
            // and hides mboundView13; false does the reverse. A null field counts as false.
            if ((dirtyFlags & 0x1820L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.success
                        viewModelSuccess = viewModel.success;
                    }
                    updateRegistration(5, viewModelSuccess);


                    if (viewModelSuccess != null) {
                        // read viewModel.success.get()
                        viewModelSuccessGet = viewModelSuccess.get();
                    }
                if((dirtyFlags & 0x1820L) != 0) {
                    if(viewModelSuccessGet) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read viewModel.success.get() ? View.VISIBLE : View.GONE
                    viewModelSuccessViewVISIBLEViewGONE = ((viewModelSuccessGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.success.get() ? View.GONE : View.VISIBLE
                    viewModelSuccessViewGONEViewVISIBLE = ((viewModelSuccessGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // loading makes the IndeterminateLoadingView VISIBLE when true and GONE otherwise,
            // including when the field is null.
            if ((dirtyFlags & 0x1840L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    updateRegistration(6, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
                if((dirtyFlags & 0x1840L) != 0) {
                    if(viewModelLoadingGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                    viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // When ems is true, mboundView3 is hidden and mboundView2 gets visa_result_tip2. When
            // ems is false, mboundView3 is shown and mboundView2 gets visa_result_tip1.
            if ((dirtyFlags & 0x1880L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ems
                        viewModelEms = viewModel.ems;
                    }
                    updateRegistration(7, viewModelEms);


                    if (viewModelEms != null) {
                        // read viewModel.ems.get()
                        viewModelEmsGet = viewModelEms.get();
                    }
                if((dirtyFlags & 0x1880L) != 0) {
                    if(viewModelEmsGet) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read viewModel.ems.get() ? View.GONE : View.VISIBLE
                    viewModelEmsViewGONEViewVISIBLE = ((viewModelEmsGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.ems.get() ? @string/visa_result_tip2 : @string/visa_result_tip1
                viewModelEmsMboundView2AndroidStringVisaResultTip2MboundView2AndroidStringVisaResultTip1 = ((viewModelEmsGet) ? (mboundView2.getResources().getString(R.string.visa_result_tip2)) : (mboundView2.getResources().getString(R.string.visa_result_tip1)));
            }
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.time
                        viewModelTime = viewModel.time;
                    }
                    updateRegistration(8, viewModelTime);


                    if (viewModelTime != null) {
                        // read viewModel.time.get()
                        viewModelTimeGet = viewModelTime.get();
                    }
            }
            // fail picks the visa_fail drawable when true and visa_fail2 when false, both loaded
            // through mboundView13.
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fail
                        viewModelFail = viewModel.fail;
                    }
                    updateRegistration(9, viewModelFail);


                    if (viewModelFail != null) {
                        // read viewModel.fail.get()
                        viewModelFailGet = viewModelFail.get();
                    }
                if((dirtyFlags & 0x1a00L) != 0) {
                    if(viewModelFailGet) {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read viewModel.fail.get() ? @drawable/visa_fail : @drawable/visa_fail2
                    viewModelFailMboundView13AndroidDrawableVisaFailMboundView13AndroidDrawableVisaFail2 = viewModelFailGet ? ViewDataBinding.getDrawableFromResource(mboundView13, R.drawable.visa_fail) : ViewDataBinding.getDrawableFromResource(mboundView13, R.drawable.visa_fail2);
                    // read viewModel.fail.get() ? @string/visa_fail : @string/visa_fail
                    viewModelFailMboundView13AndroidStringVisaFailMboundView13AndroidStringVisaFail = viewModelFailGet ? mboundView13.getResources().getString(R.string.visa_fail) : mboundView13.getResources().getString(R.string.visa_fail);
            }
            // addr is read like the other strings; a null field leaves visaAddr's text set to
            // null.
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addr
                        viewModelAddr = viewModel.addr;
                    }
                    updateRegistration(10, viewModelAddr);


                    if (viewModelAddr != null) {
                        // read viewModel.addr.get()
                        viewModelAddrGet = viewModelAddr.get();
                    }
            }
        }
        // Bit 0x1000 is set only by invalidateAll, so the click listener is attached on the first
        // pass and after later invalidations, not on each view-model swap.
        if ((dirtyFlags & 0x1000L) != 0) {

                this.btnInfoSend.setOnClickListener(mCallback74);
        }
        // Each view update reuses the mask of its read block, so a view is written only when the
        // value computed for it was refreshed in this pass.
        if ((dirtyFlags & 0x1840L) != 0) {

                this.loading.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

                this.mboundView1.setVisibility(viewModelSuccessViewVISIBLEViewGONE);
                this.mboundView13.setVisibility(viewModelSuccessViewGONEViewVISIBLE);
                this.rectView.setVisibility(viewModelSuccessViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.mboundView13, viewModelFailMboundView13AndroidDrawableVisaFailMboundView13AndroidDrawableVisaFail2);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelFailMboundView13AndroidStringVisaFailMboundView13AndroidStringVisaFail);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelEmsMboundView2AndroidStringVisaResultTip2MboundView2AndroidStringVisaResultTip1);
            this.mboundView3.setVisibility(viewModelEmsViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelTimeGet);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelCodeGet);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.visaAddr, viewModelAddrGet);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.visaCostTotalText, visaCostTotalTextAndroidStringYuanViewModelCost);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            // The url string goes to ViewBindingAdapters.loadImage for visaResultCodeImg; when url
            // is unset, null is passed through.
            com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.loadImage(this.visaResultCodeImg, viewModelUrlGet);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.visaWorkText, viewModelWorkGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the current view model once, and the click is dropped when none is set. sourceId
        // is not checked; the one listener built in this class uses id 1.
        com.pelnora.ningbo110.viewmodel.VisaResultViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onWatchProcess();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.url
        flag 1 (0x2L): viewModel.code
        flag 2 (0x4L): viewModel.work
        flag 3 (0x8L): viewModel.phone
        flag 4 (0x10L): viewModel.cost
        flag 5 (0x20L): viewModel.success
        flag 6 (0x40L): viewModel.loading
        flag 7 (0x80L): viewModel.ems
        flag 8 (0x100L): viewModel.time
        flag 9 (0x200L): viewModel.fail
        flag 10 (0x400L): viewModel.addr
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): null
        flag 13 (0x2000L): viewModel.ems.get() ? View.GONE : View.VISIBLE
        flag 14 (0x4000L): viewModel.ems.get() ? View.GONE : View.VISIBLE
        flag 15 (0x8000L): viewModel.success.get() ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): viewModel.success.get() ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): viewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): viewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): viewModel.fail.get() ? @drawable/visa_fail : @drawable/visa_fail2
        flag 20 (0x100000L): viewModel.fail.get() ? @drawable/visa_fail : @drawable/visa_fail2
        flag 21 (0x200000L): viewModel.success.get() ? View.GONE : View.VISIBLE
        flag 22 (0x400000L): viewModel.success.get() ? View.GONE : View.VISIBLE
        flag 23 (0x800000L): viewModel.ems.get() ? @string/visa_result_tip2 : @string/visa_result_tip1
        flag 24 (0x1000000L): viewModel.ems.get() ? @string/visa_result_tip2 : @string/visa_result_tip1
        flag 25 (0x2000000L): viewModel.fail.get() ? @string/visa_fail : @string/visa_fail
        flag 26 (0x4000000L): viewModel.fail.get() ? @string/visa_fail : @string/visa_fail
    flag mapping end*/
}
