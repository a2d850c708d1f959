/*
 * Backs the add-vehicle screen. It holds the province prefix, the plate, and the engine, VIN and
 * condition entries as observables, and keeps the enable flag in step with them. Length rules for
 * each region come from a city list, fetched once and matched against the province plus the
 * plate's first character. Submitting sends the entries, retries after a Lua library load on one
 * error code, then polls the bind result by sid. A user lock, read at start or reported on submit,
 * keeps submitting disabled.
 */
package com.pelnora.ningbo110.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.activity.DeblockingActivity;
import com.pelnora.ningbo110.activity.DeblockingCheckingActivity;
import com.pelnora.ningbo110.activity.MoveCarNumProActivity;
import com.pelnora.ningbo110.activity.WZCXAddActivity;
import com.pelnora.ningbo110.entity.bean.BindCarResultBean;
import com.pelnora.ningbo110.entity.bean.CarCityBean;
import com.pelnora.ningbo110.entity.bean.CarStatusBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.bean.common.SidBean;
import com.pelnora.ningbo110.entity.event.WZCXEvent;
import com.pelnora.util.AppSettings;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.LuaUtils;

import app.api.PelnoRaApi;
import app.http.FailureListener;
import app.http.SuccessListener;

import app.observe.HeadHolderSubscriber;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.internals.AnkoInternals;

/**
 * 绑定车辆
 */
public final class WZCXAddViewModel extends ActivityViewModel<WZCXAddActivity> {
    /**
     * Request code used to start the province picker and to recognise its result in
     * onActivityResult.
     */
    private final int REQUEST_PRO = 1;
    /**
     * Engine-number rule set by comparePrefixInner. -1 means required at any length, above 0 means
     * a filled-in value must have exactly that length, and 0 means no check.
     */
    private final ObservableInt engine = new ObservableInt();
    /**
     * VIN rule, read the same way as engine. It falls back to 6 when no city entry matches.
     */
    private final ObservableInt vin = new ObservableInt();
    /**
     * Condition rule. Only -1 is checked, and then the entry must be 4 or 6 characters. 0 and
     * positive values impose nothing.
     */
    private final ObservableInt cond = new ObservableInt();
    private final ObservableField<String> plateNo = new ObservableField<>();
    private final ObservableField<String> engineTx = new ObservableField<>();
    private final ObservableField<String> vinTx = new ObservableField<>();
    private final ObservableField<String> condTx = new ObservableField<>();
    private final ObservableBoolean loading = new ObservableBoolean(false);
    private final ObservableBoolean locked = new ObservableBoolean(false);
    private final ObservableBoolean enable = new ObservableBoolean(false);
    private final ObservableField<String> pro = new ObservableField<>();
    private ArrayList<CarCityBean> cityBeans;
    /**
     * Passed through to submitCarInfo unchanged. It is set after the two requests start, which is
     * harmless because only onClickBind reads it.
     */
    private boolean bind;
    private boolean appealed;
    private boolean userLocked;

