/*
 * Keeps the violation payment screen's views in step with a ViolationPayViewModel in both
 * directions. A new model, or a change in any of its seven observable fields, sets a bit in a
 * shared dirty mask under the object lock; requestRebind later runs executeBindings, which takes a
 * snapshot of the mask, clears it, and updates only the views whose bits are set. Text typed into
 * the three edit fields flows back into the matching ObservableField through inverse listeners.
 * Taps on three views reach the model through numbered InternalClickListener callbacks that meet
 * in _internalCallbackOnClick. The constructor's invalidateAll sets bit 8, so the first pass
 * attaches every listener and text watcher.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.listener.InternalClickListener;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;
import com.pelnora.ningbo110.viewmodel.ViolationPayViewModel;

/**
 * Implements ClickCallback so that all three click listeners end in one switch, keyed by the id
 * each listener was built with.
 */
public class ActivityViolationPayBindingImpl extends ActivityViolationPayBinding implements InternalClickListener.ClickCallback {

    /**
     * Null because this layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have ids but no binding expressions, so mapBindings gives them slots 11 to
     * 13, after the bound views in slots 0 to 10.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final Button mboundView10;
    /**
     * Built with id 3 and attached to mboundView3; a tap calls onSelectedDecision on the model.
     */
    @Nullable
    private final View.OnClickListener mCallback27;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final EditText mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final EditText mboundView7;
    @NonNull
    private final LinearLayout mboundView8;
    @NonNull
    private final EditText mboundView9;
    /**
     * Built with id 1 and attached to violationCarno; a tap calls onSelectedCar.
     */
    @Nullable
    private final View.OnClickListener mCallback25;
    /**
     * Built with id 2 and attached to violationVin; a tap calls onSelectedVin.
     */
    @Nullable
    private final View.OnClickListener mCallback26;
    /**
     * Each of these three listeners copies one EditText's text back into the view model. They are
     * attached as text watchers only when bit 8 is set.
     */
    private InverseBindingListener mboundView5androidTextAttrChanged;
    private InverseBindingListener mboundView7androidTextAttrChanged;
    private InverseBindingListener mboundView9androidTextAttrChanged;
    // Bits 0-6 track the observable fields, bit 7 the view model, bit 8 the initial bind.
    private long mDirtyFlags;

