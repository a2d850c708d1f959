/*
 * Base screen for login pages. A subclass supplies a presenter, which renders the template and
 * creates the body fragment placed in the common body container. The presenter also receives the
 * page's EventBus TransformEvents. The activity owns one lazily created loading dialog that
 * presenters show and hide around network calls, and it can turn intent extras into a query-string
 * URI.
 */
package com.alibaba.gov.android.login.page.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.gov.android.api.tesseractpage.TransformEvent;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.login.LoadingDialog;
import com.alibaba.gov.android.login.R;

import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseLoginActivity extends BaseActivity {
    /**
     * Assigned in initData by createPresenter(); initViews, pageTitle and onEvent all go through
     * it.
     */
    protected BaseLoginPresenter<?> presenter;

    @Override
    protected void initViews() {
        showTitleBar();
        FragmentManager manager=getSupportFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();
        // Depends on initData having already assigned presenter; a null presenter here would
        // throw.
        Fragment bodyFragment=presenter.createFragment();
        transaction.add(R.id.common_tesseract_body,bodyFragment);
        transaction.commit();
    }

    @Override
    protected void initData(Intent intent) {
        presenter=createPresenter();
        // Passing null makes the presenter render with the state it was constructed with.
        presenter.setState(null);
        getTitleBar().setTitle(pageTitle());
    }

    @Override
    protected String pageTitle(){
        // Returns an empty title while presenter is still null instead of throwing.
        return presenter==null?"":presenter.pageTitle();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_activity_layout;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected boolean needEventBus() {
        // Registers the activity on EventBus so onEvent below receives TransformEvents and
        // forwards them to the presenter.
        return true;
    }

    @Subscribe
    public void onEvent(TransformEvent event){
        presenter.onEvent(event);
    }

    private LoadingDialog dialog;

    /**
     * Creates the dialog on first use and shows it only if it is not already visible, so repeated
     * calls leave a single dialog on screen.
     */
    public void showDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Appends each extra to diffUrl as an encoded key=value pair, with "?" before the first pair
     * and "&" before the rest. For example, extras {a:1, b:"x y"} give diffUrl?a=1&b=x%20y. Pair
     * order follows the bundle's key set, and a null value becomes the text "null". With no
     * extras, diffUrl is parsed unchanged.
     */
    protected Uri getUriFromIntent(Intent intent, String diffUrl) {
        Bundle extras = intent.getExtras();
        if (null == extras) {
            return Uri.parse(diffUrl);
        }
        Set<String> keys = extras.keySet();
        boolean first = true;
        StringBuilder urlBuilder = new StringBuilder(diffUrl);
        for (String key : keys) {
            if (first) {
                first = false;
                urlBuilder.append("?");
            } else {
                urlBuilder.append("&");
            }
            urlBuilder.append(Uri.encode(key));
            urlBuilder.append("=");
            urlBuilder.append(Uri.encode(String.valueOf(extras.get(key))));
        }
        return Uri.parse(urlBuilder.toString());
    }


    /**
     * 创建Presenter
     * return BaseLoginPresenter<?>
     */
    protected abstract BaseLoginPresenter<?> createPresenter();
}
