/*
 * Keeps the progress header layout's root and six text views in step with an
 * ImmigrationProcessHeaderViewModel. The model's type, status, name, sex, birth and ems fields are
 * each an ObservableField<String>. Bits 0 to 5 stand for those fields, 0x40 for a new model and
 * 0x80 for invalidateAll. executeBindings snapshots and clears the bits under the lock, re-reads
 * and re-registers only the dirty fields in slots 0 to 5, then writes the text. ems is the one
 * field handled differently: it is formatted through a string resource, and it also sets
 * mboundView6's visibility, which becomes GONE when ems is null or empty.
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
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.ImmigrationProcessHeaderViewModel;

public class ViewholderImmigrationProgressHeaderBindingImpl extends ViewholderImmigrationProgressHeaderBinding {

    /**
     * There are no included layouts and no views known only by id, so both tables passed to
     * mapBindings are null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The LinearLayout root sits at binding index 0 and the six text views at indices 1 to 6; none
     * of them has a public field in the base class.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;

    public ViewholderImmigrationProgressHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 7 tagged views from root, indices 0 to 6, for the private
        // constructor to cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewholderImmigrationProgressHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is one observable slot per model field; no view arguments follow because the base
        // class keeps none.
        super(bindingComponent, root, 6
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass fills all six views even before a model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the sourceless bit. Every mask below (0xff, 0xc1, 0xc2, 0xc4, 0xc8,
                // 0xd0, 0xe0) contains it, so this single bit refreshes all six views.
                mDirtyFlags = 0x80L;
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
        // Only variable id 1 is taken; any other id returns false and leaves the binding
        // unchanged.
        if (1 == variableId) {
            setViewModel((ImmigrationProcessHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ImmigrationProcessHeaderViewModel ViewModel) {
        // 0x40 is in every field mask, so swapping models re-reads all six fields, re-registers
        // all six slots and rewrites all six views.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are 0 sex, 1 birth, 2 status, 3 ems, 4 name and 5 type, and each slot's dirty bit
        // is 1 shifted left by the slot number. For example, type changing sets 0x20.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSex((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelBirth((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelStatus((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelEms((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelType((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSex(ObservableField<String> ViewModelSex, int fieldId) {
        // Only fieldId 0, the whole-value change from ObservableField.set, marks the field dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBirth(ObservableField<String> ViewModelBirth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(ObservableField<String> ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEms(ObservableField<String> ViewModelEms, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelType(ObservableField<String> ViewModelType, int fieldId) {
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
        // Taking a copy and zeroing it under the lock means a change arriving mid-pass sets a new
        // bit and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelEmsGet = null;
        String formatViewModelEmsViewholderImmigrationProgressHeader = null;
        ObservableField<String> viewModelSex = null;
        String viewModelTypeGet = null;
        ObservableField<String> viewModelBirth = null;
        ObservableField<String> viewModelStatus = null;
        String viewModelNameGet = null;
        ObservableField<String> viewModelEms = null;
        String viewModelSexGet = null;
        ObservableField<String> viewModelName = null;
        int viewModelEmsViewholderViewholderImmigrationProgressHeader = 0;
        ImmigrationProcessHeaderViewModel viewModel = mViewModel;
        String viewModelBirthGet = null;
        ObservableField<String> viewModelType = null;
        String viewModelStatusGet = null;

        // 0xff spans bits 0 to 7. Each field test below is that field's bit ORed with 0xc0 (new
        // model or invalidate).
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.sex
                        viewModelSex = viewModel.sex;
                    }
                    // Runs even with a null field, so a previous model's sex field is unhooked
                    // from slot 0.
                    updateRegistration(0, viewModelSex);


                    if (viewModelSex != null) {
                        // read ViewModel.sex.get()
                        viewModelSexGet = viewModelSex.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.birth
                        viewModelBirth = viewModel.birth;
                    }
                    updateRegistration(1, viewModelBirth);


                    if (viewModelBirth != null) {
                        // read ViewModel.birth.get()
                        viewModelBirthGet = viewModelBirth.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.status
                        viewModelStatus = viewModel.status;
                    }
                    updateRegistration(2, viewModelStatus);


                    if (viewModelStatus != null) {
                        // read ViewModel.status.get()
                        viewModelStatusGet = viewModelStatus.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.ems
                        viewModelEms = viewModel.ems;
                    }
                    updateRegistration(3, viewModelEms);


                    // With no model or no field, viewModelEmsGet stays null. The next lines format
                    // it into R.string.immigration_process_ems using mboundView6's resources, then
                    // pick visibility: TextUtils.isEmpty is true for both null and "" and gives
                    // View.GONE, while "A1" gives View.VISIBLE.
                    if (viewModelEms != null) {
                        // read ViewModel.ems.get()
                        viewModelEmsGet = viewModelEms.get();
                    }


                    // read @string/immigration_process_ems, ViewModel.ems.get()
                    formatViewModelEmsViewholderImmigrationProgressHeader = mboundView6.getResources().getString(R.string.immigration_process_ems, viewModelEmsGet);

                // read TextUtils.isEmpty(ViewModel.ems.get())
                boolean textUtilsIsEmptyViewModelEmsViewholderImmigrationProgressHeader = TextUtils.isEmpty(viewModelEmsGet);
                if((dirtyFlags & 0xc8L) != 0) {
                    // The chosen side of the emptiness test is recorded as 0x200 (empty) or 0x100
                    // (not empty), but only in this pass's local copy, never in mDirtyFlags.
                    if(textUtilsIsEmptyViewModelEmsViewholderImmigrationProgressHeader) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read TextUtils.isEmpty(ViewModel.ems.get()) ? View.GONE : View.VISIBLE
                    viewModelEmsViewholderViewholderImmigrationProgressHeader = ((textUtilsIsEmptyViewModelEmsViewholderImmigrationProgressHeader) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.name
                        viewModelName = viewModel.name;
                    }
                    // Slot 4 follows name, so a later name.set(...) sets 0x10 and rewrites only
                    // mboundView3.
                    updateRegistration(4, viewModelName);


                    if (viewModelName != null) {
                        // read ViewModel.name.get()
                        viewModelNameGet = viewModelName.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.type
                        viewModelType = viewModel.type;
                    }
                    // Slot 5 follows type, so a later type.set(...) sets 0x20 and rewrites only
                    // mboundView1.
                    updateRegistration(5, viewModelType);


                    if (viewModelType != null) {
                        // read ViewModel.type.get()
                        viewModelTypeGet = viewModelType.get();
                    }
            }
        }
        // Each write uses the same mask as its read: type goes to mboundView1, status to 2, name
        // to 3, sex to 4 and birth to 5.
        if ((dirtyFlags & 0xe0L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, viewModelTypeGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelStatusGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelNameGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, viewModelSexGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, viewModelBirthGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Text and visibility change together under 0xc8, so clearing ems hides the view in
            // the same pass; the formatted text is still set while the view is hidden.
            TextViewBindingAdapter.setText(this.mboundView6, formatViewModelEmsViewholderImmigrationProgressHeader);
            this.mboundView6.setVisibility(viewModelEmsViewholderViewholderImmigrationProgressHeader);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.sex
        flag 1 (0x2L): viewModel.birth
        flag 2 (0x4L): viewModel.status
        flag 3 (0x8L): viewModel.ems
        flag 4 (0x10L): viewModel.name
        flag 5 (0x20L): viewModel.type
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): TextUtils.isEmpty(ViewModel.ems.get()) ? View.GONE : View.VISIBLE
        flag 9 (0x200L): TextUtils.isEmpty(ViewModel.ems.get()) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