    public WZCXAddViewModel(WZCXAddActivity activity, boolean bind) {
        super(activity);
        // The saved province must be set before requestConds, since comparePrefix builds its match
        // key from it.
        pro.set(AppSettings.getWzcxCarProvince());
        requestConds();
        requestUserStatus();
        plateNo.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                checkEnable();
                ArrayList<CarCityBean> cityBeans = getCityBeans();
                if (cityBeans != null) {
                    String s = WZCXAddViewModel.this.getPlateNo().get();
                    // The match key uses only the plate's first character, so the length rules
                    // need recomputing only when the plate is exactly one character long.
                    if (s != null && s.length() == 1) {
                        comparePrefix(cityBeans);
                    }
                }
            }
        });
        // One shared callback reruns validation whenever any of the three text entries changes.
        Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                checkEnable();
            }
        };
        engineTx.addOnPropertyChangedCallback(callback);
        vinTx.addOnPropertyChangedCallback(callback);
        condTx.addOnPropertyChangedCallback(callback);
        this.bind = bind;
    }

    public final ObservableInt getEngine() {
        return engine;
    }

    public final ObservableInt getVin() {
        return vin;
    }

    public final ObservableInt getCond() {
        return cond;
    }

    public final ObservableField<String> getPlateNo() {
        return plateNo;
    }

    public final ObservableField<String> getEngineTx() {
        return engineTx;
    }

    public final ObservableField<String> getVinTx() {
        return vinTx;
    }

    public final ObservableField<String> getCondTx() {
        return condTx;
    }

    public final ObservableBoolean getLoading() {
        return loading;
    }

    public final ObservableBoolean getLocked() {
        return locked;
    }

    public final ObservableBoolean getEnable() {
        return enable;
    }

    public final ObservableField<String> getPro() {
        return pro;
    }

    public final ArrayList<CarCityBean> getCityBeans() {
        return cityBeans;
    }

    public final void setCityBeans(ArrayList<CarCityBean> cityBeans) {
        this.cityBeans = cityBeans;
    }

    public final boolean getBind() {
        return bind;
    }

    public final void setBind(boolean bind) {
        this.bind = bind;
    }

    public final boolean getAppealed() {
        return appealed;
    }

    public final void setAppealed(boolean appealed) {
        this.appealed = appealed;
    }

    public final boolean getUserLocked() {
        return userLocked;
    }

    public final void setUserLocked(boolean userLocked) {
        this.userLocked = userLocked;
    }

    private void checkEnable() {
        // A server-side user lock overrides every entry, so nothing the user types can enable
        // submitting.
        if (userLocked) {
            enable.set(false);
            return;
        }
        if (plateNo.get() == null || plateNo.get().length() == 0) {
            enable.set(false);
            return;
        }
        if (engine.get() == -1 && (engineTx.get() == null || engineTx.get().length() == 0)) {
            enable.set(false);
            return;
        }
        // a filled-in engine number must have exactly the required length
        if (engine.get() > 0 &&
                (engineTx.get() != null
                        && engineTx.get().length() != 0
                        && (engineTx.get() == null
                        || engineTx.get().length() != engine.get()))) {
            enable.set(false);
            return;
        }
        if (vin.get() == -1 && (vinTx.get() == null || vinTx.get().length() == 0)) {
            enable.set(false);
            return;
        }
        // a filled-in VIN must have exactly the required length
        if (vin.get() > 0 &&
                (vinTx.get() != null
                        && vinTx.get().length() != 0
                        && (vinTx.get() == null
                        || vinTx.get().length() != vin.get()))) {
            enable.set(false);
            return;
        }
        // With cond=-1, "1234" or "123456" pass, but "12345" or null disable. Other cond values
        // skip this check.
        if (cond.get() == -1 &&
                ((condTx.get() == null
                        || condTx.get().length() != 4) && (condTx.get() == null
                        || condTx.get().length() != 6))) {
            enable.set(false);
            return;
        }
        enable.set(true);
    }

    private void requestUserStatus() {
        PelnoRaApi.getInstance().getCarStatus(new SuccessListener<CarStatusBean>() {
            @Override
            public final void onSuccess(CarStatusBean it) {
                // Mirrors the lock into both the observable that the layout binds and the plain
                // flag that checkEnable reads. Enable is cleared until the next edit runs
                // validation again.
                getLocked().set(it.isUserLock);
                setAppealed(it.isAppealed);
                setUserLocked(it.isUserLock);
                getEnable().set(false);
            }
        });
    }

    /**
     * Sends the plate, condition, engine and VIN entries. loading stays true through retries and
     * the bindCar polling, and is cleared only by an error, a failure, a missing sid or the final
     * result.
     */
    public final void onClickBind() {
        loading.set(true);
        PelnoRaApi.getInstance().submitCarInfo(
                getFullPlate(), condTx.get(),
                engineTx.get(), vinTx.get(),
                bind,
                new FailureListener<LWBean<SidBean>>() {
                    @Override
                    public void onSuccess(LWBean<SidBean> lwBean) {
                        // On this error code the request is repeated after a one-second delay and
                        // a Lua library load. loading is left true, since the repeated call sets
                        // it again.
                        if (lwBean.error == 6081) {
                            rx.Observable.just("")
                                    .delay(1L, TimeUnit.SECONDS)
                                    .subscribe(new HeadHolderSubscriber<String>() {
                                        @Override
                                        public void onNext(String t) {
                                            LuaUtils.loadLuaLib(new LuaUtils.LuaLoadListener() {
                                                @Override
                                                public final void onLoaded() {
                                                    onClickBind();
                                                }
                                            });
                                        }
                                    });
                        } else if (lwBean.errorToast()) {
                            if (lwBean.error == 900005) {
                                getLocked().set(true);
                            }
                            if (lwBean.error == 900006) {
                                getLocked().set(true);
                                setUserLocked(true);
                                getEnable().set(false);
                            }
                            getLoading().set(false);
                        } else {
                            // A success without a sid has nothing to poll, so the spinner is
                            // stopped here.
                            SidBean it = lwBean.data;
                            if (it != null) {
                                String sid = it.sid;
                                bindCar(sid);
                            } else {
                                getLoading().set(false);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        getLoading().set(false);
                    }
                });
    }

    public final String getFullPlate() {
        // stringPlus concatenates after String.valueOf, so a null part becomes the text "null".
        // For example, pro "浙" and plate "B12345" give "浙B12345".
        return Intrinsics.stringPlus(pro.get(), plateNo.get());
    }

    public final void onClickDeblock() {
        Pair[] pairArray;
        // A user who has already appealed is sent to the appeal-status screen; otherwise to the
        // screen for starting an unlock.
        if (appealed) {
            Context context = this.context;
            pairArray = new Pair[0];
            AnkoInternals.internalStartActivity(context, DeblockingCheckingActivity.class, pairArray);
        } else {
            Context context = this.context;
            pairArray = new Pair[0];
            AnkoInternals.internalStartActivity(context, DeblockingActivity.class, pairArray);
        }
    }

    private void bindCar(String sid) {
        PelnoRaApi.getInstance().getBindCarResult(sid, new FailureListener<LWBean<BindCarResultBean>>() {
            @Override
            public void onSuccess(LWBean<BindCarResultBean> lwBean) {
                // While the server reports the result as not ready, the same sid is queried again
                // every three seconds. loading stays true until a final answer or a failure
                // arrives.
                if (lwBean.isNotReady()) {
                    rx.Observable.just(sid)
                            .delay(3L, TimeUnit.SECONDS)
                            .subscribe(new HeadHolderSubscriber<String>() {
                                @Override
                                public void onNext(String t) {
                                    bindCar(t);
                                }
                            });
                } else {
                    if (lwBean.data != null) {
                        // The event is posted before the dialog is shown. The screen closes only
                        // when the user taps OK.
                        EventBus.getDefault().post(new WZCXEvent());
                        DialogUtils.showOkDialog(activity, "绑定成功", new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                            }
                        });
                        getLoading().set(false);
                    } else {
                        // A final response with no data shows the server's error through
                        // errorToast and stops the spinner.
                        lwBean.errorToast();
                        getLoading().set(false);
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                getLoading().set(false);
            }
        });
    }

    public final void onClickPro() {
        MoveCarNumProActivity.startForPro(activity, REQUEST_PRO, pro.get());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent yields a null province, which is still saved and set. A later
        // comparePrefix with an empty plate would then throw.
        if (requestCode == REQUEST_PRO && resultCode == Activity.RESULT_OK) {
            String stringExtra = null;
            if (data != null) {
                stringExtra = data.getStringExtra("data_key");
            }
            AppSettings.setWzcxCarProvince(stringExtra);
            pro.set(stringExtra);
            // Reruns the match with the new province. It uses the cached list when one exists, so
            // normally no fetch is needed.
            requestConds();
        }
    }

    public final void requestConds() {
        // The city list is fetched at most once per view model and reused after that. A failed
        // fetch or null data leaves it null, so the next call tries again.
        if (cityBeans != null) {
            comparePrefix(cityBeans);
        } else {
            PelnoRaApi.getInstance().getCarCities(new FailureListener<LWBean<List<CarCityBean>>>() {
                @Override
                public void onSuccess(LWBean<List<CarCityBean>> lwBean) {
                    if (lwBean.data != null) {
                        setCityBeans(new ArrayList<CarCityBean>());
                        cityBeans.addAll(lwBean.data);
                        comparePrefix(cityBeans);
                    }
                }

                @Override
                public void onFail(Throwable e) {
                }
            });
        }
    }

    public final boolean comparePrefix(ArrayList<CarCityBean> beans) {
        // With an empty plate the key is the province alone, and a null province throws
        // NullPointerException.
        if (plateNo.get() == null || plateNo.get().length() == 0) {
            ObservableField<String> pro = this.pro;
            String prefix = null;
            if (pro != null) {
                prefix = pro.get();
            }
            if (prefix == null) {
                throw new NullPointerException();
            }
            return comparePrefixInner(prefix, beans);
        }
        // The key is the province plus the plate's first character. For example, "浙" and "B12345"
        // give "浙B".
        String prefix = Intrinsics.stringPlus(pro.get(), plateNo.get().subSequence(0, 1));
        return comparePrefixInner(prefix, beans);
    }

    public final boolean comparePrefixInner(String prefix, ArrayList<CarCityBean> beans) {
        // The first bean in list order wins. A match is either an exact key, or a key that
        // contains the bean's prefix as a case-sensitive substring. So key "浙B" matches an entry
        // "浙" if that entry comes before "浙B" in the list.
        for (CarCityBean bean : beans) {
            if (Intrinsics.areEqual(prefix, bean.platePrefix)) {
                // The bean's length fields are unboxed here, so a null length throws
                // NullPointerException.
                engine.set(bean.engineNoLength.intValue());
                vin.set(bean.vinLength.intValue());
                cond.set(bean.conditionLength.intValue());
                return true;
            }
            if (kotlin.text.StringsKt.contains(prefix, bean.platePrefix, false)) {
                engine.set(bean.engineNoLength.intValue());
                vin.set(bean.vinLength.intValue());
                cond.set(bean.conditionLength.intValue());
                return true;
            }
        }
        // Fallback when nothing matches: the engine number is required at any length, a filled-in
        // VIN must be 6 characters, and the condition is not checked.
        engine.set(-1);
        vin.set(6);
        cond.set(0);
        return false;
    }
}
