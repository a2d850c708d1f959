/*
 * Connects FaceAppealViewModel to the face appeal screen in both directions. Three EditTexts show
 * the phone, idcard and name fields and write typed text back into them. The enable flag decides
 * whether btnOk is enabled and how opaque it is. Each change sets a bit in mDirtyFlags (phone 0x1,
 * idcard 0x2, name 0x4, enable 0x8, view model 0x10, full refresh 0x20) and asks for a rebind.
 * executeBindings later takes and clears the bits and updates only the views whose masks they hit.
 * Observables report back through onFieldChange, using the local ids 0 to 3 that executeBindings
 * registers them under.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnora.ningbo110.R;

public class ActivityFaceAppealBindingImpl extends ActivityFaceAppealBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Puts the views with no bindings into fixed slots 6 to 13 of the array that mapBindings
        // fills. Slots 0 to 5 hold the root, the three EditTexts, btnOk and loading, which the
        // constructor reads by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.btn_back, 7);
        sViewsWithIds.put(R.id.title_text, 8);
        sViewsWithIds.put(R.id.image_layout, 9);
        sViewsWithIds.put(R.id.image, 10);
        sViewsWithIds.put(R.id.select_img, 11);
        sViewsWithIds.put(R.id.help, 12);
        sViewsWithIds.put(R.id.help_view, 13);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final EditText phoneEdit;
    @NonNull
    private final EditText idcardEdit;
    @NonNull
    private final EditText nameEdit;
    // Inverse Binding Event Handlers
    private InverseBindingListener phoneEditAttrChanged = new InverseBindingListener() {
        // Runs when phoneEdit's text changes and copies that text into viewModel.phone. It does
        // nothing if there is no view model or its phone field is null. Setting a new value fires
        // onChangeViewModelPhone, so the edit returns as a 0x1 rebind.
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            String viewModelPhoneGet = TextViewBindingAdapter.getTextString(phoneEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (mViewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                androidx.databinding.ObservableField<String> viewModelPhone = mViewModel.phone;

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {
                    viewModelPhone.set(viewModelPhoneGet);
                }
            }
        }
    };
    /**
     * Follows the same path as the phone listener, for idcardEdit and viewModel.idcard, which map
     * to dirty bit 0x2.
     */
    private InverseBindingListener idcardEditAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.idcard.get()
            String viewModelIdcardGet = TextViewBindingAdapter.getTextString(idcardEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.idcard != null
            boolean viewModelIdcardJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (mViewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                androidx.databinding.ObservableField<String> viewModelIdcard = mViewModel.idcard;

                viewModelIdcardJavaLangObjectNull = (viewModelIdcard) != (null);
                if (viewModelIdcardJavaLangObjectNull) {
                    viewModelIdcard.set(viewModelIdcardGet);
                }
            }
        }
    };
    /**
     * Follows the same path for nameEdit and viewModel.name, which map to dirty bit 0x4.
     */
    private InverseBindingListener nameEditAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.get()
            String viewModelNameGet = TextViewBindingAdapter.getTextString(nameEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.name != null
            boolean viewModelNameJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (mViewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                androidx.databinding.ObservableField<String> viewModelName = mViewModel.name;

                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {
                    viewModelName.set(viewModelNameGet);
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;

    /**
     * Finds the 14 views the binding needs in root, indexed as in sViewsWithIds and the private
     * constructor, and passes the array on.
     */
    public ActivityFaceAppealBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityFaceAppealBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 4 is the number of tracked observables, one per onFieldChange case. The casts pick
        // views out of the array by their fixed slots.
        super(bindingComponent, root, 4
                , (android.widget.ImageButton) bindings[7]
                , (android.widget.Button) bindings[4]
                , (android.widget.ImageButton) bindings[12]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.RelativeLayout) bindings[9]
                , (com.pelnora.ningbo110.widget.IndeterminateLoadingView) bindings[5]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.TextView) bindings[8]
                );

        // Clears the tags mapBindings used to find these views, so the views no longer carry them.
        this.btnOk.setTag(null);
        this.loading.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneEdit = (android.widget.EditText) bindings[1];
        this.phoneEdit.setTag(null);
        this.idcardEdit = (android.widget.EditText) bindings[2];
        this.idcardEdit.setTag(null);
        this.nameEdit = (android.widget.EditText) bindings[3];
        this.nameEdit.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Queues a first full pass, so the views get the view model's values and the text watchers
        // are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x20 is inside every mask executeBindings tests
            // (0x31, 0x32, 0x34, 0x38 and 0x20). This one bit refreshes every view and reattaches
            // the watchers.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked because listener callbacks and setViewModel also change the flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the same id that setViewModel passes to notifyPropertyChanged. Any other id is
        // refused, and the false result tells the caller this binding has no such variable.
        if (1 == variableId) {
            setViewModel((com.pelnora.ningbo110.viewmodel.FaceAppealViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelnora.ningbo110.viewmodel.FaceAppealViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x10 is in every text and enable mask, so a new view model makes the next pass
            // read all four observables again and move their registrations onto its fields.
            mDirtyFlags |= 0x10L;
        }
        // Tells listeners of this binding that property 1 changed before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument given to updateRegistration in executeBindings, so
        // ids 0 to 3 map to phone, idcard, name and enable. Any other id is ignored and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhone((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelIdcard((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelName((androidx.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelEnable((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhone(androidx.databinding.ObservableField<String> ViewModelPhone, int fieldId) {
        // fieldId 0 means the whole value of the observable changed. Only that case marks phone
        // dirty, and true tells the caller a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIdcard(androidx.databinding.ObservableField<String> ViewModelIdcard, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnable(ObservableBoolean ViewModelEnable, int fieldId) {
        // Follows the same rule as the text fields, but the change goes to bit 0x8 and so reaches
        // btnOk in the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags in one locked step. A change that arrives during binding
            // then sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelIdcardGet = null;
        java.lang.String viewModelPhoneGet = null;
        androidx.databinding.ObservableField<String> viewModelPhone = null;
        boolean viewModelEnableGet = false;
        float viewModelEnableViewAlpha1Float0Float = 0f;
        java.lang.String viewModelNameGet = null;
        androidx.databinding.ObservableField<String> viewModelName = null;
        androidx.databinding.ObservableField<String> viewModelIdcard = null;
        androidx.databinding.ObservableBoolean viewModelEnable = null;
        com.pelnora.ningbo110.viewmodel.FaceAppealViewModel viewModel = mViewModel;

        // 0x3f covers all six bits; when none are set, nothing is read from the view model.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 means phone, view model or full refresh. Example: after setViewModel only 0x10
            // is set, and 0x10 & 0x31 is non-zero, so phone is read again.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.phone;
                    }
                    // Moves the listener for local id 0 onto the current phone field. With no view
                    // model the field is null and the old listener is dropped.
                    updateRegistration(0, viewModelPhone);

                    // If there is no field the value stays null, and null is then passed to
                    // phoneEdit.
                    if (viewModelPhone != null) {
                        // read viewModel.phone.get()
                        viewModelPhoneGet = viewModelPhone.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.idcard
                        viewModelIdcard = viewModel.idcard;
                    }
                    updateRegistration(1, viewModelIdcard);

                    if (viewModelIdcard != null) {
                        // read viewModel.idcard.get()
                        viewModelIdcardGet = viewModelIdcard.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.name;
                    }
                    updateRegistration(2, viewModelName);

                    if (viewModelName != null) {
                        // read viewModel.name.get()
                        viewModelNameGet = viewModelName.get();
                    }
            }
            // Example: enable true gives alpha 1f and an enabled button. False, or no flag at all,
            // gives 0.5f and a disabled button.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enable
                        viewModelEnable = viewModel.enable;
                    }
                    // Watches the enable flag under local id 3. Its value stays false when there
                    // is no view model or no flag.
                    updateRegistration(3, viewModelEnable);

                    if (viewModelEnable != null) {
                        // read viewModel.enable.get()
                        viewModelEnableGet = viewModelEnable.get();
                    }
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelEnableGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.enable.get() ? 1f : 0.5f
                    viewModelEnableViewAlpha1Float0Float = viewModelEnableGet ? 1f : 0.5f;
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // setAlpha exists only from API 11, so below that the alpha step is skipped while
            // setEnabled still runs.
            if (getBuildSdkInt() >= 11) { 

                    this.btnOk.setAlpha(viewModelEnableViewAlpha1Float0Float);
            }
            this.btnOk.setEnabled(viewModelEnableGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.phoneEdit, viewModelPhoneGet);
        }
        // Attaches the three text watchers only on a full refresh, which the constructor triggers;
        // later passes leave them in place.
        if ((dirtyFlags & 0x20L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, null, null, null, phoneEditAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.idcardEdit, null, null, null, idcardEditAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, null, null, null, nameEditAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.idcardEdit, viewModelIdcardGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.nameEdit, viewModelNameGet);
        }
    }
}
