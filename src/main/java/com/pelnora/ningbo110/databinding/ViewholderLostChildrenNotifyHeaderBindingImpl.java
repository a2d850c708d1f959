/*
 * Binds the lost-children notify header to a LostChildrenNotifyHeaderViewModel. It reads the
 * model's headerData to show phone, address and description text, plus a checked or unchecked
 * icon. Four observable values from headerData get listener slots (0 checked, 1 phone, 2
 * description, 3 address), and their change handlers only set bits in mDirtyFlags, as do
 * setViewModel and invalidateAll. executeBindings takes and clears the bits under the lock,
 * re-reads only the values whose bits are set and updates only the matching views. headerData is
 * read as a plain field, so replacing it shows up only on a later rebind.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.LostChildrenNotifyHeaderViewModel;

public class ViewholderLostChildrenNotifyHeaderBindingImpl extends ViewholderLostChildrenNotifyHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes 8 to 10 of the mapBindings array hold these id'd views; 0 to 7 are the tagged
        // views, giving 11 slots in all.
        sViewsWithIds.put(R.id.lost_children_phone_text, 8);
        sViewsWithIds.put(R.id.lost_children_description_text, 9);
        sViewsWithIds.put(R.id.lost_children_notify_tip2, 10);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final EditText mboundView5;
    @NonNull
    private final FrameLayout mboundView6;
    @NonNull
    private final FrameLayout mboundView7;
    /**
     * Pending work bits: 0x1 checked, 0x2 phone, 0x4 description, 0x8 address, 0x10 view model
     * replaced, 0x20 full refresh; guarded by synchronized (this).
     */
    private long mDirtyFlags;

    public ViewholderLostChildrenNotifyHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ViewholderLostChildrenNotifyHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four listener slots, one per observable read from headerData; the three id'd text views
        // go to the base fields in its parameter order.
        super(bindingComponent, root, 4
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
        );
        // -1 sets every bit; invalidateAll below narrows it to 0x20, which every mask in
        // executeBindings still includes.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 alone hits all four masks (0x31, 0x32, 0x34, 0x38), so a full refresh re-reads
            // every value.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the view model, is accepted; other ids return false.
        if (1 == variableId) {
            setViewModel((LostChildrenNotifyHeaderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LostChildrenNotifyHeaderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x10 is in every mask, so a new model re-reads headerData and re-registers all four
            // listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases follow the slot numbers passed to updateRegistration: the ObservableBoolean is in
        // slot 0 and the three string fields are in slots 1 to 3.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelHeaderDataChecked((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelHeaderDataPhone((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelHeaderDataDescription((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelHeaderDataAddress((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHeaderDataChecked(ObservableBoolean ViewModelHeaderDataChecked, int fieldId) {
        // Only field id 0, the whole-value change sent by set(), counts; returning true schedules
        // a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeaderDataPhone(ObservableField<String> ViewModelHeaderDataPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeaderDataDescription(ObservableField<String> ViewModelHeaderDataDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeaderDataAddress(ObservableField<String> ViewModelHeaderDataAddress, int fieldId) {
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
            // Copy-and-clear under the lock: a change that arrives during binding sets new bits
            // and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHeaderDataAddressGet = null;
        androidx.databinding.ObservableBoolean ViewModelHeaderDataChecked = null;
        java.lang.String viewModelHeaderDataPhoneGet = null;
        ObservableField<String> ViewModelHeaderDataPhone = null;
        ObservableField<String> ViewModelHeaderDataDescription = null;
        boolean viewModelHeaderDataCheckedGet = false;
        android.graphics.drawable.Drawable viewModelHeaderDataCheckedMboundView3AndroidDrawableCommonIconStySelectedMboundView3AndroidDrawableIconUnchecked = null;
        ObservableField<String> ViewModelHeaderDataAddress = null;
        com.pelnora.ningbo110.viewmodel.LostChildrenNotifyHeaderViewModel.HeaderData ViewModelHeaderData = null;
        com.pelnora.ningbo110.viewmodel.LostChildrenNotifyHeaderViewModel ViewModel = mViewModel;
        java.lang.String viewModelHeaderDataDescriptionGet = null;

        if ((dirtyFlags & 0x3fL) != 0) {



                // headerData is read whenever anything is dirty, even if only one branch below
                // uses it; a null model or null headerData leaves every value null or false.
                if (ViewModel != null) {
                    // read ViewModel.headerData
                    ViewModelHeaderData = ViewModel.headerData;
                }


                // Example: checked.set(true) sets 0x1; 0x1 & 0x31 is nonzero while the other masks
                // give zero, so only the icon in mboundView3 changes, to common_icon_sty_selected.
                if ((dirtyFlags & 0x31L) != 0) {


                        if (ViewModelHeaderData != null) {
                            // read ViewModel.headerData.checked
                            ViewModelHeaderDataChecked = ViewModelHeaderData.checked;
                        }
                        // Moves listener slot 0 to the current checked observable, so one from a
                        // replaced model or headerData no longer marks this binding dirty.
                        updateRegistration(0, ViewModelHeaderDataChecked);


                        // With no checked observable the value stays false, so the unchecked icon
                        // is shown.
                        if (ViewModelHeaderDataChecked != null) {
                            // read ViewModel.headerData.checked.get()
                            viewModelHeaderDataCheckedGet = ViewModelHeaderDataChecked.get();
                        }
                    if((dirtyFlags & 0x31L) != 0) {
                        if(viewModelHeaderDataCheckedGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // checked state picks the selected or unchecked icon
                        viewModelHeaderDataCheckedMboundView3AndroidDrawableCommonIconStySelectedMboundView3AndroidDrawableIconUnchecked = ViewDataBinding.getDrawableFromResource(mboundView3, viewModelHeaderDataCheckedGet ? R.drawable.common_icon_sty_selected : R.drawable.icon_unchecked);
                }
                // Phone follows the same pattern in slot 1; the raw string goes to mboundView2
                // without formatting.
                if ((dirtyFlags & 0x32L) != 0) {

                        if (ViewModelHeaderData != null) {
                            // read ViewModel.headerData.phone
                            ViewModelHeaderDataPhone = ViewModelHeaderData.phone;
                        }
                        updateRegistration(1, ViewModelHeaderDataPhone);


                        if (ViewModelHeaderDataPhone != null) {
                            // read ViewModel.headerData.phone.get()
                            viewModelHeaderDataPhoneGet = ViewModelHeaderDataPhone.get();
                        }
                }
                // Description uses slot 2 and is shown in the EditText mboundView5; this class
                // only writes to that view and copies nothing typed there back into the field.
                if ((dirtyFlags & 0x34L) != 0) {

                        if (ViewModelHeaderData != null) {
                            // read ViewModel.headerData.description
                            ViewModelHeaderDataDescription = ViewModelHeaderData.description;
                        }
                        updateRegistration(2, ViewModelHeaderDataDescription);


                        if (ViewModelHeaderDataDescription != null) {
                            // read ViewModel.headerData.description.get()
                            viewModelHeaderDataDescriptionGet = ViewModelHeaderDataDescription.get();
                        }
                }
                // Address uses slot 3 and is shown in mboundView4.
                if ((dirtyFlags & 0x38L) != 0) {

                        if (ViewModelHeaderData != null) {
                            // read ViewModel.headerData.address
                            ViewModelHeaderDataAddress = ViewModelHeaderData.address;
                        }
                        updateRegistration(3, ViewModelHeaderDataAddress);


                        if (ViewModelHeaderDataAddress != null) {
                            // read ViewModel.headerData.address.get()
                            viewModelHeaderDataAddressGet = ViewModelHeaderDataAddress.get();
                        }
                }
        }
        // View updates use the same masks as the reads above, so each view is written only when
        // its value was just recomputed.
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelHeaderDataPhoneGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mboundView3, viewModelHeaderDataCheckedMboundView3AndroidDrawableCommonIconStySelectedMboundView3AndroidDrawableIconUnchecked);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, viewModelHeaderDataAddressGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Replaces whatever text is in the EditText whenever description, the model or a full
            // refresh is dirty.
            TextViewBindingAdapter.setText(this.mboundView5, viewModelHeaderDataDescriptionGet);
        }
    }
}
