/*
 * Collects an ID card number and a second number (the dabh field), submits them as a driver
 * binding, and then polls for the binding result before asking the hosting MyLicenseActivity to
 * refresh. The ID field is typed through a custom IdCardKeyboardView. On every edit its text is
 * regrouped with spaces, and the cursor is kept next to the character just typed or removed. Text
 * watchers on both fields keep the confirm button enabled only while both hold non-blank text, and
 * they swap each field's delete icon with its help icon. Submission runs DriverBindRequest first;
 * the sid it returns feeds DriverBindResultRequest, which this fragment listens to and re-runs
 * while the result is pending.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.MyLicenseActivity;
import com.pelnora.ningbo110.widget.IdCardKeyboardView;
import com.pelnora.util.DebugLog;
import com.pelnora.util.KeyboardUtil;
import com.pelnora.util.ToastUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import app.api2.BaseRequestTask.DataStatusListener;
import app.api2.BaseRequestTask.RequestThread;
import app.api2.DriverBindRequest;
import app.api2.DriverBindResultRequest;

public class MyLicenseAddFragment extends BaseEventFragment implements View.OnClickListener, DataStatusListener {

    /**
     * Bind request for the current submit; its isRunning state stops a second submit from starting
     * a parallel bind.
     */
    private DriverBindRequest licenseAddTask;
    /**
     * Created on the first result query and reused afterwards with only its sid replaced, so this
     * fragment stays its single listener.
     */
    private DriverBindResultRequest licenseQueryTask;

    private Button confirmButton;

    private IdCardKeyboardView keyboardView;

    private EditText idCardInput;

    private EditText dabhInput;

    /**
     * Sid returned by a successful bind, read by every result query including delayed retries.
     */
    private String newLicenseId;

    private View deleteDabhButton;

    private View helpDabhButton;

    private View deleteIdButton;

    private View helpIdButton;

    private View loadingView;

    private View helpView;

    /**
     * Prefill values read from the arguments in onCreate and written into the two fields in
     * onActivityCreated; either may be null.
     */
    private String initialId;

    private String initialNum;

    /**
     * Values travel in the arguments Bundle, so they are restored when the system recreates the
     * fragment.
     */
    public static MyLicenseAddFragment newInstance(String id, String num) {
        MyLicenseAddFragment fragment = new MyLicenseAddFragment();
        Bundle bundle = new Bundle();
        bundle.putString("df_id", id);
        bundle.putString("df_num", num);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            initialId = bundle.getString("df_id");
            initialNum = bundle.getString("df_num");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_license_add, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        idCardInput = (EditText) view.findViewById(R.id.card_id);
        dabhInput = (EditText) view.findViewById(R.id.dabh);

        confirmButton = (Button) view.findViewById(R.id.license_btn_ok);
        confirmButton.setOnClickListener(this);
        // Starts disabled; the text watchers enable it once both fields hold non-blank text.
        confirmButton.setEnabled(false);

        keyboardView = (IdCardKeyboardView) view.findViewById(R.id.keyboard_view);

        loadingView = view.findViewById(R.id.loading);
        helpView = view.findViewById(R.id.help_view);
        helpView.setOnClickListener(this);

        helpIdButton = view.findViewById(R.id.help);
        helpIdButton.setOnClickListener(this);
        helpDabhButton = view.findViewById(R.id.help_dabh);
        helpDabhButton.setOnClickListener(this);

        deleteDabhButton = view.findViewById(R.id.delete_dabh);
        deleteIdButton = view.findViewById(R.id.delete_id);

        deleteDabhButton.setOnClickListener(this);
        deleteIdButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here, after onViewCreated has looked up every view these
        // callbacks touch.
        idCardInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    keyboardView.showIdKeyboard();
                } else {
                    keyboardView.hideKeyboard();
                }
            }
        });
        idCardInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardView.showIdKeyboard();
            }
        });
        // Long press is turned off on the ID field, which keeps the system text-selection menu
        // from opening on it.
        idCardInput.setLongClickable(false);
        keyboardView.setEditText(idCardInput);
        keyboardView.setOnDoneClick(new IdCardKeyboardView.OnDoneClickListener() {
            @Override
            public void onDoneClick() {
                keyboardView.hideKeyboard();
            }
        });

        idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Detaching the watcher first stops the clear() and append() below from calling
                // back into this method recursively; it is re-attached at the end.
                idCardInput.removeTextChangedListener(this);
                if (s != null) {
                    String temp = s.toString();
                    String ns = formatIdCard(temp);
                    idCardInput.getText().clear();
                    idCardInput.append(ns);
                    // start is an index in the formatted text, where separators sit at 6, 11 and
                    // 16. A single-character delete (before == 1) just after a separator, at 7, 12
                    // or 17, steps back one more so the cursor lands before it. Any other change
                    // is handled as an insert, and typing at 6, 11 or 16 jumps two places past the
                    // new separator. Example: with "123456", the seventh digit is typed at start
                    // 6, the text becomes "123456 7" and the cursor goes to 8.
                    int sel;
                    if (before == 1) {
                        // delete
                        if (start == 7 || start == 12 || start == 17) {
                            sel = start - 1;
                        } else {
                            sel = start;
                        }
                    } else {
                        // insert
                        if (start == 6 || start == 11 || start == 16) {
                            sel = start + 2;
                        } else {
                            sel = start + 1;
                        }
                    }
                    // Keeps setSelection inside the reformatted text, since an index beyond its
                    // length would throw.
                    if (sel <= ns.length() && sel >= 0) {
                        idCardInput.setSelection(sel);
                    }
                }
                idCardInput.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are checked because either one being blank must disable confirm;
                // trim makes whitespace-only text count as empty.
                if (!TextUtils.isEmpty(idCardInput.getText().toString().trim()) && !TextUtils.isEmpty(dabhInput.getText().toString().trim())) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
                updateIdDeleteVisibility();
            }
        });

        dabhInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME done action submits only when the field has text; returning false leaves
                // the default done handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (dabhInput.getText().length() > 0) {
                        submit();
                    }
                }
                return false;
            }
        });
        // The prefill runs after the ID watcher is attached, so the initial ID is formatted like
        // typed input, but before the dabh watcher exists.
        idCardInput.setText(initialId);
        dabhInput.setText(initialNum);

        dabhInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(idCardInput.getText().toString().trim()) && !TextUtils.isEmpty(dabhInput.getText().toString().trim())) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
                updateDabhDeleteVisibility();
            }
        });


        // The dabh watcher missed the prefill, so both icon pairs are synced explicitly here.
        updateIdDeleteVisibility();
        updateDabhDeleteVisibility();
    }

    // Groups the ID number as 6-4-4-rest, separated by spaces
    private String formatIdCard(String old) {
        if (TextUtils.isEmpty(old)) {
            return "";
        }
        // Existing separators are stripped so the text is regrouped from scratch on each call.
        String s = old.replace(" ", "");
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s);
        // Inserting at the highest index first keeps the lower indexes pointing at the original
        // characters. Example: "0123456789012345" becomes "01234567890123 45", then "0123456789
        // 0123 45", then "012345 6789 0123 45".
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
     * Called from the confirm button and the IME done action. It returns silently when detached or
     * when ToastUtils reports no network.
     */
    public void submit() {
        if (getActivity() == null) {
            return;
        }
        if (!ToastUtils.getInstance().isNetworkConnected()) {
            return;
        }
        String dabh = dabhInput.getText().toString().trim();
        if (dabh.length() == 0) {
            showToast(R.string.toast_dabh_invalid);
            return;
        }
        // Separators are removed before the length check, so the ID must hold exactly 18
        // characters.
        String id = idCardInput.getText().toString().replace(" ", "");
        if (id.length() != 18) {
            showToast(R.string.license_id_invalid);
            return;
        }
        // Loading is shown before the running-task check, so a repeat tap while a bind is in
        // flight leaves the overlay up and returns.
        setLoading(true);

        if (keyboardView.isShow()) {
            keyboardView.hideKeyboard();
        }
        // The system soft keyboard is hidden as well, since the dabh field uses it.
        KeyboardUtil.setSoftInputVisible(getActivity(), dabhInput, false);

        if (licenseAddTask != null && licenseAddTask.isRunning()) {
            return;
        }
        licenseAddTask = new DriverBindRequest(getActivity(), id, dabh);
        licenseAddTask.addListener(new DataStatusListener() {
            @Override
            public void DataStatusChanged(RequestThread requestTask, int responseStatus, int returnCode) {
                if (getActivity() == null) {
                    return;
                }

                if (responseStatus == 0) {
                    // The sid from the bind identifies the pending result that queryLicenseInfo
                    // then polls.
                    newLicenseId = licenseAddTask.getSid();
                    queryLicenseInfo();
                } else {
                    // On bind failure the overlay is dropped, and the error text is built from the
                    // return code with a generic fallback.
                    setLoading(false);
                    ToastUtils.getInstance().getErrorMessage(requestTask, returnCode,
                            getString(R.string.license_add_fail));
                }
            }
        });
        licenseAddTask.executePost();
    }

    private void queryLicenseInfo() {
        if (getActivity() == null) {
            return;
        }
        if (licenseQueryTask == null) {
            licenseQueryTask = new DriverBindResultRequest(getActivity(), newLicenseId);
            licenseQueryTask.addListener(this);
        } else {
            licenseQueryTask.setSid(newLicenseId);
        }
        licenseQueryTask.execute();
    }

    /**
     * Returns true only when the custom keyboard was open and has now been hidden, so a caller can
     * tell the action was consumed.
     */
    public boolean hideKeyboardIfShowing() {
        if (keyboardView != null && keyboardView.isShow()) {
            keyboardView.hideKeyboard();
            return true;
        }
        return false;
    }

    /**
     * Receives the result query's status. Success leaves the overlay up and asks the activity to
     * reload with requestMyInfo(false). Return code 60401 schedules another query, and any other
     * result ends loading with an error.
     */
    @Override
    public void DataStatusChanged(RequestThread requestTask, int responseStatus, int returnCode) {
        if (getActivity() == null) {
            return;
        }
        if (responseStatus == 0) {
            // The cast requires the host to be MyLicenseActivity; any other host throws
            // ClassCastException.
            MyLicenseActivity activity = (MyLicenseActivity) getActivity();
            activity.requestMyInfo(false);
        } else if (returnCode == 60401) {
            // result not ready yet, poll again later
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The Handler posts to the looper of the thread delivering this callback. The
                    // query repeats every 2000 ms for as long as 60401 keeps coming back, and
                    // queryLicenseInfo's getActivity check ends the loop after detach.
                    queryLicenseInfo();
                }
            }, 2 * 1000L);
        } else {
            setLoading(false);
            ToastUtils.getInstance().getErrorMessage(requestTask, returnCode,
                    getString(R.string.license_add_fail));
        }
    }

    private void setLoading(boolean isLoading) {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike setLoading, this null-checks the view, so it can be called before onViewCreated has
     * run.
     */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the delete icon while the field has any text (untrimmed) and the help icon while it is
     * empty, never both.
     */
    private void updateDabhDeleteVisibility() {
        if (dabhInput != null) {
            if (dabhInput.getText().length() > 0) {
                deleteDabhButton.setVisibility(View.VISIBLE);
                helpDabhButton.setVisibility(View.GONE);
            } else {
                deleteDabhButton.setVisibility(View.GONE);
                helpDabhButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateIdDeleteVisibility() {
        if (idCardInput != null) {
            if (idCardInput.getText().length() > 0) {
                deleteIdButton.setVisibility(View.VISIBLE);
                helpIdButton.setVisibility(View.GONE);
            } else {
                deleteIdButton.setVisibility(View.GONE);
                helpIdButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Scales the help overlay up from zero around a pivot at the button's horizontal centre and
     * d2p(44) above its top, in window coordinates. The image shown depends on which button was
     * tapped.
     */
    private void showHelpTip(View btn) {
        DebugLog.logDebug("help tip");
        if (getActivity() == null) {
            return;
        }
        KeyboardUtil.setSoftInputVisible(getActivity(), dabhInput, false);

        int[] pos = new int[2];
        btn.getLocationInWindow(pos);
        int x1 = pos[0] + btn.getWidth() / 2;
        int y1 = pos[1] - d2p(44);
        helpView.setPivotX(x1);
        helpView.setPivotY(y1);
        ImageView imageView = (ImageView) helpView.findViewById(R.id.help_img);
        if (btn == helpIdButton) {
            imageView.setImageResource(R.drawable.license_help_tip);
        } else {
            imageView.setImageResource(R.drawable.license_driver_id_help_img);
        }

        helpView.setVisibility(View.VISIBLE);
        helpView.setScaleX(0f);
        helpView.setScaleY(0f);
        ViewPropertyAnimator animator = ViewPropertyAnimator.animate(helpView).scaleX(1f).scaleY(1f).setDuration(300L);
        // Clearing the listener before start matters: starting cancels a running hide, whose
        // cancel callback would otherwise set the just-shown tip to GONE.
        animator.setListener(null);
        animator.start();
    }

    /**
     * The tip becomes GONE on both end and cancel, so an interrupted shrink never leaves it
     * half-scaled and visible.
     */
    private void hideHelpTip() {
        ViewPropertyAnimator animator = ViewPropertyAnimator.animate(helpView).scaleX(0f).scaleY(0f).setDuration(300L);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                helpView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                helpView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Tapping the open tip closes it. The delete buttons clear their field with setText, which
     * runs the watchers that refresh the icons and the confirm button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help_view:
                hideHelpTip();
                break;
            case R.id.license_btn_ok:
                submit();
                break;
            case R.id.help:
                showHelpTip(helpIdButton);
                break;
            case R.id.help_dabh:
                showHelpTip(helpDabhButton);
                break;
            case R.id.delete_dabh:
                dabhInput.setText("");
                break;
            case R.id.delete_id:
                idCardInput.setText("");
                break;
        }
    }
}
