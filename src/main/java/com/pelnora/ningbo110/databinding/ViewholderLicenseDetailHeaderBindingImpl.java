/*
 * Renders a license detail header from a LicenseDetailHeaderViewModel. The name and update time go
 * through string resources, and the point value appears as text in both the donut and the score
 * label. The model also sets the tip text and its visibility and the visibility of the whole
 * header and of an error area. Six observables, the view model reference and a full invalidate
 * each own one bit in mDirtyFlags. Callbacks and setViewModel set these bits, and executeBindings
 * takes them under the lock and updates only the view groups whose masks match.
 */
package com.pelnora.ningbo110.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.LicenseDetailHeaderViewModel;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;
import com.pelnora.ningbo110.widget.DonutProgress;

public class ViewholderLicenseDetailHeaderBindingImpl extends ViewholderLicenseDetailHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // tv_left has no bound expression, so it is found by id and put in slot 7 of the
        // eight-slot array. Slots 0 to 6 are the root, name, score, donut, update time, tip and
        // error views.
        sViewsWithIds.put(R.id.tv_left, 7);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tipView;
    @NonNull
    private final LinearLayout errorLayout;

    /**
     * Bits 0x1 tip, 0x2 time, 0x4 point, 0x8 init, 0x10 error and 0x20 name mark observable
     * changes, 0x40 a new view model and 0x80 a full invalidate. Higher bits are only set on the
     * local copy in executeBindings.
     */
    private long mDirtyFlags = -1L;
    public ViewholderLicenseDetailHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewholderLicenseDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, one per observable on the view model: ids 0 to 5 are tip, time, point,
        // init, error and name.
        super(bindingComponent, root, 6
            , (DonutProgress) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            );
        this.donutProgress.setTag(null);
        this.leftScore.setTag(null);
        this.licenseName.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tipView = (TextView) bindings[5];
        this.tipView.setTag(null);
        this.errorLayout = (LinearLayout) bindings[6];
        this.errorLayout.setTag(null);
        this.updateTime.setTag(null);
        setRootTag(root);
        // The first pass matches every mask, so the views start from the view model, or from
        // defaults if none is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask in executeBindings, so this single bit refreshes all
                // views.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return (mDirtyFlags != 0);
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1, the view model, is accepted; other ids return false.
        if (1 == variableId) {
            setViewModel((LicenseDetailHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LicenseDetailHeaderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every mask too, so swapping view models rebinds everything and moves the
            // listeners to the new observables.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids must match the first argument of each updateRegistration call in
        // executeBindings, or a change would set the wrong bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTip((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelTime((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelPoint((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelInit((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelError((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTip(ObservableField<String> ViewModelTip, int fieldId) {
        // Field id 0 is the whole-value change sent when the observable is set. Other ids are
        // ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTime(ObservableField<String> ViewModelTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPoint(ObservableInt ViewModelPoint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInit(ObservableBoolean ViewModelInit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelError(ObservableBoolean ViewModelError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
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
            // Reading and zeroing together under the lock keeps any bit set by a concurrent change
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> viewModelTip = null;
        int viewModelTipViewVISIBLEViewGONE = 0;
        java.lang.String viewModelPointGetLeftScoreAndroidStringLicenseDetailHeaderPointViewModelPointGet = null;
        java.lang.String viewModelNameGetLicenseNameAndroidStringLicenseListItemNameViewModelNameGet = null;
        java.lang.String viewModelTimeGet = null;
        ObservableField<String> viewModelTime = null;
        java.lang.String viewModelNameGet = null;
        java.lang.String viewModelTimeUpdateTimeAndroidStringLicenseDetailHeaderTimeViewModelTimeGet = null;
        java.lang.String viewModelTipGet = null;
        boolean viewModelErrorGet = false;
        ObservableField<String> viewModelName = null;
        int viewModelPointGet = 0;
        int viewModelErrorGErrorLayoutAndroidVisibilityVISIBLEErrorLayoutAndroidVisibilityGONE = 0;
        int viewModelInitRootLayoutAndroidVisibilityVISIBLERootLayoutAndroidVisibilityGONE = 0;
        ObservableInt viewModelPoint = null;
        ObservableBoolean viewModelInit = null;
        boolean viewModelInitGet = false;
        ObservableBoolean viewModelError = null;
        LicenseDetailHeaderViewModel viewModel = mViewModel;
        // 0xff covers the six observable bits, the view model bit and the invalidate bit. Each
        // block below uses its own bit plus 0xc0.
        if ((dirtyFlags & 0xffL) != 0) {
            // For example, a tip change alone gives 0x1. Since 0x1 & 0xc1 is nonzero, only the tip
            // text and its visibility are recomputed, and the other blocks are skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                if (viewModel != null) {
                    // read viewModel.tip
                    viewModelTip = viewModel.tip;
                }
                // Passing null when there is no view model removes any listener left on the
                // previous tip field.
                updateRegistration(0, viewModelTip);


                // A missing view model, a null tip or an empty tip gives GONE. Any non-empty tip
                // gives VISIBLE.
                if (viewModelTip != null) {
                    // read viewModel.tip.get()
                    viewModelTipGet = viewModelTip.get();
                }

                // read TextUtils.isEmpty(viewModel.tip.get())
                boolean viewModelTipTextUtilsIsEmptyViewModelTipGet = TextUtils.isEmpty(viewModelTipGet);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelTipTextUtilsIsEmptyViewModelTipGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read TextUtils.isEmpty(viewModel.tip.get())? View.GONE:View.VISIBLE
                viewModelTipViewVISIBLEViewGONE = viewModelTipTextUtilsIsEmptyViewModelTipGet ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.time
                    viewModelTime = viewModel.time;
                }
                updateRegistration(1, viewModelTime);


                // The time is not shown on its own. It is passed as the format argument of
                // license_detail_header_time.
                if (viewModelTime != null) {
                    // read viewModel.time.get()
                    viewModelTimeGet = viewModelTime.get();
                }

                // read @string/license_detail_header_time
                viewModelTimeUpdateTimeAndroidStringLicenseDetailHeaderTimeViewModelTimeGet = updateTime.getResources().getString(R.string.license_detail_header_time, viewModelTimeGet);
            }
            // With no view model the point stays 0, so both views show "0". A point of 85 becomes
            // "85".
            if ((dirtyFlags & 0xc4L) != 0) {

                if (viewModel != null) {
                    // read viewModel.point
                    viewModelPoint = viewModel.point;
                }
                updateRegistration(2, viewModelPoint);


                if (viewModelPoint != null) {
                    // read viewModel.point.get()
                    viewModelPointGet = viewModelPoint.get();
                }

                // read String.valueOf(viewModel.point.get())
                viewModelPointGetLeftScoreAndroidStringLicenseDetailHeaderPointViewModelPointGet = String.valueOf(viewModelPointGet);
            }
            // The init flag controls the whole header: true shows rootLayout, and false or a
            // missing view model hides it with GONE.
            if ((dirtyFlags & 0xc8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.init
                    viewModelInit = viewModel.init;
                }
                updateRegistration(3, viewModelInit);


                if (viewModelInit != null) {
                    // read viewModel.init.get()
                    viewModelInitGet = viewModelInit.get();
                }
                if((dirtyFlags & 0xc8L) != 0) {
                    if(viewModelInitGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read viewModel.init.get()? View.VISIBLE:View.GONE
                viewModelInitRootLayoutAndroidVisibilityVISIBLERootLayoutAndroidVisibilityGONE = viewModelInitGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Error true shows errorLayout. False or a missing view model hides it with GONE.
            if ((dirtyFlags & 0xd0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.error
                    viewModelError = viewModel.error;
                }
                updateRegistration(4, viewModelError);


                if (viewModelError != null) {
                    // read viewModel.error.get()
                    viewModelErrorGet = viewModelError.get();
                }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelErrorGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read viewModel.error.get()? View.VISIBLE:View.GONE
                viewModelErrorGErrorLayoutAndroidVisibilityVISIBLEErrorLayoutAndroidVisibilityGONE = viewModelErrorGet ? View.VISIBLE : View.GONE;
            }
            // The name is substituted into the license_list_item_name string before it reaches
            // licenseName.
            if ((dirtyFlags & 0xe0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.name;
                }
                updateRegistration(5, viewModelName);


                if (viewModelName != null) {
                    // read viewModel.name.get()
                    viewModelNameGet = viewModelName.get();
                }

                // read @string/license_list_item_name
                viewModelNameGetLicenseNameAndroidStringLicenseListItemNameViewModelNameGet = licenseName.getResources().getString(R.string.license_list_item_name, viewModelNameGet);
            }
        }
        // The same point string feeds both the donut's progress text and the score label, so the
        // two always change together.
        if ((dirtyFlags & 0xc4L) != 0) {
            ViewBindingAdapters.setProgressText(this.donutProgress, viewModelPointGetLeftScoreAndroidStringLicenseDetailHeaderPointViewModelPointGet);
            TextViewBindingAdapter.setText(this.leftScore, viewModelPointGetLeftScoreAndroidStringLicenseDetailHeaderPointViewModelPointGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.licenseName, viewModelNameGetLicenseNameAndroidStringLicenseListItemNameViewModelNameGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // Only the visibility changes here. The header's children are still bound while it is
            // GONE.
            this.rootLayout.setVisibility(viewModelInitRootLayoutAndroidVisibilityVISIBLERootLayoutAndroidVisibilityGONE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.tipView, viewModelTipGet);
            this.tipView.setVisibility(viewModelTipViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.errorLayout.setVisibility(viewModelErrorGErrorLayoutAndroidVisibilityVISIBLEErrorLayoutAndroidVisibilityGONE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.updateTime, viewModelTimeUpdateTimeAndroidStringLicenseDetailHeaderTimeViewModelTimeGet);
        }
    }
}
