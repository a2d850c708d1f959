/*
 * Concrete binding for fragment_guard_trip that keeps three GuardTripViewModel observables,
 * origin, visible and destination, in sync with views. Observable changes reach onFieldChange,
 * which sets one dirty bit per observable; setViewModel sets another bit and invalidateAll a
 * full-refresh bit, and each then requests a rebind. executeBindings copies and clears the bits,
 * re-reads and re-registers only the observables covered by a set bit, and pushes text and
 * visibility to the views. Mask 0x19 guards origin, 0x1a visible and 0x1c destination, each
 * joining its own bit with 0x8 and 0x10.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnora.ningbo110.R;

public class FragmentGuardTripBindingImpl extends FragmentGuardTripBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expression to slots 5 to 10 of the bindings
        // array; slots 0 to 4 are found by their tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guard_map, 5);
        sViewsWithIds.put(R.id.guard_trip_bottom, 6);
        sViewsWithIds.put(R.id.guard_trip_start, 7);
        sViewsWithIds.put(R.id.guard_trip_end, 8);
        sViewsWithIds.put(R.id.start_face_check_btn, 9);
        sViewsWithIds.put(R.id.guard_location, 10);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final LinearLayout mboundView4;

    public FragmentGuardTripBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the total slot count: five tagged slots plus six id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentGuardTripBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields back the registrations for origin, visible and destination at indexes 0,
        // 1 and 2; the superclass fields take their views from these slots, with guardTripInput
        // coming from tagged slot 1.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[10]
            , (com.baidu.mapapi.map.MapView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[9]
            );
        // Each tagged view has its tag cleared once it has been looked up.
        this.guardTripInput.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit; every mask in executeBindings includes it, so the
                // next pass recomputes all three outputs.
                mDirtyFlags = 0x10L;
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
        // Id 1 is the same id passed to notifyPropertyChanged in setViewModel.
        if (1 == variableId) {
            setViewModel((com.pelnora.ningbo110.viewmodel.GuardTripViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelnora.ningbo110.viewmodel.GuardTripViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 marks a new model; it falls inside all three masks, so every observable is
            // fetched again from the new instance and re-registered.
            mDirtyFlags |= 0x8L;
        }
        // Notifies callbacks on this binding for property id 1 before the rebind is queued.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration in executeBindings; returning
        // true tells the framework that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOrigin((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelDestination((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOrigin(androidx.databinding.ObservableField<java.lang.String> ViewModelOrigin, int fieldId) {
        // fieldId 0 is the notification for the whole observable changing; other field ids are
        // ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(androidx.databinding.ObservableInt ViewModelVisible, int fieldId) {
        // Same rule as origin, but bit 0x2 appears only in mask 0x1a, so only the two visibility
        // views are refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDestination(androidx.databinding.ObservableField<java.lang.String> ViewModelDestination, int fieldId) {
        // Bit 0x4 appears only in mask 0x1c, so only the destination text is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDestinationJavaLangObjectNullJavaLangStringViewModelDestination = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelOrigin = null;
        com.pelnora.ningbo110.viewmodel.GuardTripViewModel viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelVisible = null;
        int viewModelVisibleGet = 0;
        java.lang.String viewModelOriginGet = null;
        boolean viewModelDestinationJavaLangObjectNull = false;
        int viewModelVisibleInt0ViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelDestination = null;
        java.lang.String viewModelDestinationGet = null;
        boolean viewModelVisibleInt1 = false;
        boolean viewModelVisibleInt0 = false;
        int viewModelVisibleInt1ViewVISIBLEViewGONE = 0;

        // 0x1f is the union of the five input bits 0x1, 0x2, 0x4, 0x8 and 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.origin
                        viewModelOrigin = viewModel.getOrigin();
                    }
                    // Registers the current origin observable at slot 0, or null when there is no
                    // model, moving the listener off any previous instance.
                    updateRegistration(0, viewModelOrigin);


                    if (viewModelOrigin != null) {
                        // read viewModel.origin.get()
                        viewModelOriginGet = viewModelOrigin.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visible
                        viewModelVisible = viewModel.getVisible();
                    }
                    // Slot 1 tracks the visible observable; passing null when the model is absent
                    // drops the old listener.
                    updateRegistration(1, viewModelVisible);


                    // With no model or observable, visible stays 0, which the checks below treat
                    // like an explicit 0.
                    if (viewModelVisible != null) {
                        // read viewModel.visible.get()
                        viewModelVisibleGet = viewModelVisible.get();
                    }


                    // read viewModel.visible.get() == 0
                    viewModelVisibleInt0 = (viewModelVisibleGet) == (0);
                    // read viewModel.visible.get() == 1
                    viewModelVisibleInt1 = (viewModelVisibleGet) == (1);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelVisibleInt0) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelVisibleInt1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.visible.get() == 0 ? View.VISIBLE : View.GONE
                    viewModelVisibleInt0ViewVISIBLEViewGONE = ((viewModelVisibleInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.visible.get() == 1 ? View.VISIBLE : View.GONE
                    viewModelVisibleInt1ViewVISIBLEViewGONE = ((viewModelVisibleInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.destination
                        viewModelDestination = viewModel.getDestination();
                    }
                    // Slot 2 tracks destination; a null model registers null there.
                    updateRegistration(2, viewModelDestination);


                    if (viewModelDestination != null) {
                        // read viewModel.destination.get()
                        viewModelDestinationGet = viewModelDestination.get();
                    }


                    // read (viewModel.destination.get()) == (null)
                    viewModelDestinationJavaLangObjectNull = (viewModelDestinationGet) == (null);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelDestinationJavaLangObjectNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
        }

        // When destination is null, including when the model or observable is missing, mboundView3
        // shows a fixed Chinese prompt instead of empty text.
        if ((dirtyFlags & 0x1cL) != 0) {

                // read ((viewModel.destination.get()) == (null)) ? ("你要去哪儿") : (viewModel.destination.get())
                viewModelDestinationJavaLangObjectNullJavaLangStringViewModelDestination = ((viewModelDestinationJavaLangObjectNull) ? ("你要去哪儿") : (viewModelDestinationGet));
        }
        // For visible = 0, guardTripInput becomes VISIBLE and mboundView4 GONE; for 1 the reverse;
        // any other value, say 2, hides both.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.guardTripInput.setVisibility(viewModelVisibleInt0ViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(viewModelVisibleInt1ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // mboundView2 receives origin as read, so a missing model or observable passes null.
            TextViewBindingAdapter.setText(this.mboundView2, viewModelOriginGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelDestinationJavaLangObjectNullJavaLangStringViewModelDestination);
        }
    }
    /**
     * Overwritten to 0x10 by the invalidateAll call in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
