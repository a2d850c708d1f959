/*
 * Edits one address, a sender's or a receiver's according to the sender flag, and hands it back
 * through EventBus. Name, phone and both address lines are public observables seeded by the
 * constructor. Each change reruns checkEnable to gate the finish button. onSelectAddr opens a
 * province-bound area picker that fills addr and the area code and name. onSave posts a
 * VisaAddrEvent with the values and closes the screen.
 */
package com.pelnora.ningbo110.viewmodel;

import android.text.TextUtils;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.activity.VisaAddrActivity;
import com.pelnora.ningbo110.entity.event.VisaAddrEvent;
import com.pelnora.ningbo110.widget.pickerview.AddressPicker;

import org.greenrobot.eventbus.EventBus;

public class VisaAddrViewModel extends ActivityViewModel<VisaAddrActivity> {

    /**
     * 是否为寄件人
     */
    public ObservableBoolean sender = new ObservableBoolean();


    /**
     * 完成按钮是否可用
     */
    public ObservableBoolean enable = new ObservableBoolean();
    /**
     * 名字
     */
    public ObservableField<String> name = new ObservableField<>();
    /**
     * 电话
     */
    public ObservableField<String> phone = new ObservableField<>();
    /**
     * 地址
     */
    public ObservableField<String> addr = new ObservableField<>();
    /**
     * 详细地址
     */
    public ObservableField<String> addr2 = new ObservableField<>();

    /**
     * areaCode and areaName are set only by the picker. If no area is picked they stay 0 and null,
     * and onSave sends them as they are.
     */
    private int areaCode;
    private String areaName;

    /**
     * checkEnable is not run after seeding, so prefilled values leave enable false until a field
     * changes or an area is picked.
     */
    public VisaAddrViewModel(VisaAddrActivity activity, boolean sender, String name, String phone, String addr, String addr2) {
        super(activity);
        this.sender.set(sender);
        this.name.set(name);
        this.phone.set(phone);
        this.addr.set(addr);
        this.addr2.set(addr2);
        Observable.OnPropertyChangedCallback listener = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                checkEnable();
            }
        };

        // addr is set only by the picker, so picking an area also recomputes enable.
        this.addr.addOnPropertyChangedCallback(listener);
        this.name.addOnPropertyChangedCallback(listener);
        this.phone.addOnPropertyChangedCallback(listener);
        this.addr2.addOnPropertyChangedCallback(listener);
    }

    public void onSelectAddr() {
        // The picker gets mode 2 for a sender and 1 otherwise, and is limited to the "浙江省"
        // province.
        AddressPicker picker = new AddressPicker(activity, sender.get() ? 2 : 1, "浙江省");
        picker.setOnSelectListener((result, model) -> {
            addr.set(result);
            // Code and name come from the picked model and are kept for onSave.
            areaCode = model.getAreacode();
            areaName = model.getName();
        });
        picker.show();
    }

    public void onSave() {
        // The event type is 1 for a sender and 2 otherwise, the reverse of the picker's mode
        // numbers.
        VisaAddrEvent event = new VisaAddrEvent(sender.get() ? 1 : 2);
        // Null text fields are sent as "". areaName gets no such default.
        event.name = name.get() == null ? "" : name.get();
        event.phone = phone.get() == null ? "" : phone.get();
        event.addr = addr.get() == null ? "" : addr.get();
        event.addr2 = addr2.get() == null ? "" : addr2.get();
        event.areaCode = areaCode;
        event.areaName = areaName;
        EventBus.getDefault()
            .post(event);
        // The event is posted before finishing, so a subscriber receives it as this screen closes.
        activity.finish();
    }

    private void checkEnable() {
        // Rules checked in order: name at least 2 characters, addr2 from 2 to 35, phone from 1 to
        // 12, addr non-empty. Example: name "Li", addr2 "No.1" and a 13-character phone keep
        // enable off.
        if (TextUtils.isEmpty(name.get()) || name.get().length() < 2) {
            enable.set(false);
        } else if (TextUtils.isEmpty(addr2.get()) || addr2.get().length() < 2 || addr2.get().length() > 35) {
            enable.set(false);
        } else if (TextUtils.isEmpty(phone.get()) || phone.get().length() > 12) {
            enable.set(false);
        } else if (TextUtils.isEmpty(addr.get()) || addr.get().length() <= 0) {
            enable.set(false);
        } else {
            enable.set(true);
        }
    }
}
