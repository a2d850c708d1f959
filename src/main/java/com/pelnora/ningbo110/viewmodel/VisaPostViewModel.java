/*
 * Collects a visa endorsement application from prefilled applicant data plus the user's choices,
 * then submits it and waits for the result. The constructor fills identity, passport and contact
 * fields from the detail bean and the current user's phone, then loads the list of service windows
 * and picks one. Selection handlers change bound observables, address events fill sender or
 * receiver fields, and onCommit turns those choices into request codes. The submit call returns an
 * id that getVisaResult polls once a second until a result or an error arrives, then it opens the
 * result screen and finishes this one.
 */
package com.pelnora.ningbo110.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.VisaAddrActivity;
import com.pelnora.ningbo110.activity.VisaPostActivity;
import com.pelnora.ningbo110.activity.VisaResultActivity;
import com.pelnora.ningbo110.entity.bean.VisaAddrBean;
import com.pelnora.ningbo110.entity.bean.VisaDetailBean;
import com.pelnora.ningbo110.entity.bean.VisaResultBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.event.VisaAddrEvent;
import com.pelnora.ningbo110.widget.pickerview.AddressPicker;
import com.pelnora.util.ToastUtils;

import app.http.FailureListener;
import app.observe.HeadHolderSubscriber;
import app.user.UserManager;
import app.api.PelnoRaApi;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VisaPostViewModel extends ActivityViewModel<VisaPostActivity> {

    public ObservableInt team = new ObservableInt();
    public ObservableInt hk = new ObservableInt(-1);
    public ObservableInt macau = new ObservableInt(-1);
    public ObservableInt ems = new ObservableInt();

    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> sex = new ObservableField<>();
    public ObservableField<String> birth = new ObservableField<>();
    public ObservableField<String> card = new ObservableField<>();
    public ObservableField<String> time = new ObservableField<>();
    public ObservableField<String> sender = new ObservableField<>();
    public ObservableField<String> receiver = new ObservableField<>();
    public ObservableField<String> senderPhone = new ObservableField<>();
    public ObservableField<String> receiverPhone = new ObservableField<>();
    public ObservableField<String> sendAddr = new ObservableField<>();
    public ObservableField<String> sendAddr2 = new ObservableField<>();
    public ObservableField<String> receiverAddr = new ObservableField<>();
    public ObservableField<String> receiverAddr2 = new ObservableField<>();
    public ObservableField<String> winAddr = new ObservableField<>();
    public ObservableField<String> winWork = new ObservableField<>();
    public ObservableField<String> winTime = new ObservableField<>();
    public ObservableField<String> winPhone = new ObservableField<>();
    public ObservableField<String> winName = new ObservableField<>();
    public ObservableField<String> areacode = new ObservableField<>();

    public ObservableBoolean sameAddr = new ObservableBoolean();
    public ObservableBoolean showPerson = new ObservableBoolean();
    public ObservableBoolean showMacau = new ObservableBoolean();
    public ObservableBoolean showEms = new ObservableBoolean();
    public ObservableBoolean loading = new ObservableBoolean();

    /**
     * Bypassed for a selection when the caller passes check as true, otherwise a disabled
     * selection only shows a toast.
     */
    public ObservableBoolean enable = new ObservableBoolean();//是否可以选港居/非携/澳居/非携

    /**
     * Source of the applicant area code, the business flags read again in onCommit, and the
     * checkid sent on submit.
     */
    private VisaDetailBean bean;
    /**
     * Windows loaded for the applicant's area, in server order; the picker names are built from it
     * in that order.
     */
    private List<VisaAddrBean> addrs = new ArrayList<>();
    /**
     * Currently chosen window; it stays null until the window list loads, and onWinSelectAddr and
     * onCommit do nothing while it is null.
     */
    private VisaAddrBean addr;
    /**
     * Area code and name for each side are not bound to the view; they come from onSelectAddr or
     * are copied by setSameAddr, and are sent as they are on submit.
     */
    private int sendAreaCode;
    private String sendAreaName;
    private int receiverAreaCode;
    private String receiverAreaName;

    public VisaPostViewModel(VisaPostActivity activity, VisaDetailBean bean) {
        super(activity);
        String phone = UserManager.getCurrentUser(activity).user_phone;
        this.bean = bean;
        name.set(bean.info.chnname);
        sex.set(bean.info.sex);
        birth.set(bean.info.birthday);
        card.set(bean.passinfo.passno);
        time.set(bean.passinfo.vali);
        showPerson.set(bean.business.existPerson());
        showMacau.set(bean.business.existMacau());
        showEms.set(bean.business.existEms());
        sender.set(bean.info.chnname);
        receiver.set(bean.info.chnname);
        senderPhone.set(phone);
        receiverPhone.set(phone);
        // Passport validity of 397 or more remaining days enables the Hong Kong and Macau choices.
        enable.set(bean.passinfo.leftdays >= 397);

        // Without the EMS section the choice is fixed at 1, which onCommit sends as ems 0.
        if (!showEms.get())
            onSelectEms(1);

        // The response arrives later, so until it does addr is null and committing or opening the
        // window picker has no effect; an empty list leaves addr null.
        PelnoRaApi.getInstance().getVisaAddrs(bean.info.areacode, beans -> {
            addrs.addAll(beans);
            if (addrs.size() <= 0)
                return;

            // prefer the window matching the applicant's area, else the first one
            boolean get = false;
            for (VisaAddrBean a : beans) {
                if (bean.info.areacode.equals(a.areaCode)) {
                    fillWinData(a);
                    get = true;
                    break;
                }
            }
            if (!get)
                fillWinData(beans.get(0));
        });
    }

    private void fillWinData(VisaAddrBean bean) {
        addr = bean;
        winAddr.set(bean.bookAddress);
        winWork.set(bean.bookWeek);
        winPhone.set(bean.bookRefertel);
        winName.set(bean.bookJddtName);
        // Morning and afternoon hours are joined with three spaces into one display string.
        winTime.set(bean.bookTimeAm + "   " + bean.bookTimePm);
    }

    public void onSelectTeam(int i) {
        team.set(i);
    }

    /**
     * Selecting the index already chosen clears it to -1, so a second tap unselects: with hk at 2,
     * onSelectHK(2, true) sets -1.
     */
    public void onSelectHK(int i, boolean check) {
        if (check || enable.get()) {
            if (hk.get() == i)
                hk.set(-1);
            else
                hk.set(i);
        } else
            toastDisable();
    }

    public void onSelectMacau(int i, boolean check) {
        if (check || enable.get()) {
            if (macau.get() == i)
                macau.set(-1);
            else
                macau.set(i);
        } else
            toastDisable();
    }

    private void toastDisable() {
        ToastUtils.getInstance().showToastRes(R.string.visa_post_toast);
    }

    public void onSelectEms(int i) {
        ems.set(i);
    }

    /**
     * Turning the option on copies sender data to the receiver once; turning it off leaves the
     * copied receiver values in place.
     */
    public void onSameAddr() {
        sameAddr.set(!sameAddr.get());
        if (sameAddr.get())
            setSameAddr(true);
    }

    /**
     * A true flag copies sender fields onto receiver fields, including the unbound area code and
     * name; false copies the other way.
     */
    private void setSameAddr(boolean specifyEdit) {
        if (specifyEdit) {
            receiver.set(sender.get());
            receiverPhone.set(senderPhone.get());
            receiverAddr.set(sendAddr.get());
            receiverAddr2.set(sendAddr2.get());
            receiverAreaCode = sendAreaCode;
            receiverAreaName = sendAreaName;
        } else {
            sender.set(receiver.get());
            senderPhone.set(receiverPhone.get());
            sendAddr.set(receiverAddr.get());
            sendAddr2.set(receiverAddr2.get());
            sendAreaCode = receiverAreaCode;
            sendAreaName = receiverAreaName;
        }
    }

    /**
     * True reads the sender side and false the receiver side, and the four current values are
     * passed to the address screen for editing.
     */
    public void onEdit(boolean specifyEdit) {
        String n = (specifyEdit ? sender : receiver).get();
        String p = (specifyEdit ? senderPhone : receiverPhone).get();
        String a = (specifyEdit ? sendAddr : receiverAddr).get();
        String a2 = (specifyEdit ? sendAddr2 : receiverAddr2).get();

        VisaAddrActivity.Companion.start(activity, specifyEdit, n, p, a, a2);
    }

    /**
     * Type 1 fills the sender side and any other type the receiver side; sameAddr is cleared
     * because the two sides may now differ.
     */
    public void onSelectAddr(VisaAddrEvent e) {
        if (e.type == 1) {
            sender.set(e.name);
            senderPhone.set(e.phone);
            sendAddr.set(e.addr);
            sendAddr2.set(e.addr2);
            sendAreaName = e.areaName;
            sendAreaCode = e.areaCode;
        } else {
            receiver.set(e.name);
            receiverPhone.set(e.phone);
            receiverAddr.set(e.addr);
            receiverAddr2.set(e.addr2);
            receiverAreaName = e.areaName;
            receiverAreaCode = e.areaCode;
        }
        sameAddr.set(false);
    }

    public void onWinSelectAddr() {
        if (addr == null)
            return;
        List<String> list = new ArrayList<>();
        for (VisaAddrBean addrBean : addrs) {
            list.add(addrBean.bookJddtName);
        }

        AddressPicker picker = new AddressPicker(activity, list, addr.bookJddtName);
        // The pick is matched back to a window by name, so the first window with that name wins;
        // the area code field is updated only on a match, while the fallback to the first window
        // leaves it unchanged.
        picker.setOnSelectListener((selected, bean) -> {
            boolean get = false;
            for (VisaAddrBean addrBean : addrs) {
                if (selected.equals(addrBean.bookJddtName)) {
                    get = true;
                    fillWinData(addrBean);
                    areacode.set(addrBean.areaCode);
                    break;
                }
            }
            if (!get)
                fillWinData(addrs.get(0));
        });
        picker.show();
    }

    public void onCommit() {
        if (addr == null)
            return;
        // Team choice 0 sends 12, any other value sends 13.
        int visa_type = team.get() == 0 ? 12 : 13;
        // Traced by hk value: 0 gives Y03 and 1 time, 1 gives Y03 and 2, 2 gives N01 and 1, and -1
        // or any other value gives N01 and 2.
        String hk_vali = (hk.get() == 0 || hk.get() == 1) ? "Y03" : "N01";
        int hk_times = (hk.get() == 0 || hk.get() == 2) ? 1 : 2;
        String macau_vali = null;
        int macau_times = 0;
        // Macau fields are sent only when the business has a Macau part, otherwise null and 0,
        // whatever the macau selection holds.
        if (bean.business.existMacau()) {
            macau_vali = macau.get() == 0 ? "Y03" : "N01";
            macau_times = 1;
        }
        int ems = this.ems.get() == 0 ? 1 : 0;
        int recv_as_send = sameAddr.get() ? 1 : 0;
        // Loading stays true through submission and every poll, and is cleared only on failure, on
        // an error result or on a delivered result.
        loading.set(true);

        // The window's area code and name come from addr, the chosen window, not from the areacode
        // field.
        PelnoRaApi.getInstance().submitVisaApplication(bean.checkid, visa_type, hk_vali, hk_times, macau_vali, macau_times, ems, sender.get(), senderPhone.get(), sendAddr.get(), recv_as_send, receiver.get(), receiverPhone.get(), receiverAddr.get(), addr.areaCode, addr.bookJddtName, sendAreaCode, sendAreaName, receiverAreaCode, receiverAreaName, sidBean -> getVisaResult(sidBean.getSid()));
    }

    private void getVisaResult(String sid) {
        PelnoRaApi.getInstance().getVisaResult(sid, new FailureListener<LWBean<VisaResultBean>>() {
            @Override
            public void onFail(Throwable e) {
                loading.set(false);
            }

            @Override
            public void onSuccess(LWBean<VisaResultBean> lwBean) {
                // Each not-ready reply schedules one more call with the same sid after a one
                // second delay, so polling continues until the server reports ready or the request
                // fails.
                if (lwBean.isNotReady()) {
                    // result not ready yet: poll again after one second
                    Observable.just(sid)
                            .delay(1L, TimeUnit.SECONDS)
                            .subscribe(new HeadHolderSubscriber<String>() {
                                @Override
                                public void onNext(String s) {
                                    getVisaResult(s);
                                }
                            });
                    return;
                }

                if (lwBean.getError() != 0) {
                    // Error 100000 opens the result screen with no data, which it shows as a
                    // failure, and closes this screen; other errors only show the server's
                    // message.
                    if (lwBean.getError()==100000){
                        VisaResultActivity.Companion.start2(activity, null);
                        activity.finish();
                    } else
                        lwBean.errorToast();
                    loading.set(false);
                    return;
                }

                // With no error and no data, nothing is opened and loading is not cleared.
                if (lwBean.getData() != null) {
                    VisaResultActivity.Companion.start2(activity, lwBean.getData());
                    loading.set(false);
                    activity.finish();
                }
            }
        });
    }
}
