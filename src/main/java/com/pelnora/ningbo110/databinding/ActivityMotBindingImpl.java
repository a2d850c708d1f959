/*
 * Generated data binding for the MOT layout that keeps three views in step with a MOTViewModel: an
 * arrow image's selected state, a location line built from city and county, and that line's
 * visibility. setViewModel and change callbacks from the model's observable fields only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, rereads
 * only what they cover, and pushes the new values to the views. Each observable is registered
 * under a local field id, and onFieldChange maps that id back to its dirty bit.
 */
package com.pelnora.ningbo110.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;

public class ActivityMotBindingImpl extends ActivityMotBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no binding expressions get fixed slots in the bindings array (3
        // to 6), so the constructor can cast them by index. Slots 0 to 2 hold the root and the two
        // bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.mot_location, 5);
        sViewsWithIds.put(R.id.fragment_container, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityMotBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 7-slot array: slots 0 to 2 come
        // from binding tags and slots 3 to 6 from the id map above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields this binding can watch: arrowSeleted,
        // county and city, registered as ids 0, 1 and 2.
        super(bindingComponent, root, 3
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the binding tags on the bound views leaves their tags free once mapping is
        // done.
        this.mboundView0.setTag(null);
        this.motIvArrow.setTag(null);
        this.motTvLocation.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view from the current
        // view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the "rebind all" bit; each mask tested in executeBindings (0x19, 0x1e,
                // 0x1c) includes it, so all three view updates run.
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
        // Variable id 1 is the only one this layout accepts; any other id returns false, so
        // callers know it was not applied.
        if (1 == variableId) {
            setViewModel((com.pelnora.ningbo110.viewmodel.MOTViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelnora.ningbo110.viewmodel.MOTViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 means the view model itself changed. It is part of all three masks, so a new
            // model refreshes every view and re-registers its observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the first argument of updateRegistration in executeBindings: 0
        // arrowSeleted, 1 county, 2 city.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelArrowSeleted((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelCounty((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCity((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelArrowSeleted(ObservableBoolean ViewModelArrowSeleted, int fieldId) {
        // A fieldId of 0 means the observable as a whole reported a change. Only then is bit 0x1
        // set and true returned, which tells the base class a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCounty(ObservableField<java.lang.String> ViewModelCounty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCity(ObservableField<java.lang.String> ViewModelCity, int fieldId) {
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
            // The flags are copied and reset under the lock, so a change that arrives while views
            // are being updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCountyGet = null;
        java.lang.String viewModelCityGet = null;
        java.lang.String motTvLocationResourcesGetStringMotLocationViewModelCityGetViewModelCountyGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelArrowSeletedGet = false;
        com.pelnora.ningbo110.viewmodel.MOTViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelArrowSeleted = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCounty = null;
        int motTvLocationAndroidViewVISIBLEAndroidViewINVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelCity = null;

        // Example: if only city changes, dirtyFlags is 0x4. The 0x19 block is skipped, the 0x1e
        // block rebuilds the text, and the 0x1c block recomputes visibility.
        if ((dirtyFlags & 0x1fL) != 0) {


                // 0x19 combines the arrowSeleted bit (0x1), the view model bit (0x8) and rebind
                // all (0x10).
                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.arrowSeleted
                            viewModelArrowSeleted = viewModel.arrowSeleted;
                        }
                        // Registers a listener on the current ObservableBoolean under local id 0,
                        // replacing any earlier one. This is how later changes reach
                        // onChangeViewModelArrowSeleted.
                        updateRegistration(0, viewModelArrowSeleted);


                        // With no model or no field, the selected state stays false.
                        if (viewModelArrowSeleted != null) {
                            // read viewModel.arrowSeleted.get()
                            androidxDatabindingViewDataBindingSafeUnboxViewModelArrowSeletedGet = viewModelArrowSeleted.get();
                        }
                }
                // 0x1e covers county (0x2), city (0x4), the view model (0x8) and rebind all
                // (0x10). Both strings are reread together because the text uses both.
                if ((dirtyFlags & 0x1eL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.county
                            viewModelCounty = viewModel.county;
                            // read viewModel.city
                            viewModelCity = viewModel.city;
                        }
                    // Both observables are re-registered whenever this block runs, so swapping the
                    // view model moves the listeners to the new model's fields.
                    updateRegistration(1, viewModelCounty);
                    updateRegistration(2, viewModelCity);


                        if (viewModelCounty != null) {
                            // read viewModel.county.get()
                            viewModelCountyGet = viewModelCounty.get();
                        }
                        if (viewModelCity != null) {
                            // read viewModel.city.get()
                            viewModelCityGet = viewModelCity.get();
                        }


                        // read @string/mot_location
                        motTvLocationResourcesGetStringMotLocationViewModelCityGetViewModelCountyGet = motTvLocation.getResources().getString(R.string.mot_location, viewModelCityGet, viewModelCountyGet);

                    // Visibility depends only on city, so county's bit 0x2 is left out of this
                    // mask: 0x1c is city, view model and rebind all.
                    if ((dirtyFlags & 0x1cL) != 0) {
                        // read android.text.TextUtils.isEmpty(viewModel.city.get())
                        boolean textUtilsIsEmptyViewModelCityGet = TextUtils.isEmpty(viewModelCityGet);
                        if((dirtyFlags & 0x1cL) != 0) {
                            if(textUtilsIsEmptyViewModelCityGet) {
                                    dirtyFlags |= 0x40L;
                            }
                            else {
                                    dirtyFlags |= 0x20L;
                            }
                        }

                            // read android.text.TextUtils.isEmpty(viewModel.city.get()) ? android.view.View.INVISIBLE : android.view.View.VISIBLE
                            motTvLocationAndroidViewVISIBLEAndroidViewINVISIBLE = ((textUtilsIsEmptyViewModelCityGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    }
                }
            }
        if ((dirtyFlags & 0x19L) != 0) {

            // The custom adapter receives false whenever no model or field is set.
            ViewBindingAdapters.setViewSelected(this.motIvArrow, androidxDatabindingViewDataBindingSafeUnboxViewModelArrowSeletedGet);
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            TextViewBindingAdapter.setText(this.motTvLocation, motTvLocationResourcesGetStringMotLocationViewModelCityGetViewModelCountyGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Visibility is applied only under the city-related mask, so a county-only change
            // leaves it alone.
            this.motTvLocation.setVisibility(motTvLocationAndroidViewVISIBLEAndroidViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL; 
    /* flag mapping
        flag 0 (0x1L): viewModel.arrowSeleted
        flag 1 (0x2L): viewModel.county
        flag 2 (0x4L): viewModel.city
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): android.text.TextUtils.isEmpty(viewModel.city.get()) ? View.INVISIBLE : View.VISIBLE
        flag 6 (0x40L): android.text.TextUtils.isEmpty(viewModel.city.get()) ? View.INVISIBLE : View.VISIBLE
    flag mapping end*/
}
