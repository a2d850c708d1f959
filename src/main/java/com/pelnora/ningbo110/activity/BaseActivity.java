/*
 * Base for the app's screens. Each activity is registered with EventBus for its lifetime, records
 * its page on create, and reports resume and pause to Baidu StatService. Subclasses also get
 * toast, dp conversion and button-enable helpers.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mobstat.StatService;
import com.pelnora.ningbo110.stat.ActionStat;
import com.pelnora.util.ScreenUtils;
import com.pelnora.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The register here is paired with unregister in onDestroy, because EventBus throws if the
        // same instance is registered twice.
        EventBus.getDefault().register(this);
        ActionStat.recordPage(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }


    @Subscribe
    public void onStub(String msg) {
    }

    public void showToast(String msg) {
        ToastUtils.getInstance().showToastWithDuration(msg, false);
    }

    public void showToast(int msgId) {
        ToastUtils.getInstance().showToastWithDuration(getString(msgId), false);
    }

    protected int dip2px(int dip) {
        return ScreenUtils.dpToPx(dip);
    }

    /**
     * A null view is ignored; a disabled view is drawn at half opacity and an enabled one fully
     * opaque.
     */
    protected void setBtnEnable(View view, boolean enable) {
        if (view != null) {
            view.setEnabled(enable);
            view.setAlpha(enable ? 1f : 0.5f);
        }
    }
}
