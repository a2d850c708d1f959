/*
 * Keeps the address detail row in sync with a MOTAddressViewModel by listening to four of its
 * observables and rewriting only the views they affect. Observable callbacks and setViewModel set
 * bits in mDirtyFlags and request a rebind. executeBindings later snapshots and clears those bits,
 * reads the model, reattaches observers, formats strings from resources, and writes text and click
 * listeners. Bits 0x1, 0x2, 0x4 and 0x8 stand for time, distance, address and name, 0x10 for a new
 * view model and 0x20 for a full refresh, and every update mask includes the last two. Three small
 * listener classes forward clicks to the model's onDetail, onMap and onCall.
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
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.MOTAddressViewModel;
import com.pelnora.util.CommonUtil;

public class ViewholderAddressDetailBindingImpl extends ViewholderAddressDetailBinding {

    /**
     * Both lookup tables are null because the layout has no included layouts and no views found by
     * id alone; every bound view is located through its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // variables
    private ViewholderAddressDetailBindingImpl.OnClickListenerImpl mViewModelOnDetailAndroidViewViewOnClickListener;
    /**
     * The listener stubs are created on the first rebind with a non-null model, then reused and
     * retargeted through setValue on later rebinds.
     */
    private ViewholderAddressDetailBindingImpl.OnClickListenerImpl1 mViewModelOnMapAndroidViewViewOnClickListener;
    private ViewholderAddressDetailBindingImpl.OnClickListenerImpl2 mViewModelOnCallAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ViewholderAddressDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree and returns nine views: index 0 is the root, and 1 to 8 are
        // the tagged children handed to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewholderAddressDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, one each for time, distance, address and name,
        // matching the slot ids handled in onFieldChange.
        super(bindingComponent, root, 4
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (FrameLayout) bindings[5]
            , (FrameLayout) bindings[6]
            , (FrameLayout) bindings[8]
            , (TextView) bindings[1]
            , (FrameLayout) bindings[7]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the tags that mapBindings used to locate these views stops them from being read
        // as binding tags later.
        this.mboundView0.setTag(null);
        this.motDetailAddress.setTag(null);
        this.motDetailDistance.setTag(null);
        this.motDetailDivider.setTag(null);
        this.motDetailHereLayout.setTag(null);
        this.motDetailLayout.setTag(null);
        this.motDetailName.setTag(null);
        this.motDetailPhoneLayout.setTag(null);
        this.motDetailTime.setTag(null);
        // Stores this binding on the root view so a later lookup from that view returns this
        // instance.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every view even before any
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because bit 0x20 is part of every mask
                // tested in executeBindings.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has been recorded but not yet written to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returning false for an unknown id tells the caller this layout has no such variable, and
        // the binding is left unchanged.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.pelnora.ningbo110.viewmodel.MOTAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelnora.ningbo110.viewmodel.MOTAddressViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 makes the next pass re-read every value and listener from the new model.
            mDirtyFlags |= 0x10L;
        }
        // Notifies anyone observing this binding's viewModel property before the rebind is
        // scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot given to updateRegistration: 0 is time, 1 distance, 2 address and
        // 3 name; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTime((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelDistance((ObservableFloat) object, fieldId);
            case 2 :
                return onChangeViewModelAddress((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeViewModelTime(ObservableField<String> ViewModelTime, int fieldId) {
        // Returning true marks the binding dirty so it schedules a rebind; only bit 0x1 is added,
        // so only the time text is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDistance(ObservableFloat ViewModelDistance, int fieldId) {
        // Adds bit 0x2, which re-reads the distance and rewrites its text only.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddress(ObservableField<String> ViewModelAddress, int fieldId) {
        // Adds bit 0x4, so only the address text is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        // Adds bit 0x8, so only the name text is rewritten.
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
        // Flags are copied and reset under the lock, so a change that arrives while views are
        // being written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNameGet = null;
        float viewModelDistanceGet = 0.0f;
        ObservableField<String> viewModelTime = null;
        android.view.View.OnClickListener viewModelOnDetailAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableFloat viewModelDistance = null;
        android.view.View.OnClickListener viewModelOnMapAndroidViewViewOnClickListener = null;
        java.lang.String viewModelTimeGet = null;
        java.lang.String motDetailTimeAndroidStringMotDetailTimeViewModelTime = null;
        ObservableField<String> viewModelAddress = null;
        java.lang.String motDetailDistanceAndroidStringMotDetailDistanceCommonUtilsDecimalFormatViewModelDistance = null;
        ObservableField<String> viewModelName = null;
        java.lang.String motDetailAddressAndroidStringMotDetailAddr2ViewModelAddress = null;
        // The model is read once into a local, so the whole pass uses one instance even if
        // setViewModel runs meanwhile.
        com.pelnora.ningbo110.viewmodel.MOTAddressViewModel viewModel = mViewModel;
        java.lang.String viewModelAddressGet = null;
        android.view.View.OnClickListener viewModelOnCallAndroidViewViewOnClickListener = null;

        // 0x3f covers all six bits; with none set, nothing is read here and no view is written
        // below.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: a time change gives 0x1, and 0x1 & 0x31 is non-zero while 0x1 & 0x32 is
            // zero, so only the time branch runs.
            if ((dirtyFlags & 0x31L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.time
                        viewModelTime = viewModel.time;
                    }
                // Moves slot 0 onto the current time observable so its changes reach
                // onChangeViewModelTime; with a null model the slot holds nothing, and the old
                // model's time is no longer observed.
                updateRegistration(0, viewModelTime);


                // With a null model or field, the time string is still formatted, with a null
                // argument, instead of being skipped.
                if (viewModelTime != null) {
                    // read viewModel.time.get()
                    viewModelTimeGet = viewModelTime.get();
                }


                    // read @string/mot_detail_time(viewModel.time.get())
                    motDetailTimeAndroidStringMotDetailTimeViewModelTime = motDetailTime.getResources().getString(R.string.mot_detail_time, viewModelTimeGet);
            }
            // Listeners depend only on the model instance, so they are refreshed for a new model
            // or a full refresh, never for a field change.
            if ((dirtyFlags & 0x30L) != 0) {

                    // With a null model the three locals stay null, and the setOnClickListener
                    // calls below remove any earlier click handlers.
                    if (viewModel != null) {
                        // read viewModel::onDetail
                        viewModelOnDetailAndroidViewViewOnClickListener = (((mViewModelOnDetailAndroidViewViewOnClickListener == null) ? (mViewModelOnDetailAndroidViewViewOnClickListener = new ViewholderAddressDetailBindingImpl.OnClickListenerImpl()) : mViewModelOnDetailAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onMap
                        viewModelOnMapAndroidViewViewOnClickListener = (((mViewModelOnMapAndroidViewViewOnClickListener == null) ? (mViewModelOnMapAndroidViewViewOnClickListener = new ViewholderAddressDetailBindingImpl.OnClickListenerImpl1()) : mViewModelOnMapAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onCall
                        viewModelOnCallAndroidViewViewOnClickListener = (((mViewModelOnCallAndroidViewViewOnClickListener == null) ? (mViewModelOnCallAndroidViewViewOnClickListener = new ViewholderAddressDetailBindingImpl.OnClickListenerImpl2()) : mViewModelOnCallAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.distance
                        viewModelDistance = viewModel.distance;
                    }
                // Same slot handling as time, using slot 1 for the distance observable.
                updateRegistration(1, viewModelDistance);


                // Without a model or field the float stays 0.0f, so the distance text is still
                // formatted from CommonUtil.roundOneDecimal(0.0f).
                if (viewModelDistance != null) {
                    // read viewModel.distance.get()
                    viewModelDistanceGet = viewModelDistance.get();
                }


                    // read CommonUtil.roundOneDecimal(viewModel.distance.get())
                    double commonUtilsDecimalFormatViewModelDistance = CommonUtil.roundOneDecimal(viewModelDistanceGet);
                    // read @string/mot_detail_distance(CommonUtil.roundOneDecimal(viewModel.distance.get()))
                    motDetailDistanceAndroidStringMotDetailDistanceCommonUtilsDecimalFormatViewModelDistance = motDetailDistance.getResources().getString(R.string.mot_detail_distance, Double.valueOf(commonUtilsDecimalFormatViewModelDistance));
            }
            if ((dirtyFlags & 0x34L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.address
                        viewModelAddress = viewModel.address;
                    }
                // Slot 2 tracks the address observable the same way.
                updateRegistration(2, viewModelAddress);


                if (viewModelAddress != null) {
                    // read viewModel.address.get()
                    viewModelAddressGet = viewModelAddress.get();
                }


                    // read @string/mot_detail_addr2(viewModel.address.get())
                    motDetailAddressAndroidStringMotDetailAddr2ViewModelAddress = motDetailAddress.getResources().getString(R.string.mot_detail_addr2, viewModelAddressGet);
            }
            if ((dirtyFlags & 0x38L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.name;
                    }
                // Slot 3 tracks the name observable; unlike the other texts, the name is written
                // as it is, without a string resource.
                updateRegistration(3, viewModelName);


                if (viewModelName != null) {
                    // read viewModel.name.get()
                    viewModelNameGet = viewModelName.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            // Each write uses the same mask as its read above, so a view is written only when its
            // value was just computed in this pass.
            TextViewBindingAdapter.setText(this.motDetailAddress, motDetailAddressAndroidStringMotDetailAddr2ViewModelAddress);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.motDetailDistance, motDetailDistanceAndroidStringMotDetailDistanceCommonUtilsDecimalFormatViewModelDistance);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Clicks on motDetailHereLayout, motDetailLayout and motDetailPhoneLayout go to onMap,
            // onDetail and onCall respectively.
            this.motDetailHereLayout.setOnClickListener(viewModelOnMapAndroidViewViewOnClickListener);
            this.motDetailLayout.setOnClickListener(viewModelOnDetailAndroidViewViewOnClickListener);
            this.motDetailPhoneLayout.setOnClickListener(viewModelOnCallAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.motDetailName, viewModelNameGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.motDetailTime, motDetailTimeAndroidStringMotDetailTimeViewModelTime);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MOTAddressViewModel value;
        /**
         * Returns null for a null model so the caller attaches no listener; otherwise it returns
         * this same instance, now pointing at the new model.
         */
        public OnClickListenerImpl setValue(MOTAddressViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this stub is attached, because executeBindings calls
            // setValue only with a non-null model.
            this.value.onDetail(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private MOTAddressViewModel value;
        public OnClickListenerImpl1 setValue(MOTAddressViewModel value) {
            // Same retargeting as the detail stub; the returned instance is attached to
            // motDetailHereLayout.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMap(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private MOTAddressViewModel value;
        public OnClickListenerImpl2 setValue(MOTAddressViewModel value) {
            // Same retargeting again; the returned instance is attached to motDetailPhoneLayout.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCall(arg0); 
        }
    }
}
