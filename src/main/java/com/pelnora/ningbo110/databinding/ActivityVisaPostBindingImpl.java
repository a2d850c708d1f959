package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.listener.InternalClickListener;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.VisaPostViewModel;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

/**
 * Binds the visa mailing form: the applicant's details, the travel type, Hong Kong and Macau
 * endorsement and delivery choices (each a checked row), the sender and receiver, the service
 * window and the submit button. Any observed change rebinds the whole form; the local fields are
 * the observables in {@link #observables}, in order.
 */
public class ActivityVisaPostBindingImpl extends ActivityVisaPostBinding implements InternalClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 29);
        sViewsWithIds.put(R.id.btn_back, 30);
        sViewsWithIds.put(R.id.rect_view, 31);
        sViewsWithIds.put(R.id.visa_divider, 32);
        sViewsWithIds.put(R.id.btn_info_send_stub, 33);
    }
    private static final int LOCAL_FIELD_COUNT = 27;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /** team 0-1, hk 0-3, macau 0-1, ems 0-1: slots 6 to 15. */
    @NonNull
    private final CheckedTextView[] mOptionViews = new CheckedTextView[10];
    @NonNull
    private final CheckBox mboundView18;

    public ActivityVisaPostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ActivityVisaPostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, LOCAL_FIELD_COUNT
            , (ImageButton) bindings[30]
            , (Button) bindings[27]
            , (View) bindings[33]
            , (IndeterminateLoadingView) bindings[28]
            , (RelativeLayout) bindings[31]
            , (RelativeLayout) bindings[29]
            , (TextView) bindings[23]
            , (View) bindings[32]
            , (TextView) bindings[26]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[17]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[16]
            , (TextView) bindings[25]
            , (TextView) bindings[24]
            , (TextView) bindings[22]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        for (int i = 0; i < mOptionViews.length; i++) {
            mOptionViews[i] = (CheckedTextView) bindings[6 + i];
            mOptionViews[i].setTag(null);
        }
        this.mboundView18 = (CheckBox) bindings[18];
        this.mboundView18.setTag(null);
        View[] bound = {visaPostName, visaPostSex, visaPostBirth, visaPostCard, visaPostTime, visaSender,
                visaPostSendAddr, visaReceiver, visaReceiverAddr, visaReceiverAddr2, visaWorkText, visaAddr, visaWork,
                visaTime, visaPhone, btnInfoSend, loading};
        for (View view : bound) {
            view.setTag(null);
        }
        for (int i = 0; i < mOptionViews.length; i++) {
            mOptionViews[i].setOnClickListener(new InternalClickListener(this, 1 + i));
        }
        View.OnClickListener onSender = new InternalClickListener(this, 11);
        View.OnClickListener onReceiver = new InternalClickListener(this, 13);
        this.visaSender.setOnClickListener(onSender);
        this.visaPostSendAddr.setOnClickListener(onSender);
        this.mboundView18.setOnClickListener(new InternalClickListener(this, 12));
        this.visaReceiver.setOnClickListener(onReceiver);
        this.visaReceiverAddr.setOnClickListener(onReceiver);
        this.visaReceiverAddr2.setOnClickListener(onReceiver);
        this.visaWorkText.setOnClickListener(new InternalClickListener(this, 14));
        this.btnInfoSend.setOnClickListener(new InternalClickListener(this, 15));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (1 == variableId) {
            setViewModel((VisaPostViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable VisaPostViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (field id 0) rebinds.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    /** The observables read by executeBindings; the index is the local field id. */
    private static Observable[] observables(VisaPostViewModel vm) {
        return new Observable[]{vm.team, vm.hk, vm.macau, vm.ems, vm.name, vm.sex, vm.birth, vm.card, vm.time,
                vm.sender, vm.senderPhone, vm.sendAddr, vm.sendAddr2, vm.receiver, vm.receiverPhone, vm.receiverAddr,
                vm.receiverAddr2, vm.winName, vm.winAddr, vm.winWork, vm.winTime, vm.winPhone, vm.sameAddr,
                vm.showPerson, vm.showMacau, vm.showEms, vm.loading};
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        VisaPostViewModel viewModel = mViewModel;
        Observable[] fields = viewModel != null ? observables(viewModel) : new Observable[LOCAL_FIELD_COUNT];
        for (int i = 0; i < fields.length; i++) {
            updateRegistration(i, fields[i]);
        }
        if (viewModel == null) {
            return;
        }
        TextViewBindingAdapter.setText(this.visaPostName, viewModel.name.get());
        TextViewBindingAdapter.setText(this.visaPostSex, viewModel.sex.get());
        TextViewBindingAdapter.setText(this.visaPostBirth, viewModel.birth.get());
        TextViewBindingAdapter.setText(this.visaPostCard, viewModel.card.get());
        TextViewBindingAdapter.setText(this.visaPostTime, viewModel.time.get());
        TextViewBindingAdapter.setText(this.visaSender, join(viewModel.sender, viewModel.senderPhone));
        TextViewBindingAdapter.setText(this.visaPostSendAddr, join(viewModel.sendAddr, viewModel.sendAddr2));
        TextViewBindingAdapter.setText(this.visaReceiver, join(viewModel.receiver, viewModel.receiverPhone));
        TextViewBindingAdapter.setText(this.visaReceiverAddr, viewModel.receiverAddr.get());
        TextViewBindingAdapter.setText(this.visaReceiverAddr2, viewModel.receiverAddr2.get());
        TextViewBindingAdapter.setText(this.visaWorkText, viewModel.winName.get());
        TextViewBindingAdapter.setText(this.visaAddr, viewModel.winAddr.get());
        TextViewBindingAdapter.setText(this.visaWork, viewModel.winWork.get());
        TextViewBindingAdapter.setText(this.visaTime, viewModel.winTime.get());
        TextViewBindingAdapter.setText(this.visaPhone, viewModel.winPhone.get());
        bindOptions(0, 2, viewModel.team, true);
        bindOptions(2, 4, viewModel.hk, viewModel.showPerson.get());
        bindOptions(6, 2, viewModel.macau, viewModel.showMacau.get());
        bindOptions(8, 2, viewModel.ems, viewModel.showEms.get());
        this.mboundView18.setChecked(viewModel.sameAddr.get());
        this.loading.setVisibility(viewModel.loading.get() ? View.VISIBLE : View.GONE);
    }

    /** Checks the option whose index the value holds, and shows the group only when visible. */
    private void bindOptions(int first, int count, ObservableInt value, boolean visible) {
        for (int i = 0; i < count; i++) {
            mOptionViews[first + i].setChecked(value.get() == i);
            mOptionViews[first + i].setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The two values separated by a space, leaving out a missing one. */
    private static String join(ObservableField<String> a, ObservableField<String> b) {
        String first = a.get() == null ? "" : a.get();
        String second = b.get() == null ? "" : b.get();
        return (first + " " + second).trim();
    }

    // sourceId: 1-2 team, 3-6 hk, 7-8 macau, 9-10 ems, 11 sender, 12 same address, 13 receiver,
    // 14 service window, 15 submit
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        VisaPostViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        if (sourceId <= 2) {
            viewModel.onSelectTeam(sourceId - 1);
        } else if (sourceId <= 6) {
            viewModel.onSelectHK(sourceId - 3, false);
        } else if (sourceId <= 8) {
            viewModel.onSelectMacau(sourceId - 7, false);
        } else if (sourceId <= 10) {
            viewModel.onSelectEms(sourceId - 9);
        } else if (sourceId == 11) {
            viewModel.onEdit(true);
        } else if (sourceId == 12) {
            viewModel.onSameAddr();
        } else if (sourceId == 13) {
            viewModel.onEdit(false);
        } else if (sourceId == 14) {
            viewModel.onWinSelectAddr();
        } else {
            viewModel.onCommit();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
