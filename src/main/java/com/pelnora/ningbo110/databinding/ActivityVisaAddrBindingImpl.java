/*
 * Keeps the visa address screen's views and a VisaAddrViewModel in step through Android data
 * binding. Setting the view model, or a change in any of its six observable fields, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then reads and clears those bits under the
 * lock and updates only the views whose bits are set. Edits in mboundView3, mboundView6 and
 * visaAddrText flow back into the name, addr2 and phone fields through inverse listeners. Two
 * click callbacks forward taps to onSelectAddr and onSave, and they and the listeners are attached
 * only on a full rebind, which the constructor triggers.
 */
package com.pelnora.ningbo110.databinding;

import android.text.TextUtils;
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
import com.pelnora.ningbo110.viewmodel.VisaAddrViewModel;

public class ActivityVisaAddrBindingImpl extends ActivityVisaAddrBinding implements InternalClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;


    static {
        // Maps the title bar and back button ids to slots 8 and 9 of the bindings array. Views
        // without an entry here are found by their binding tags, which the constructor clears with
        // setTag(null) once each view is stored.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 8);
        sViewsWithIds.put(R.id.btn_back, 9);
    }

    /**
     * This is the inverse half of the two-way binding on mboundView3. On each text change it
     * copies the current text into viewModel.name. If the view model or that field is null the
     * edit is dropped instead of throwing.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            VisaAddrViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = viewModel != null;
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> name = viewModel.name;
                boolean viewModelNameJavaLangObjectNull = name == null ? false : true;
                if (viewModelNameJavaLangObjectNull) {
                    name.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * This is the same inverse binding for visaAddrText, writing into viewModel.phone. A null view
     * model or a null phone field drops the edit.
     */
    private InverseBindingListener visaAddrTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(visaAddrText);
            VisaAddrViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = viewModel != null;
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> phone = viewModel.phone;
                boolean viewModelPhoneJavaLangObjectNull = phone == null ? false : true;
                if (viewModelPhoneJavaLangObjectNull) {
                    phone.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * This is the same inverse binding for mboundView6, writing into viewModel.addr2. A null view
     * model or a null addr2 field drops the edit.
     */
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView6);
            VisaAddrViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = viewModel != null;
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> addr2 = viewModel.addr2;
                boolean viewModelAddr2JavaLangObjectNull = addr2 == null ? false : true;
                if (viewModelAddr2JavaLangObjectNull) {
                    addr2.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Bit layout: 0x1 addr2, 0x2 addr, 0x4 sender, 0x8 phone, 0x10 name, 0x20 enable, 0x40 the
     * view model itself, 0x80 full invalidation. Each mask in executeBindings such as 0xc1 joins
     * one field bit with the top two, so a new view model or invalidateAll refreshes every view.
     * Guarded by synchronized (this) wherever it is touched.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final EditText mboundView3;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final EditText mboundView6;
    @NonNull
    private final Button mboundView7;
    @Nullable
    private final View.OnClickListener mCallback67;
    @Nullable
    private final View.OnClickListener mCallback66;

    public ActivityVisaAddrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, slots 0 to 9, matching the highest mapped index 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityVisaAddrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, 0 to 5, that executeBindings fills through
        // updateRegistration. Slots 9 and 8 are the back button and title bar placed by
        // sViewsWithIds.
        super(bindingComponent, root, 6, (ImageButton) bindings[9], (RelativeLayout) bindings[8], (EditText) bindings[4]);
        // -1 marks every bit dirty until invalidateAll below replaces it with 0x80, which still
        // passes every mask in executeBindings.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (EditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (Button) bindings[7];
        this.mboundView7.setTag(null);
        this.visaAddrText.setTag(null);
        setRootTag(root);
        // The ids 2 and 1 are what _internalCallbackOnClick receives to tell the save button
        // (mboundView7) from the address row (mboundView5).
        this.mCallback67 = new InternalClickListener(this, 2);
        this.mCallback66 = new InternalClickListener(this, 1);
        // Schedules the first binding pass, which also attaches the text watchers and click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs. 0x80 alone satisfies every mask in executeBindings, so all
        // views are recomputed and all listeners reattached.
        synchronized (this) {
            this.mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including field changes whose rebind has not run yet.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is viewModel. Any other id returns false so the caller knows this layout
        // lacks that variable. A value of the wrong type makes the cast throw ClassCastException.
        if (1 == variableId) {
            setViewModel((VisaAddrViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VisaAddrViewModel ViewModel) {
        // The field is stored before the 0x40 bit is set, so the next executeBindings reads the
        // new model and moves every observer onto its fields. notifyPropertyChanged(1) tells
        // listeners on this binding that viewModel changed.
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 addr2, 1
        // addr, 2 sender, 3 phone, 4 name, 5 enable. A true return asks the framework to schedule
        // a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAddr2((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelAddr((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelSender((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelPhone((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelEnable((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelAddr2(ObservableField<String> ViewModelAddr2, int fieldId) {
        // fieldId 0 means the observable's whole value changed. Any other property id is ignored
        // and returns false, leaving the flags untouched; the five handlers below follow the same
        // rule with their own bit.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAddr(ObservableField<String> ViewModelAddr, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSender(ObservableBoolean ViewModelSender, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPhone(ObservableField<String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEnable(ObservableBoolean ViewModelEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing in one locked step means a change arriving during this pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        float viewModelEnableFloat10fFloat05f = 0.0F;
        String viewModelAddr2Get = null;
        String viewModelSenderMboundView1AndroidStringVisaSenderAddrMboundView1AndroidStringVisaReceiverAddr = null;
        ObservableField<String> viewModelAddr2 = null;
        boolean viewModelSenderGet = false;
        ObservableField<String> viewModelAddr = null;
        ObservableBoolean viewModelSender = null;
        ObservableField<String> viewModelPhone = null;
        boolean viewModelEnableGet = false;
        String viewModelSenderVisaAddrTextAndroidStringVisaSenderPhoneHintVisaAddrTextAndroidStringVisaReceiverPhoneHint = null;
        ObservableField<String> viewModelName = null;
        ObservableBoolean viewModelEnable = null;
        String viewModelPhoneGet = null;
        String viewModelSenderMboundView2AndroidStringVisaSenderTextMboundView2AndroidStringVisaReceiverText = null;
        boolean textUtilsIsEmptyViewModelAddr = false;
        String viewModelSenderMboundView3AndroidStringVisaSenderHintMboundView3AndroidStringVisaReceiverHint = null;
        String viewModelNameGet = null;
        String viewModelAddrGet = null;
        String textUtilsIsEmptyViewModelAddrMboundView5AndroidStringVisaAddrSelectViewModelAddr = null;
        // The model is read once so the whole pass works against one view model even if
        // setViewModel runs meanwhile.
        VisaAddrViewModel viewModel = mViewModel;
        // 0xff covers all eight field and variable bits. If none is set, the compute phase is
        // skipped and the locals keep their null, false or 0 defaults.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    viewModelAddr2 = viewModel.addr2;
                }
                // This moves the observer in slot 0 onto the current addr2 field, or drops it when
                // the view model or field is null. That way later addr2.set calls reach
                // onChangeViewModelAddr2; the other five blocks do the same for their own slot.
                updateRegistration(0, viewModelAddr2);
                if (viewModelAddr2 != null) {
                    viewModelAddr2Get = viewModelAddr2.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    viewModelAddr = viewModel.addr;
                }
                updateRegistration(1, viewModelAddr);
                if (viewModelAddr != null) {
                    viewModelAddrGet = viewModelAddr.get();
                }
                // TextUtils.isEmpty treats null and "" alike. A null view model, a null addr field
                // or an empty string therefore all lead to the placeholder text.
                textUtilsIsEmptyViewModelAddr = TextUtils.isEmpty(viewModelAddrGet);
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (textUtilsIsEmptyViewModelAddr) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewModel != null) {
                    viewModelSender = viewModel.sender;
                }
                updateRegistration(2, viewModelSender);
                if (viewModelSender != null) {
                    viewModelSenderGet = viewModelSender.get();
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                    // A null sender field leaves viewModelSenderGet false, so receiver wording is
                    // the default.
                    if (viewModelSenderGet) {
                        dirtyFlags = dirtyFlags | 0x800L | 0x2000L | 0x8000L | 0x80000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400L | 0x1000L | 0x4000L | 0x40000L;
                    }
                }
                // When sender is true every label and hint below comes from the visa_sender_*
                // strings, otherwise from the visa_receiver_* strings. These are looked up from
                // each view's own resources.
                if (viewModelSenderGet) {
                    viewModelSenderMboundView1AndroidStringVisaSenderAddrMboundView1AndroidStringVisaReceiverAddr = this.mboundView1.getResources().getString(R.string.visa_sender_addr);
                } else {
                    viewModelSenderMboundView1AndroidStringVisaSenderAddrMboundView1AndroidStringVisaReceiverAddr = this.mboundView1.getResources().getString(R.string.visa_receiver_addr);
                }
                viewModelSenderMboundView3AndroidStringVisaSenderHintMboundView3AndroidStringVisaReceiverHint = this.mboundView3.getResources().getString(viewModelSenderGet ? R.string.visa_sender_hint : R.string.visa_receiver_hint);
                viewModelSenderMboundView2AndroidStringVisaSenderTextMboundView2AndroidStringVisaReceiverText = this.mboundView2.getResources().getString(viewModelSenderGet ? R.string.visa_sender_text : R.string.visa_receiver_text);
                viewModelSenderVisaAddrTextAndroidStringVisaSenderPhoneHintVisaAddrTextAndroidStringVisaReceiverPhoneHint = this.visaAddrText.getResources().getString(viewModelSenderGet ? R.string.visa_sender_phone_hint : R.string.visa_receiver_phone_hint);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                if (viewModel != null) {
                    viewModelPhone = viewModel.phone;
                }
                updateRegistration(3, viewModelPhone);
                if (viewModelPhone != null) {
                    viewModelPhoneGet = viewModelPhone.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                if (viewModel != null) {
                    viewModelName = viewModel.name;
                }
                updateRegistration(4, viewModelName);
                if (viewModelName != null) {
                    viewModelNameGet = viewModelName.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                if (viewModel != null) {
                    viewModelEnable = viewModel.enable;
                }
                updateRegistration(5, viewModelEnable);
                if (viewModelEnable != null) {
                    viewModelEnableGet = viewModelEnable.get();
                }
                if ((dirtyFlags & 0xe0L) != 0) {
                    if (viewModelEnableGet) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // Worked example: enable true gives alpha 1.0 and an enabled button. Enable false,
                // or a null field, gives alpha 0.5 and a disabled, dimmed button.
                if (viewModelEnableGet) {
                    viewModelEnableFloat10fFloat05f = 1.0F;
                } else {
                    viewModelEnableFloat10fFloat05f = 0.5F;
                }
            }
        }
        // Example: addr "" or null shows the visa_addr_select string on mboundView5, while addr
        // "12 Main St" shows that text as it is.
        if ((dirtyFlags & 0xc2L) != 0) {
            if (textUtilsIsEmptyViewModelAddr) {
                textUtilsIsEmptyViewModelAddrMboundView5AndroidStringVisaAddrSelectViewModelAddr = this.mboundView5.getResources().getString(R.string.visa_addr_select);
            } else {
                textUtilsIsEmptyViewModelAddrMboundView5AndroidStringVisaAddrSelectViewModelAddr = viewModelAddrGet;
            }
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelSenderMboundView1AndroidStringVisaSenderAddrMboundView1AndroidStringVisaReceiverAddr);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelSenderMboundView2AndroidStringVisaSenderTextMboundView2AndroidStringVisaReceiverText);
            this.mboundView3.setHint(viewModelSenderMboundView3AndroidStringVisaSenderHintMboundView3AndroidStringVisaReceiverHint);
            this.visaAddrText.setHint(viewModelSenderVisaAddrTextAndroidStringVisaSenderPhoneHintVisaAddrTextAndroidStringVisaReceiverPhoneHint);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // Writing name here and reading it back through the watcher forms a loop.
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, which
            // stops the loop.
            TextViewBindingAdapter.setText(this.mboundView3, viewModelNameGet);
        }
        // Only a full invalidation (0x80) attaches the watchers and click listeners. They are set
        // once per invalidateAll, not on every field change.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, this.mboundView3androidTextAttrChanged);
            this.mboundView5.setOnClickListener(this.mCallback66);
            TextViewBindingAdapter.setTextWatcher(this.mboundView6, null, null, null, this.mboundView6androidTextAttrChanged);
            this.mboundView7.setOnClickListener(this.mCallback67);
            TextViewBindingAdapter.setTextWatcher(this.visaAddrText, null, null, null, this.visaAddrTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, textUtilsIsEmptyViewModelAddrMboundView5AndroidStringVisaAddrSelectViewModelAddr);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, viewModelAddr2Get);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.mboundView7.setEnabled(viewModelEnableGet);
            // setAlpha exists only from API 11, so older platforms get just the enabled state.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.mboundView7.setAlpha(viewModelEnableFloat10fFloat05f);
            }
        }
        // Phone text goes into visaAddrText, whose watcher sends user edits back to
        // viewModel.phone.
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.visaAddrText, viewModelPhoneGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        if (sourceId != 1) {
            if (sourceId == 2) {
                VisaAddrViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSave();
                }
            }
        } else {
            VisaAddrViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModelJavaLangObjectNull = true;
            }
            if (viewModelJavaLangObjectNull) {
                viewModel.onSelectAddr();
            }
        }
    }
}
