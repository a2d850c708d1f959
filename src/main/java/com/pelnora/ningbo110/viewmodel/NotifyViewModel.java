/*
 * Shows four reminder switches and keeps them in step with the server. The constructor fetches the
 * user's settings and fills the four flags. Each switch listener sets its flag to 1 or 0, then
 * posts all four current values together, so one toggle resends the whole set.
 */
package com.pelnora.ningbo110.viewmodel;

import android.app.Activity;

import androidx.databinding.ObservableInt;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.widget.SlideSwitch;

import app.api.PelnoRaApi;

public class NotifyViewModel extends ActivityViewModel {
    /**
     * These are the values written on open and close and sent by postReminderSettings.
     */
    private static int OPEN = 1;
    private static int CLOSE = 0;

    public ObservableInt lost = new ObservableInt();
    public ObservableInt movecar = new ObservableInt();
    public ObservableInt license_expire = new ObservableInt();
    public ObservableInt license_clear = new ObservableInt();
    public SlideSwitch.SlideListener lost_slideListener = new SlideSwitch.SlideListener() {
        @Override
        public void open() {
            lost.set(OPEN);
            postUserSetting();
        }

        @Override
        public void close() {
            lost.set(CLOSE);
            postUserSetting();
        }
    };
    public SlideSwitch.SlideListener movecar_slideListener = new SlideSwitch.SlideListener() {
        @Override
        public void open() {
            movecar.set(OPEN);
            postUserSetting();
        }

        @Override
        public void close() {
            movecar.set(CLOSE);
            postUserSetting();
        }
    };
    public SlideSwitch.SlideListener license_expire_slideListener = new SlideSwitch.SlideListener() {
        @Override
        public void open() {
            license_expire.set(OPEN);
            postUserSetting();
        }

        @Override
        public void close() {
            license_expire.set(CLOSE);
            postUserSetting();
        }
    };
    public SlideSwitch.SlideListener license_clear_slideListener = new SlideSwitch.SlideListener() {
        @Override
        public void open() {
            license_clear.set(OPEN);
            postUserSetting();
        }

        @Override
        public void close() {
            license_clear.set(CLOSE);
            postUserSetting();
        }
    };

    public NotifyViewModel(Activity activity) {
        super(activity);
        // Until this callback arrives every flag reads 0, so a toggle before then posts zeros for
        // the other three.
        PelnoRaApi.getInstance().getUserSettings(bean -> {
            lost.set(bean.lost_child);
            // The movecar flag is filled from the bean's violation field.
            movecar.set(bean.violation);
            license_expire.set(bean.license_expire);
            license_clear.set(bean.license_clear);
        });
    }

    public void postUserSetting() {
        // Arguments go in the order lost, movecar, license_expire, license_clear; no reply is
        // handled here.
        PelnoRaApi.getInstance().postReminderSettings(this.lost.get(), this.movecar.get(), this.license_expire.get(), this.license_clear.get());
    }
}
