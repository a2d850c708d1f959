/*
 * Changes the signed-in user's password. UserUtils.isLegalPerson, read in initViews, selects one
 * of two account rules. That choice sets the hint text, the length limits, the character rules,
 * the endpoint config key and the JSON field names. A shared text watcher enables the finish
 * button only when the old and new fields are filled and the confirmation matches. Clicking it
 * runs setTvFinish, which checks the input and then calls resetPassword. A successful response
 * logs the user out and closes the page.
 */
package com.alibaba.gov.me.setting;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.tesseract.core.request.IRequestCallback;
import com.alibaba.android.tesseract.core.request.LoadingDialog;
import com.alibaba.android.tesseract.core.request.Request;
import com.alibaba.android.tesseract.core.request.RequestBuilder;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.api.usercenter.ITempLogout;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.usercenter.R;
import com.alibaba.gov.me.utils.ModuleConfig;
import com.alibaba.gov.me.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPasswordActivity extends BaseActivity {

    RelativeLayout backLayout;
    TextView titleTextView;
    EditText oldPasswordEditText;
    EditText newPasswordEditText;
    EditText confirmPasswordEditText;
    TextView finishiTextView;
    /**
     * Read once in initViews. Every request sends this stored value, so later changes to the token
     * are not seen.
     */
    String userToken = "";
    /**
     * True for legal-person accounts. It is set in initViews and decides every branch that differs
     * by account type.
     */
    private boolean mIsLegal = false;

    @Override
    public int getLayoutResId() {
        return R.layout.uc_activity_reset_password;
    }

    @Override
    protected void findViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        oldPasswordEditText = (EditText) findViewById(R.id.et_original_password);
        newPasswordEditText = (EditText) findViewById(R.id.et_set_new_password);
        confirmPasswordEditText = (EditText) findViewById(R.id.et_confirm_new_password);
        finishiTextView = (TextView) findViewById(R.id.tv_finish);
    }

    @Override
    public void initViews() {
        hideTitleBar();
        titleTextView.setText("修改密码");
        mIsLegal = UserUtils.isLegalPerson();
        userToken = UserUtils.getUserToken();
        if (mIsLegal) {
            newPasswordEditText.setHint("6-18位字母、数字、下划线两者组合");
        } else {
            newPasswordEditText.setHint("6-20位数字、字母或符号的两者结合");
        }
    }

    @Override
    public void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        finishiTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTvFinish();
            }
        });
        oldPasswordEditText.addTextChangedListener(simpleTextWatcher);
        newPasswordEditText.addTextChangedListener(simpleTextWatcher);
        confirmPasswordEditText.addTextChangedListener(simpleTextWatcher);
    }

    /**
     * All three fields share this one watcher, so a change in any field rechecks all of them. For
     * example, old "a", new "abc123" and confirm "abc12" leave the button disabled until the
     * confirmation is "abc123".
     */
    SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(@Nullable Editable s) {
            super.afterTextChanged(s);
            String oldPswStr = oldPasswordEditText.getEditableText().toString();
            String newPswStr = newPasswordEditText.getEditableText().toString();
            String confirmPswStr = confirmPasswordEditText.getEditableText().toString();
            boolean isEnable = true;
            if (oldPswStr.equals("") || newPswStr.equals("") || !confirmPswStr.equals(newPswStr)) {
                isEnable = false;
            }
            finishiTextView.setEnabled(isEnable);
        }
    };

    /**
     * An empty TextWatcher, so the watcher above only has to override afterTextChanged.
     */
    public class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private void setTvFinish() {
        String origin = oldPasswordEditText.getText().toString();
        String newPwd = newPasswordEditText.getText().toString();
        // maxLength is an exclusive upper bound. With length > 5, the allowed length is 6–18 for
        // legal accounts and 6–20 otherwise, which matches the ranges in isValidPassword.
        int maxLength;
        if (mIsLegal) {
            maxLength = 19;
        } else {
            maxLength = 21;
        }
        // The checks run in order: original password present, length range, character rules,
        // confirmation match. The first one that fails shows its toast and stops, so only one
        // message appears per click.
        if (!origin.equals("")) {
            if (newPwd.length() > 5 && newPwd.length() < maxLength) {
                if (isValidPassword(newPwd, mIsLegal)) {
                    if (newPwd.equals(confirmPasswordEditText.getText().toString()))
                        resetPassword(origin, newPwd);
                    else {
                        ToastUtil.showToast(getResources().getString(R.string.confirm_password));
                    }
                } else {
                    if (mIsLegal) {
                        ToastUtil.showToast(getResources().getString(R.string.password_fr_format));
                    } else
                        ToastUtil.showToast(getResources().getString(R.string.password_format));
                }
            } else {
                if (mIsLegal) {
                    ToastUtil.showToast(getResources().getString(R.string.easy_fr_password));
                } else
                    ToastUtil.showToast(getResources().getString(R.string.easy_password));
            }
        } else {
            ToastUtil.showToast(getResources().getString(R.string.set_new_password));
        }
    }

    private void resetPassword(String origPwd, String newPwd) {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        // Both bodies are built but only one is sent. Legal accounts use oriPassword and
        // newPassword; individual accounts use oldpwd and password. Both carry the stored token.
        JSONObject personalPwdBody = new JSONObject();
        personalPwdBody.put("oldpwd", origPwd);
        personalPwdBody.put("password", newPwd);
        personalPwdBody.put("token", userToken);

        JSONObject legalPwdBody = new JSONObject();
        legalPwdBody.put("oriPassword", origPwd);
        legalPwdBody.put("newPassword", newPwd);
        legalPwdBody.put("token", userToken);
        Map<String, String> header = new HashMap<>();
        Request request = new Request();
        // The endpoint is the base host joined with the configured path for the account type.
        request.execute(new RequestBuilder(ModuleConfig.getBaseHost() + (mIsLegal ? ModuleConfig.getStringConfig("passwordApi4Legal") : ModuleConfig.getStringConfig("passwordApi4Person"))).
                        setBody(new ZWJSONObjectRequestBody(mIsLegal ? legalPwdBody.toJSONString():personalPwdBody.toString())).
                        setHeaders(header).
                        requestPost(),
                new IRequestCallback() {
                    @Override
                    public void onError(String s, Map<String, ?> map) {
                        dialog.dismiss();
                        ToastUtil.showToast("未知错误, 请稍后重试");
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject, Map<String, ?> map) {
                        dialog.dismiss();
                        // A null response gets the same message as a network error.
                        if (jsonObject == null) {
                            ToastUtil.showToast("未知错误, 请稍后重试");
                            return;
                        }

                        if (jsonObject.getBooleanValue("success")) {
                            ToastUtil.showToast("修改成功！请重新登录");
                            // ILoginService is used first, and ITempLogout only when it is
                            // missing. If neither is registered, the success toast still appears
                            // but the page stays open and no logout happens.
                            ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
                            if (loginService == null) {
                                ITempLogout serviceTemp = (ITempLogout) ServiceManager.getInstance().getService(ITempLogout.class.getName());
                                if (serviceTemp != null) {
                                    serviceTemp.logout(ResetPasswordActivity.this);
                                    finish();
                                }
                            } else {
                                loginService.logout();
                                finish();
                            }
                        } else {
                            // Any resultCode leads to the same message, because getResultMsg
                            // returns one fixed text whatever the code.
                            int resultCode = jsonObject.getIntValue("resultCode");
                            ToastUtil.showToast(getResultMsg(resultCode));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Legal accounts accept only letters, digits and underscores, 6–18 characters long, and need
     * exactly two of the three kinds: "abc123" counts 2 and passes, "abc_12" counts 3 and fails,
     * "abcdef" counts 1 and fails. Other accounts go to the lookahead pattern below.
     */
    boolean isValidPassword(String newPW, boolean isLegal) {
        if (newPW.isEmpty()) {
            return false;
        }

        if (isLegal) {
            //6-18位字母、数字和下划线
            if (Pattern.matches("\\w{6,18}", newPW)) {
                int pswStrength = 0;
                if (Pattern.matches(".*\\d.*", newPW))
                    pswStrength += 1;
                if (Pattern.matches(".*[a-zA-Z].*", newPW))
                    pswStrength += 1;
                if (Pattern.matches(".*_.*", newPW))
                    pswStrength += 1;
                return pswStrength == 2;
            }
            return false;
        }
        //6-20位数字、字母或符号的两者结合
        Pattern p = Pattern.compile("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,20}$");
        Matcher m = p.matcher(newPW);
        return m.matches();
    }

    private String getResultMsg(int resultCode) {
        return "服务器或网络异常，请稍后重试";
    }
}