    static {
        sIncludes = null;

        final SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.title_bar, 11);
        sViewsWithIds.put(R.id.btn_back, 12);
        sViewsWithIds.put(R.id.violation_cartype, 13);
    }

    private ActivityViolationPayBindingImpl(final DataBindingComponent target, final View root, final Object[] bindings) {
        // The 7 passed here is the number of observable slots, matching local field ids 0 to 6 in
        // onFieldChange and updateRegistration.
        super(target, root, 7, (ImageButton) bindings[12], (RelativeLayout) bindings[11], (TextView) bindings[1], (TextView) bindings[13], (TextView) bindings[2]);
        this.mboundView5androidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Reads the current text of the car number field.
                final String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityViolationPayBindingImpl.this.mboundView5);
                final ViolationPayViewModel mViewModel = ActivityViolationPayBindingImpl.this.mViewModel;
                boolean carNoNotNull = true;
                final boolean viewModelNotNull = mViewModel != null;
                if (viewModelNotNull) {
                    final ObservableField<String> carNo = mViewModel.getCarNo();
                    // If either the view model or its carNo field is null, the typed text is
                    // dropped and nothing is kept in the binding.
                    if (carNo == null) {
                        carNoNotNull = false;
                    }
                    if (carNoNotNull) {
                        carNo.set(callbackArg_0);
                    }
                }
            }
        };
        this.mboundView7androidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Same as above, for the VIN field and vinNo.
                final String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityViolationPayBindingImpl.this.mboundView7);
                final ViolationPayViewModel mViewModel = ActivityViolationPayBindingImpl.this.mViewModel;
                boolean vinNoNotNull = true;
                final boolean viewModelNotNull = mViewModel != null;
                if (viewModelNotNull) {
                    final ObservableField<String> vinNo = mViewModel.getVinNo();
                    if (vinNo == null) {
                        vinNoNotNull = false;
                    }
                    if (vinNoNotNull) {
                        vinNo.set(callbackArg_0);
                    }
                }
            }
        };
        this.mboundView9androidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Same as above, for the decision number field and decisionNo.
                final String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityViolationPayBindingImpl.this.mboundView9);
                final ViolationPayViewModel mViewModel = ActivityViolationPayBindingImpl.this.mViewModel;
                boolean decisionNoNotNull = true;
                final boolean viewModelNotNull = mViewModel != null;
                if (viewModelNotNull) {
                    final ObservableField<String> decisionNo = mViewModel.getDecisionNo();
                    if (decisionNo == null) {
                        decisionNoNotNull = false;
                    }
                    if (decisionNoNotNull) {
                        decisionNo.set(callbackArg_0);
                    }
                }
            }
        };
        // Marks every bit dirty until invalidateAll below narrows the mask to bit 8.
        this.mDirtyFlags = -1L;
        (this.mboundView0 = (LinearLayout) bindings[0]).setTag(null);
        (this.mboundView10 = (Button) bindings[10]).setTag(null);
        (this.mboundView3 = (TextView) bindings[3]).setTag(null);
        (this.mboundView4 = (LinearLayout) bindings[4]).setTag(null);
        (this.mboundView5 = (EditText) bindings[5]).setTag(null);
        (this.mboundView6 = (LinearLayout) bindings[6]).setTag(null);
        (this.mboundView7 = (EditText) bindings[7]).setTag(null);
        (this.mboundView8 = (LinearLayout) bindings[8]).setTag(null);
        (this.mboundView9 = (EditText) bindings[9]).setTag(null);
        // Clears the layout tags that mapBindings used to find these views.
        this.violationCarno.setTag(null);
        this.violationVin.setTag(null);
        this.setRootTag(root);
        // The ids 3, 1 and 2 must match the cases in _internalCallbackOnClick; any other id is
        // ignored there.
        this.mCallback27 = new InternalClickListener(this, 3);
        this.mCallback25 = new InternalClickListener(this, 1);
        this.mCallback26 = new InternalClickListener(this, 2);
        // Schedules the first executeBindings pass, with only bit 8 set.
        this.invalidateAll();
    }

    public ActivityViolationPayBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 14 is the total number of view slots: 0 to 10 for bound views, 11 to 13 for the id-only
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, ActivityViolationPayBindingImpl.sIncludes, ActivityViolationPayBindingImpl.sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask instead of OR-ing into it. Bit 8 (0x100) is in every mask that
            // executeBindings tests, so this one bit recomputes every view and reattaches the
            // listeners.
            this.mDirtyFlags = 256L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change is recorded and executeBindings has not yet consumed it.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Only variable id 1 (the view model) is accepted. Passing an object that is not a
        // ViolationPayViewModel throws ClassCastException at the cast.
        if (1 != variableId) {
            return false;
        }
        this.setViewModel((ViolationPayViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable final ViolationPayViewModel mViewModel) {
        this.mViewModel = mViewModel;
        synchronized (this) {
            // Bit 7 (0x80) is in every per-field mask, so a new model makes every field be read
            // again and registered again.
            this.mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that the viewModel property (id 1) changed.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings. Unknown
        // slots return false, so no rebind is requested.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 6: {
                return this.onChangeViewModelEnable((ObservableBoolean) object, fieldId);
            }
            case 5: {
                return this.onChangeViewModelCarNo((ObservableField<String>) object, fieldId);
            }
            case 4: {
                return this.onChangeViewModelDecisionNo((ObservableField<String>) object, fieldId);
            }
            case 3: {
                return this.onChangeViewModelVinNo((ObservableField<String>) object, fieldId);
            }
            case 2: {
                return this.onChangeViewModelSelectDecision((ObservableBoolean) object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelSelectVin((ObservableBoolean) object, fieldId);
            }
            case 0: {
                return this.onChangeViewModelSelectCar((ObservableBoolean) object, fieldId);
            }
        }
    }

    private boolean onChangeViewModelSelectCar(final ObservableBoolean observableBoolean, final int fieldId) {
        // fieldId 0 means the whole observable changed, which is what ObservableBoolean and
        // ObservableField report on set. Other property ids are ignored and return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSelectVin(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSelectDecision(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelVinNo(final ObservableField<String> vinNo, final int fieldId) {
        // Bit 3 (0x8) leads executeBindings to read vinNo again and rewrite the VIN field.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelDecisionNo(final ObservableField<String> decisionNo, final int fieldId) {
        // Bit 4 (0x10) refreshes the decision number field.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelCarNo(final ObservableField<String> carNo, final int fieldId) {
        // Bit 5 (0x20) refreshes the car number field.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelEnable(final ObservableBoolean observableBoolean, final int fieldId) {
        // Bit 6 (0x40) refreshes the button's alpha and enabled state.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // Takes the snapshot and clears the mask under the lock, so a change that arrives
            // during this pass sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        float enableAlpha = 0f;
        int selectCarVisibility = 0;
        int selectVinVisibility = 0;
        int selectDecisionVisibility = 0;
        boolean selectCarValue = false;
        boolean selectVinValue = false;
        boolean selectDecisionValue = false;
        boolean enableValue = false;
        String carNoValue = null;
        String vinNoValue = null;
        String decisionNoValue = null;
        final ViolationPayViewModel mViewModel = this.mViewModel;
        // 0x1FF covers bits 0 to 8; when none are set, every view keeps its current state.
        if ((0x1FFL & mDirtyFlags) != 0x0L) {
            // 0x181 is bit 0 (selectCar), bit 7 (new model) or bit 8 (full rebind). Example:
            // selectCar toggles, bit 0 is set, and only this block and the matching view update
            // below run.
            if ((mDirtyFlags & 0x181L) != 0x0L) {
                final ObservableBoolean selectCar = (mViewModel != null) ? mViewModel.getSelectCar() : null;
                // Moves slot 0's change listener to the current selectCar object; a null argument
                // just drops the old registration.
                this.updateRegistration(0, selectCar);
                // A null model or null field counts as false, so the related view is hidden with
                // GONE and not merely made INVISIBLE.
                selectCarValue = selectCar != null && selectCar.get();
                if ((mDirtyFlags & 0x181L) != 0x0L) {
                    if (selectCarValue) {
                        mDirtyFlags |= 0x4000L;
                    } else {
                        mDirtyFlags |= 0x2000L;
                    }
                }
                selectCarVisibility = (selectCarValue ? View.VISIBLE : View.GONE);
            }
            if ((mDirtyFlags & 0x182L) != 0x0L) {
                final ObservableBoolean selectVin = (mViewModel != null) ? mViewModel.getSelectVin() : null;
                this.updateRegistration(1, selectVin);
                selectVinValue = selectVin != null && selectVin.get();
                if ((mDirtyFlags & 0x182L) != 0x0L) {
                    if (selectVinValue) {
                        mDirtyFlags |= 0x1000L;
                    } else {
                        mDirtyFlags |= 0x800L;
                    }
                }
                selectVinVisibility = (selectVinValue ? View.VISIBLE : View.GONE);
            }
            if ((mDirtyFlags & 0x184L) != 0x0L) {
                final ObservableBoolean selectDecision = (mViewModel != null) ? mViewModel.getSelectDecision() : null;
                this.updateRegistration(2, selectDecision);
                selectDecisionValue = selectDecision != null && selectDecision.get();
                if ((mDirtyFlags & 0x184L) != 0x0L) {
                    if (selectDecisionValue) {
                        mDirtyFlags |= 0x10000L;
                    } else {
                        mDirtyFlags |= 0x8000L;
                    }
                }
                selectDecisionVisibility = (selectDecisionValue ? View.VISIBLE : View.GONE);
            }
            if ((mDirtyFlags & 0x188L) != 0x0L) {
                // vinNoValue stays null when the model or the field is missing; setText below then
                // shows empty text.
                final ObservableField<String> vinNo = (mViewModel != null) ? mViewModel.getVinNo() : null;
                this.updateRegistration(3, vinNo);
                if (vinNo != null) {
                    vinNoValue = vinNo.get();
                }
            }
            if ((mDirtyFlags & 0x190L) != 0x0L) {
                final ObservableField<String> decisionNo = (mViewModel != null) ? mViewModel.getDecisionNo() : null;
                this.updateRegistration(4, decisionNo);
                if (decisionNo != null) {
                    decisionNoValue = decisionNo.get();
                }
            }
            if ((mDirtyFlags & 0x1A0L) != 0x0L) {
                final ObservableField<String> carNo = (mViewModel != null) ? mViewModel.getCarNo() : null;
                this.updateRegistration(5, carNo);
                if (carNo != null) {
                    carNoValue = carNo.get();
                }
            }
            // 0x1C0 is bit 6 (enable), bit 7 or bit 8.
            if ((mDirtyFlags & 0x1C0L) != 0x0L) {
                final ObservableBoolean enable = (mViewModel != null) ? mViewModel.getEnable() : null;
                this.updateRegistration(6, enable);
                enableValue = enable != null && enable.get();
                if ((mDirtyFlags & 0x1C0L) != 0x0L) {
                    if (enableValue) {
                        mDirtyFlags |= 0x400L;
                    }
                    else {
                        mDirtyFlags |= 0x200L;
                    }
                }
                if (enableValue) {
                    // Enabled shows full opacity; disabled dims the button to half opacity.
                    enableAlpha = 1.0f;
                }
                else {
                    enableAlpha = 0.5f;
                }
            }
        }
        // Example: only enable changed, so the mask is 0x40. 0x40 & 0x181 and the other per-field
        // masks are 0, so only this block runs and sets the button to alpha 1.0 and enabled when
        // enable is true.
        if ((mDirtyFlags & 0x1C0L) != 0x0L) {
            // View.setAlpha exists only from API 11, so older builds skip the dimming but still
            // change the enabled state.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.mboundView10.setAlpha(enableAlpha);
            }
            this.mboundView10.setEnabled(enableValue);
        }
        // Runs only on a pass that carries bit 8, so listeners and watchers are attached once and
        // not on every field change.
        if ((mDirtyFlags & 0x100L) != 0x0L) {
            this.mboundView3.setOnClickListener(this.mCallback27);
            // Only the after-change hook is set, so each edit calls the inverse listener, which
            // writes the text into the model.
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, null, null, null, this.mboundView5androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView7, null, null, null, this.mboundView7androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView9, null, null, null, this.mboundView9androidTextAttrChanged);
            this.violationCarno.setOnClickListener(this.mCallback25);
            this.violationVin.setOnClickListener(this.mCallback26);
        }
        if ((mDirtyFlags & 0x184L) != 0x0L) {
            // mboundView3 is marked selected and the decision row (mboundView8) is shown together,
            // from the same selectDecision value.
            ViewBindingAdapters.setViewSelected(this.mboundView3, selectDecisionValue);
            this.mboundView8.setVisibility(selectDecisionVisibility);
        }
        // Shows the car number row and marks the car tab selected from one selectCar value.
        if ((mDirtyFlags & 0x181L) != 0x0L) {
            this.mboundView4.setVisibility(selectCarVisibility);
            ViewBindingAdapters.setViewSelected(this.violationCarno, selectCarValue);
        }
        if ((mDirtyFlags & 0x1A0L) != 0x0L) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged.
            // When the inverse listener writes carNo and that triggers this rebind, the user's
            // text and cursor are not reset.
            TextViewBindingAdapter.setText(this.mboundView5, carNoValue);
        }
        if ((mDirtyFlags & 0x182L) != 0x0L) {
            this.mboundView6.setVisibility(selectVinVisibility);
            ViewBindingAdapters.setViewSelected(this.violationVin, selectVinValue);
        }
        if ((mDirtyFlags & 0x188L) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView7, vinNoValue);
        }
        if ((mDirtyFlags & 0x190L) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView9, decisionNoValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View view) {
        // Each case does nothing when no view model is set, so a tap before setViewModel is
        // ignored.
        boolean viewModelNotNull = false;
        switch (sourceId) {
            case 3: {
                final ViolationPayViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModelNotNull = true;
                }
                if (viewModelNotNull) {
                    // Id 3 comes from mboundView3's listener.
                    viewModel.onSelectedDecision();
                    break;
                }
                break;
            }
            case 2: {
                final ViolationPayViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModelNotNull = true;
                }
                if (viewModelNotNull) {
                    // Id 2 comes from violationVin's listener.
                    viewModel.onSelectedVin();
                    break;
                }
                break;
            }
            case 1: {
                final ViolationPayViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModelNotNull = true;
                }
                if (viewModelNotNull) {
                    // Id 1 comes from violationCarno's listener.
                    viewModel.onSelectedCar();
                    break;
                }
                break;
            }
        }
    }
}
