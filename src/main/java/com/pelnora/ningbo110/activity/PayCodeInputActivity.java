/*
 * Takes a typed code and turns it into a payment page. The OK button is enabled only while the
 * field has text. Tapping it exchanges the code for a sid through getSidByCode, then passes the
 * sid to requestUrl. requestUrl asks getPayResult, with PayUrlCallback polling until the result is
 * ready. The loading view appears when requestSid starts and is hidden on each failure path; on
 * success it stays visible while PayUrlCallback takes over.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.bean.common.SidBean;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

import app.databinding.ResourceIds;
import app.api.PelnoRaApi;
import app.http.FailureListener;

import org.jetbrains.anko.Sdk15ListenersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PayCodeInputActivity extends TActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paycode_input);
        {
            EditText codeEdit = (EditText) findViewById(ResourceIds.code_input);
            codeEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The button is looked up on each edit. It is enabled for any non-empty text
                    // and disabled when the text is empty or null.
                    Button okButton = (Button) findViewById(ResourceIds.btn_ok);
                    Intrinsics.checkExpressionValueIsNotNull(okButton, "btn_ok");
                    boolean isEnabled = !(editable == null || editable.length() == 0);
                    okButton.setEnabled(isEnabled);
                }
            });
        }
        {
            final Button okButton = (Button) findViewById(ResourceIds.btn_ok);
            Intrinsics.checkExpressionValueIsNotNull(okButton, "btn_ok");
            Sdk15ListenersKt.onClick(okButton, new OkClick());
        }

    }

    private final void requestSid(String args) {
        {
            final IndeterminateLoadingView lodingView = (IndeterminateLoadingView) findViewById(ResourceIds.loading_view);
            // Shown before the call; only the failure branches below hide it.
            lodingView.setVisibility(View.VISIBLE);

            PelnoRaApi.getInstance().getSidByCode(args, new FailureListener<LWBean<SidBean>>() {
                @Override
                public void onSuccess(LWBean<SidBean> lwBean) {
                    Intrinsics.checkParameterIsNotNull(lwBean, "lwBean");
                    {
                        // Success needs both a data object and a non-null sid. Only then does it
                        // move on to requestUrl, returning with the loading view still visible.
                        SidBean t = lwBean.data;
                        if (t != null) {
                            String it = t.sid;
                            if (it != null) {
                                requestUrl(it);
                                return;
                            }
                        }
                    }
                    // A missing data object or sid shows the response's own error and ends the
                    // loading state.
                    lwBean.errorToast();
                    {
                        final IndeterminateLoadingView lodingView = (IndeterminateLoadingView) findViewById(ResourceIds.loading_view);
                        lodingView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    // Network or parse failure only hides the loading view; no message is shown.
                    final IndeterminateLoadingView lodingView = (IndeterminateLoadingView) findViewById(ResourceIds.loading_view);
                    lodingView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Package-visible, not private, so PayUrlRetrySubscriber can call it again through the
     * callback's host. Each call makes a new PayUrlCallback bound to this activity and sid.
     */
    final void requestUrl(String args) {
        PelnoRaApi.getInstance().getPayResult(args, new PayUrlCallback(this, args));
    }

    class OkClick extends Lambda implements Function1 {

        OkClick() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            invoke((View) o);
            return Unit.INSTANCE;
        }

        public final void invoke(View it) {
            EditText editText = (EditText) findViewById(ResourceIds.code_input);
            Intrinsics.checkExpressionValueIsNotNull(editText, "code_input");
            // The text is sent as typed, without trimming; the watcher only ensures it is not
            // empty.
            requestSid(editText.getText().toString());
        }
    }

}
