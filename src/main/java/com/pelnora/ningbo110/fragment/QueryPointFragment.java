/*
 * Collects a driver's licence number and a second value held in dabhEdit, then runs a
 * licence-point query and opens its result screens. The licence field uses IdCardKeyboardView
 * instead of the system keyboard and is regrouped with spaces as the user types, while text
 * watchers keep the OK button and the clear/help icons in step with both fields. submitQuery sends
 * a DriverInfoRequest whose result supplies a query id, and startQuery then polls getLicenseDetail
 * once per second through onSuccess until a result or an error arrives. A successful result is
 * stored in AppSettings, and the home and detail activities are started.
 */
package com.pelnora.ningbo110.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.HomeActivity;
import com.pelnora.ningbo110.activity.LicensePointDetailActivity;
import com.pelnora.ningbo110.entity.bean.LicenseDetailBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.widget.IdCardKeyboardView;
import com.pelnora.util.AppSettings;
import com.pelnora.util.KeyboardUtil;
import com.pelnora.util.ToastUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import app.http.FailureListener;
import app.http.SuccessListener;
import app.observe.HeadHolderSubscriber;
import app.user.UserManager;
import app.api.PelnoRaApi;
import app.api2.DriverInfoRequest;
import app.api2.LicenseListRequest;
import app.api2.BaseRequestTask.DataStatusListener;
import app.api2.BaseRequestTask.RequestThread;

import rx.Observable;

import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click listener for every button and as the result listener for getLicenseDetail,
 * so onSuccess and onFail receive each poll's answer.
 */
public class QueryPointFragment extends BaseEventFragment implements View.OnClickListener, FailureListener<LWBean<LicenseDetailBean>> {

    private View loadingView;
    private View helpButton, helpDabhButton;
    private EditText licenseNumberEdit;
    private EditText dabhEdit;
    private View helpView;
    private View okButton;
    private IdCardKeyboardView keyboardView;
    private View deleteDabhButton, deleteIdButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_query_point, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingView = view.findViewById(R.id.loading);
        ((TextView) loadingView.findViewById(R.id.waiting_txt)).setText(R.string.license_loading_query);

        okButton = view.findViewById(R.id.license_btn_ok);
        okButton.setOnClickListener(this);
        // The button starts disabled and is enabled only by the text watchers, once both fields
        // hold text.
        okButton.setEnabled(false);

        helpButton = view.findViewById(R.id.help);
        helpButton.setOnClickListener(this);

        helpDabhButton = view.findViewById(R.id.help_dabh);
        helpDabhButton.setOnClickListener(this);

        helpView = view.findViewById(R.id.help_view);
        helpView.setOnClickListener(this);


        deleteDabhButton = view.findViewById(R.id.delete_dabh);
        deleteIdButton = view.findViewById(R.id.delete_id);
        deleteDabhButton.setOnClickListener(this);
        deleteIdButton.setOnClickListener(this);


        dabhEdit = (EditText) view.findViewById(R.id.license_da);

