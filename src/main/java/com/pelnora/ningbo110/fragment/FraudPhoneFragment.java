/*
 * Collects a phone number in one text field and, on confirm, slides and fades the form away and
 * replaces the container with a FraudPhoneResultFragment that receives the typed text. The "first"
 * argument, read in onCreateView, decides whether onActivityCreated plays the drop-in entry
 * animation; bindViews must already have run by then, because that animation moves totalLayout.
 * The keyboard callbacks from ReSizeScrollView set keyboardShown, and onOkClicked reads it to
 * decide whether to wait 500 ms before the exit animation. The text watcher keeps the OK button
 * and the field's gravity in step with the text.
 */
package com.pelnora.ningbo110.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.widget.ReSizeScrollView;
import com.pelnora.util.KeyboardUtil;
import com.pelnora.util.ScreenUtils;
import com.pelnora.util.ToastUtils;

public class FraudPhoneFragment extends BaseEventFragment implements ReSizeScrollView.OnKeyboardListener {

    private View loadingView;
    private EditText editText;
    private ReSizeScrollView scrollView;
    private RelativeLayout editTextLayout;
    private RelativeLayout totalLayout;
    private Button okButton;

    /**
     * Set true by onKeyboardShow and false by onKeyboardHide; only onOkClicked reads it.
     */
    private boolean keyboardShown = false;
    /**
     * When false, onActivityCreated plays the entry animation; when true the form appears without
     * it.
     */
    private boolean firstFlag;

    public static FraudPhoneFragment newInstance(boolean first) {
        FraudPhoneFragment fragment = new FraudPhoneFragment();
        Bundle args = new Bundle();
        args.putBoolean("first", first);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragments built through newInstance always carry arguments, so this read does not see a
        // null bundle for them.
        firstFlag = getArguments().getBoolean("first");
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fraud_phone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(!firstFlag) {
            playEntryAnimation();
        }
    }

    public void bindViews(View view) {
        scrollView = (ReSizeScrollView) view.findViewById(R.id.scroll_view);
        totalLayout = (RelativeLayout) view.findViewById(R.id.total_layout);
        editTextLayout = (RelativeLayout) view.findViewById(R.id.edit_text_layout);
        editText = (EditText) view.findViewById(R.id.edit_text);
        okButton = (Button) view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClicked();
            }
        });
        loadingView = view.findViewById(R.id.loading);
        TextView loadingText = (TextView) loadingView.findViewById(R.id.waiting_txt);
        loadingText.setText(R.string.fraud_phone_loading_text);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable e) {
                updateOkButton();
                // An empty field sits left and vertically centred, while any text is centred both
                // ways.
                if (e.length() == 0) {
                    editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    editText.setGravity(Gravity.CENTER);
                }
            }
        });

        // Because source is compared as a whole, only an insertion that is exactly one space is
        // dropped (the empty string replaces it). Longer pasted text that contains spaces passes,
        // since returning null keeps the source unchanged.
        editText.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {

                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        }});


        scrollView.setKeyboardListener(this);
        // Touches anywhere on the surrounding layout go to the edit text, with x moved to its left
        // edge or to its right edge. For example, with a layout 600 px wide, a touch at x=200 is
        // sent with x=0 and one at x=400 with x equal to the edit text's width. Returning true
        // consumes the touch.
        editTextLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (Math.abs(event.getX()) < editTextLayout.getWidth() / 2) {
                    event.setLocation(0, event.getY());
                } else {
                    event.setLocation(editText.getWidth(), event.getY());
                }
                editText.dispatchTouchEvent(event);
                return true;
            }
        });
        if (getArguments() != null) {
            // Prefills from the "dhhm" argument when one is present; newInstance itself stores
            // only "first".
            String phone = getArguments().getString("dhhm");
            editText.setText(phone);
        }
        // Sets the button state for the initial text, including when nothing was prefilled.
        updateOkButton();
    }



    private void updateOkButton() {
        if (okButton != null) {
            // The button is enabled and fully opaque only with at least one character; an empty
            // field gives a disabled button at half alpha.
            okButton.setEnabled(editText.getText().toString().length() > 0);
            okButton.setAlpha(editText.getText().toString().length() > 0 ? 1.0f : 0.5f);
        }
    }

    private void onOkClicked() {
        // Without a network connection, as ToastUtils reports it, the tap does nothing further.
        if (!ToastUtils.getInstance().isNetworkConnected()) {
            return;
        }
        KeyboardUtil.setSoftInputVisible(getActivity(), editText, false);
        // When the keyboard was reported shown, the exit waits 500 ms after the hide request;
        // otherwise it starts at once.
        if (keyboardShown) {
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playExitAnimation();
                }
            }, 500);
        } else {
            playExitAnimation();
        }
    }

    private void playExitAnimation() {
        // Both animators run 300 ms with linear timing: the form moves up by 180 px while its
        // alpha falls from 1 to 0.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(totalLayout, "translationY", 0, -180).setDuration(300);
        translationY.setInterpolator(new LinearInterpolator());
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(totalLayout, "alpha", 1f, 0.5f, 0.0f).setDuration(300);
        fadeOut.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationY, fadeOut);
        animatorSet.start();

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A detached fragment has no manager, so the screen is left as it is.
                if(getFragmentManager() == null) {
                    return;
                }
                // The text is read here, when the animation ends; it is cleared 200 ms later,
                // after the replace was committed, so the result fragment gets the full value.
                // commitAllowingStateLoss lets the replace go through even after the activity's
                // state was saved.
                FraudPhoneResultFragment func = FraudPhoneResultFragment.newInstance(editText.getText().toString());
                getFragmentManager().beginTransaction().replace(R.id.container, func).commitAllowingStateLoss();
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editText.setText("");
                    }
                }, 200);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onKeyboardShow(int nh, int oh, int delta) {
        // Scrolls to the button's bottom minus nh plus 10 dp. For example, with a bottom of 900
        // px, nh of 600 and 10 dp equal to 30 px, it scrolls to y=330.
        scrollView.smoothScrollTo(0, okButton.getBottom() - nh + ScreenUtils.dpToPx(10.0f));
        keyboardShown = true;
    }

    @Override
    public void onKeyboardHide(int nh, int oh, int delta) {
        keyboardShown = false;
    }

    public void playEntryAnimation() {
        // Starts 50 dp above the resting place and accelerates down to zero offset over 300 ms.
        totalLayout.setTranslationY(ScreenUtils.dpToPx(-50.0f));
        totalLayout.animate().translationY(0).setInterpolator(new AccelerateInterpolator()).setDuration(300).start();
    }
}