        // The OK-button check is repeated in the licence watcher below, so the button's state
        // follows whichever field changed last.
        dabhEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(licenseNumberEdit.getText()) || TextUtils.isEmpty(dabhEdit.getText())) {
                    okButton.setEnabled(false);
                } else {
                    okButton.setEnabled(true);
                }
            }
        });

        licenseNumberEdit = (EditText) view.findViewById(R.id.license_number);
        //禁止系统键盘
        licenseNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus alone opens the custom keyboard, and the click listener below reopens it
                // when the field already has focus.
                if (hasFocus) {
                    keyboardView.showIdKeyboard();
                } else {
                    keyboardView.hideKeyboard();
                }
            }
        });

        licenseNumberEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardView.showIdKeyboard();
            }
        });

        licenseNumberEdit.setLongClickable(false);

        keyboardView = (IdCardKeyboardView) view.findViewById(R.id.keyboard_view);
        // The custom keyboard types into this field, so its keys also pass through the formatting
        // watcher below.
        keyboardView.setEditText(licenseNumberEdit);
        keyboardView.setOnDoneClick(new IdCardKeyboardView.OnDoneClickListener() {
            @Override
            public void onDoneClick() {
                keyboardView.hideKeyboard();
            }
        });


        licenseNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher detaches itself while it rewrites the text; otherwise clear() and
                // append() would call onTextChanged again and recurse.
                licenseNumberEdit.removeTextChangedListener(this);
                if (s != null) {
                    // The whole text is reformatted on each change, not just the edited part, so
                    // spaces are always at offsets 6, 11 and 16.
                    String ns = formatLicenseNumber(s.toString());
                    licenseNumberEdit.getText().clear();
                    licenseNumberEdit.append(ns);

                    int sel;
                    // The caret is moved past or back over an inserted space. Typing at start 6
                    // into "123456" gives "123456 7", so the caret goes to 8 (start + 2). A
                    // one-character deletion at start 7, 12 or 17 places the caret at start - 1,
                    // before the space.
                    if (before == 1) //删除
                    {
                        if (start == 7 || start == 12 || start == 17) {
                            sel = start - 1;
                        } else {
                            sel = start;
                        }
                    } else {
                        if (start == 6 || start == 11 || start == 16) {
                            sel = start + 2;
                        } else {
                            sel = start + 1;
                        }
                    }
                    if (sel <= ns.length() && sel >= 0) {// sel 不越界，不会抛出异常
                        licenseNumberEdit.setSelection(sel);
                    }
                }
                licenseNumberEdit.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after the reformat, so both checks see the spaced text; the emptiness
                // tests are not affected by the spaces.
                updateIdClearVisibility();

                if (TextUtils.isEmpty(licenseNumberEdit.getText()) || TextUtils.isEmpty(dabhEdit.getText())) {
                    okButton.setEnabled(false);
                } else {
                    okButton.setEnabled(true);
                }
            }
        });


        dabhEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard submits only when this field has text, and returning false
                // leaves the default action handling in place.
                if ((actionId == EditorInfo.IME_ACTION_DONE) && (dabhEdit.getText().length() > 0)) {
                    submitQuery();
                }
                return false;
            }
        });

        dabhEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDabhClearVisibility();
            }
        });

    }

    /**
     * The clear icon and the help icon share one slot: a non-empty field shows clear, and an empty
     * field shows help.
     */
    private void updateDabhClearVisibility() {
        if (dabhEdit != null) {
            if (dabhEdit.getText().length() > 0) {
                deleteDabhButton.setVisibility(View.VISIBLE);
                helpDabhButton.setVisibility(View.GONE);
            } else {
                deleteDabhButton.setVisibility(View.GONE);
                helpDabhButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateIdClearVisibility() {
        if (licenseNumberEdit != null) {
            if (licenseNumberEdit.getText().length() > 0) {
                deleteIdButton.setVisibility(View.VISIBLE);
                helpButton.setVisibility(View.GONE);
            } else {
                deleteIdButton.setVisibility(View.GONE);
                helpButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Values passed in the arguments take priority, and if either one is present, the saved
        // values are not loaded.
        String dabh = null;
        String jszh = null;
        if (getArguments() != null) {
            dabh = getArguments().getString("dabh");
            jszh = getArguments().getString("jszh");
        }

        if (!TextUtils.isEmpty(dabh) || !TextUtils.isEmpty(jszh)) {
            licenseNumberEdit.setText(jszh);
            dabhEdit.setText(dabh);
        } else {
            // The restore is posted, so it reads clearRequested when it runs; a markLicenseCleared
            // call made before then makes it empty both fields instead.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (!clearRequested) {
                        try {
                            // Saved values are keyed per user by appending the user id, and the
                            // delete buttons in onClick reset the same keys.
                            String def_num = AppSettings.getString(getActivity(), "license_key_number" + UserManager.readUserId(PelnoRaApp.getAppContext()));
                            if (!TextUtils.isEmpty(def_num)) {
                                licenseNumberEdit.setText(def_num);
                            }
                            String def_da = AppSettings.getString(getActivity(), "license_key_dabh" + UserManager.readUserId(PelnoRaApp.getAppContext()));
                            if (!TextUtils.isEmpty(def_da)) {
                                dabhEdit.setText(def_da);
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        licenseNumberEdit.setText("");
                        dabhEdit.setText("");
                    }

                }
            });

        }

        // When the restore is posted, these calls see the fields before it runs; the watchers
        // update the icons again once setText fires.
        updateIdClearVisibility();
        updateDabhClearVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Removes all spaces and regroups the text as 6-4-4-4. For example, "123456789012345678"
     * becomes "123456 7890 1234 5678", and a seven-character input becomes "123456 7".
     */
    private String formatLicenseNumber(String old) {
        if (TextUtils.isEmpty(old))
            return "";

        String s = old.replace(" ", "");
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s);
        // Spaces are inserted from the highest index down, so each insert does not shift the
        // indexes still to be used.
        if (s.length() > 14) {
            sb.insert(14, " ");
        }
        if (s.length() > 10) {
            sb.insert(10, " ");
        }
        if (s.length() > 6) {
            sb.insert(6, " ");
        }

        return sb.toString();
    }


    /**
     * Validation runs in order: the trimmed dabh value must be non-empty, then the licence number
     * must be valid, and the first failure shows a toast and stops.
     */
    private void submitQuery() {
        if (getActivity() == null) {
            return;
        }
        String dabh = dabhEdit.getText().toString().trim();
        if (dabh.length() == 0) {
            showToast(R.string.toast_dabh_invalid);
            return;
        }

        String num = licenseNumberEdit.getText().toString().replace(" ", "");
        // The length is checked after removing the formatting spaces, so exactly 18 characters are
        // required.
        if (num.length() != 18) {
            showToast(R.string.license_id_invalid);
            return;
        }

        if (keyboardView.isShow())
            keyboardView.hideKeyboard();

        // Both the custom keyboard and the system keyboard are closed before the loading view
        // covers the form.
        KeyboardUtil.setSoftInputVisible(getActivity(), dabhEdit, false);

        setLoadingVisible(true);

        final DriverInfoRequest request = new DriverInfoRequest(getActivity(), num, dabh);

        request.addListener(new DataStatusListener() {

            @Override
            public void DataStatusChanged(RequestThread requestTask, int dataType,
                                          int dataStatus) {

                if (getActivity() == null) {
                    return;
                }

                // A dataType of 0 starts polling with the id returned by cancelPendingIfSingle.
                // Any other value ends the loading state and shows an error built from dataStatus,
                // with the fallback text as default.
                if (dataType == 0) {

                    startQuery(request.cancelPendingIfSingle());

                } else {
                    setLoadingVisible(false);
                    ToastUtils.getInstance().getErrorMessage(requestTask, dataStatus, getString(R.string.license_point_query_fail));
                }
            }

        });

        request.executePost();

    }


    private void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The overlay shrinks around the pivot set by showHelpView, and it is set to GONE on both end
     * and cancel, so it is hidden even when the animation is interrupted.
     */
    private void hideHelpView() {
        int duration = 300;
        ViewPropertyAnimator animator = ViewPropertyAnimator.animate(helpView)
                .scaleX(0)
                .scaleY(0)
                .setDuration(duration);

        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                helpView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                helpView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.start();
    }

    private void showHelpView(View v) {
        if (getActivity() == null) {
            return;
        }
        KeyboardUtil.setSoftInputVisible(getActivity(), dabhEdit, false);

        // The pivot is placed at the horizontal centre of the tapped help button and above its top
        // edge, so the overlay appears to grow out of that button.
        int[] ps = new int[2];
        v.getLocationInWindow(ps);
        int x = ps[0] + v.getWidth() / 2;
        int y = ps[1] - d2p(44);
        helpView.setPivotX(x);
        helpView.setPivotY(y);

        ImageView imageView = (ImageView) helpView.findViewById(R.id.help_img);
        // One overlay serves both help buttons, and only its image changes with the button that
        // was tapped.
        if (v == helpButton) {
            imageView.setImageResource(R.drawable.license_help_tip);
        } else {
            imageView.setImageResource(R.drawable.license_driver_id_help_img);
        }

        // The view is made visible at zero scale before animating, so it does not flash at full
        // size.
        helpView.setVisibility(View.VISIBLE);
        helpView.setScaleX(0);
        helpView.setScaleY(0);

        int duration = 300;

        ViewPropertyAnimator animator = ViewPropertyAnimator.animate(helpView)
                .scaleX(1)
                .scaleY(1)
                .setDuration(duration);
        // Clears the listener set by hideHelpView, so its end handler, which sets GONE, does not
        // run for this show animation.
        animator.setListener(null);
        animator.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.help:
                showHelpView(helpButton);
                break;
            case R.id.help_dabh:
                showHelpView(helpDabhButton);
                break;
            case R.id.help_view:
                hideHelpView();
                break;

            case R.id.delete_dabh:
                dabhEdit.setText("");
                // Clearing a field also resets its saved value for the current user, so the next
                // restore in onActivityCreated finds nothing for it.
                AppSettings.putString(getActivity(), "license_key_dabh" + UserManager.readUserId(PelnoRaApp.getAppContext()), "");
                break;
            case R.id.delete_id:
                licenseNumberEdit.setText("");
                AppSettings.putString(getActivity(), "license_key_number" + UserManager.readUserId(PelnoRaApp.getAppContext()), "");
                break;
            case R.id.license_btn_ok:
                submitQuery();
                break;
        }
    }

    /**
     * Back closes the help overlay first, then the custom keyboard. It returns true when one was
     * closed, and returns false when the fragment is detached or nothing was open.
     */
    public boolean handleBackPress() {
        if (getActivity() == null) {
            return false;
        }
        if (helpView.getVisibility() == View.VISIBLE) {
            hideHelpView();
            return true;
        }
        if (keyboardView.isShow()) {
            keyboardView.hideKeyboard();
            return true;
        }
        return false;
    }

    /**
     * This flag is set by markLicenseCleared and read only by the posted restore in
     * onActivityCreated, which then empties both fields.
     */
    private boolean clearRequested;

    public void markLicenseCleared() {
        clearRequested = true;
    }

    /**
     * Hides only the system keyboard, which is anchored on dabhEdit. It returns true whenever an
     * activity is attached.
     */
    public boolean hideInputKeyboard() {
        if (getActivity() == null) {
            return false;
        }
        if (getActivity() != null) {
            KeyboardUtil.setSoftInputVisible(getActivity(), dabhEdit, false);
            return true;
        }
        return false;
    }

    /**
     * Holds the id of the latest query, so a delayed retry in onSuccess polls the same query.
     */
    private String queryId;

    @Override
    public void onSuccess(LWBean<LicenseDetailBean> lwBean) {
        if (getActivity() == null) {
            return;
        }
        // A result counts as complete only when both the data and its info are present; anything
        // else is either still pending or a failure.
        if (lwBean.getData() != null && lwBean.getData().info != null) {
            LicenseDetailBean info = lwBean.getData();

            AppSettings.setLicenseDetail(info);

            // The licence list is reloaded for the current user by both calls before the screens
            // change.
            LicenseListRequest request = new LicenseListRequest(getActivity(), UserManager.readUserId(PelnoRaApp.getAppContext()));

            // The licence list is refreshed both through LicenseListRequest and through PelnoRaApi.
            request.executeWithTarget(1);

            PelnoRaApi.getInstance().getLicenseList((SuccessListener) null, UserManager.readUserId(PelnoRaApp.getAppContext()));


            setLoadingVisible(false);

            // Saves info.info.xm as the licence item id before the activities start. HomeActivity
            // is started first and the detail screen after it.
            AppSettings.setLicenseItemId(info.info.xm);
            HomeActivity.start(getActivity());

            LicensePointDetailActivity.Companion.start(getActivity(), info);

        } else {
            // Observable.just captures queryId at this moment, so each retry polls the same id
            // even if queryId changes during the delay. Polling stops only when a complete result
            // or a different message comes back.
            if (lwBean.isNotReady()) {
                // result not ready yet: poll again after one second
                Observable.just(queryId).delay(1L, TimeUnit.SECONDS).subscribe(new HeadHolderSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        startQuery(s);
                    }
                });
            } else {
                setLoadingVisible(false);
                ToastUtils.getInstance().showToast(lwBean.getMessage());
            }

        }
    }

    @Override
    public void onFail(Throwable throwable) {

    }


    /**
     * Every poll goes through here, so queryId always holds the id most recently requested.
     */
    private void startQuery(String id) {
        this.queryId = id;
        PelnoRaApi.getInstance().getLicenseDetail(this, id);
    }

}
