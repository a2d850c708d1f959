/*
 * Asks the user to confirm an authorization request started by SSOServiceManager.accountAuth. The
 * mode in the launch intent chooses between two flows. One verifies the supplied ID card and name
 * through IThirdPartVerifyService. The other first fetches the account's supported login types
 * from AuthCheckApi and hands them to the same service. Results go back through the IAuthCallback
 * held by the SSOServiceManager singleton. Success and cancel close the screen, while a failure
 * shows a toast and reports 1001 but leaves the screen open, so the user can retry or cancel.
 */
package com.alibaba.jupiter.extension.sso.auth;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.login.IThirdPartVerifyCallback;
import com.alibaba.gov.android.api.login.IThirdPartVerifyService;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.extension.R;
import com.alibaba.jupiter.extension.provider.MultiportVerifyAPI;
import com.alibaba.jupiter.extension.sso.SSOServiceManager;
import com.alibaba.jupiter.extension.sso.api.AuthCheckApi;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AuthConfirmActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These extra keys and mode values are shared with SSOServiceManager.accountAuth. Any mode
     * other than "2", including a missing one, runs the default flow.
     */
    public static final String MODE_KEY = "auth_mode";
    public static final String IDCARD_KEY = "auth_idcard";
    public static final String NAME_KEY = "auth_name";
    public static final String MODE_DEFAULT = "1";
    public static final String MODE_ID_AND_NAME = "2";
    private String mode;
    private String idCard;
    private String name;

    RelativeLayout rlGoBack;
    TextView tvConfirm;
    TextView tvReject;
    TextView tvAgreement;
    TextView tvTitle;

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mode = intent.getStringExtra(MODE_KEY);
        idCard = intent.getStringExtra(IDCARD_KEY);
        name = intent.getStringExtra(NAME_KEY);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth_confirm;
    }

    @Override
    protected void findViews() {
        rlGoBack = findViewById(R.id.rl_back);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvReject = findViewById(R.id.tv_reject);
        tvAgreement = findViewById(R.id.tv_agreement);
        tvTitle = findViewById(R.id.tv_title);
    }

    @Override
    public void initViews() {
        rlGoBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvReject.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvTitle.setText("申请授权");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back arrow and the reject button both cancel, which closes the screen and reports
        // 1002.
        if (id == R.id.rl_back || id == R.id.tv_reject) {
            onAuthCancel();
        } else if (id == R.id.tv_confirm) {
            if (TextUtils.equals(mode, MODE_ID_AND_NAME)) {
                authViaIDAndName();
            } else {
                authDefault();
            }
        } else if (id == R.id.tv_agreement) {
            openAgreementPage();
        }
    }


    @Override
    public void onBackPressed() {
        // onAuthCancel has already called finish; the super call still performs the normal back
        // handling.
        onAuthCancel();
        super.onBackPressed();
    }

    /**
     * 点击查看，打开协议页面
     */
    private void openAgreementPage() {
        // Requires the Jupiter config to be present as a JSONObject. A non-empty privacyUrl there
        // replaces the built-in default address. Without a router service the click does nothing.
        Object obj = AppConfig.getConfig("Jupiter");
        //私密协议地址
        String dialogPrivacyUrl = "https://portal.example/portal/page/athena-view.html?preview=true&sceneCode=PRIVACY_AUTHORIZATION&_tesseract_=true";
        String url = ((JSONObject) obj).getString("privacyUrl");
        if (!TextUtils.isEmpty(url)) {
            dialogPrivacyUrl = url;
        }

        IRouterService iRouterService = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
        if (null != iRouterService) {
            iRouterService.goToUri(this, dialogPrivacyUrl);
        }
    }


    /**
     * 通过身份证+姓名授权
     */
    private void authViaIDAndName() {
        // Checks the same condition accountAuth used to choose this mode. A failure reports 1001
        // and keeps the screen open.
        if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(name)) {
            onAuthFailed("param is null");
            return;
        }
        IThirdPartVerifyService service = (IThirdPartVerifyService) ServiceManager.getInstance().getService(IThirdPartVerifyService.class.getName());
        if (service == null) {
            onAuthFailed("service is null");
            return;
        }
        // The ID card and name are passed both as arguments and inside MultiportVerifyAPI, whose
        // constructor takes the name first.
        service.verify(this, idCard, name, new MultiportVerifyAPI(this.name, this.idCard), new IThirdPartVerifyCallback() {
            @Override
            public void onSuccess(JSONObject authResult) {
                onAuthSuccess(authResult);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                onAuthFailed("授权失败，code:" + errCode + ", msg:" + errMsg);
            }
        });
    }

    /**
     * 走默认的授权流程：需要接口调用后，根据返回数据判断支持哪些验证方式，进行验证
     */
    private void authDefault() {
        IZWHttpService httpService = (IZWHttpService) ServiceManager
                .getInstance().getService(IZWHttpService.class.getName());
        if (null == httpService) {
            onAuthFailed("服务获取失败");
            return;
        }
        // No observeOn is applied, so these callbacks run on whichever thread delivers the
        // response.
        httpService.execute(new AuthCheckApi())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<ZWResponse<?>>() {
            @Override
            public void accept(ZWResponse<?> result) throws Exception {
                try {
                    JSONObject jsonObject = JSON.parseObject((String) result.getResult());
                    if (jsonObject != null
                            && jsonObject.getBoolean("success")) {
                        // The data array holds one entry per supported login type. If the array is
                        // missing, getAuthParam throws, and the catch reports it as a network
                        // error.
                        doAuthVerify(jsonObject.getJSONArray("data"));
                    } else {
                        onAuthFailed("授权失败");
                    }
                } catch (Exception e) {
                    onAuthFailed("网络错误：" + e.getMessage());
                    e.printStackTrace();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onAuthFailed("网络错误：" + throwable.getMessage());
                GLog.e("Auth", throwable.getMessage(), throwable);
            }
        });
    }


    private void doAuthVerify(JSONArray array) {
        IThirdPartVerifyService service = (IThirdPartVerifyService) ServiceManager.getInstance().getService(IThirdPartVerifyService.class.getName());
        if (service != null) {
            service.verify(this, getAuthParam(array), new IThirdPartVerifyCallback() {
                @Override
                public void onSuccess(JSONObject authResult) {
                    onAuthSuccess(authResult);
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    onAuthFailed("授权失败，code:" + errCode + ", msg:" + errMsg);
                }
            });
        }
    }


    /**
     * Builds the verify request. For example, data
     * [{"loginType":"faceLogin","accountLabel":"A","bizKey":"K"},{"loginType":"sms"}] gives
     * supportTypes [{"verifyType":"faceLogin"},{"verifyType":"sms"}] with identityId "A" and
     * bizKey "K". Entries without a loginType are skipped, and if several faceLogin entries
     * appear, the last one's values win.
     */
    private JSONObject getAuthParam(JSONArray jsonArray) {
        JSONObject authParam = new JSONObject();
        JSONArray supportTypeArray = new JSONArray();
        for (int i = 0; i < jsonArray.size(); i++) {
            String verifyType = jsonArray.getJSONObject(i).getString("loginType");
            if (!TextUtils.isEmpty(verifyType)) {
                JSONObject item = new JSONObject();
                item.put("verifyType", verifyType);
                supportTypeArray.add(item);
                if ("faceLogin".equals(verifyType)) {
                    authParam.put("identityId", jsonArray.getJSONObject(i).getString("accountLabel"));
                    authParam.put("bizKey", jsonArray.getJSONObject(i).getString("bizKey"));
                }
            }
        }
        authParam.put("supportTypes", supportTypeArray);
        return authParam;
    }


    /**
     * 授权成功回调
     */
    private void onAuthSuccess(JSONObject result) {
        // The callback is read from the singleton each time. It is null if accountAuth never ran,
        // and then the screen simply closes.
        if (SSOServiceManager.getInstance().getAuthCallback() != null) {
            SSOServiceManager.getInstance().getAuthCallback().onSuccess(result);
        }
        finish();
    }

    private void onAuthFailed(String errMsg) {
        // The screen stays open, so the user can retry or cancel after a failure.
        ToastUtil.showToast(errMsg);
        if (SSOServiceManager.getInstance().getAuthCallback() != null) {
            SSOServiceManager.getInstance().getAuthCallback().onFail(1001, errMsg);
        }
    }

    private void onAuthCancel() {
        // The screen is finished before the callback runs, so the callback sees the screen already
        // closing.
        finish();
        if (SSOServiceManager.getInstance().getAuthCallback() != null) {
            SSOServiceManager.getInstance().getAuthCallback().onFail(1002, "用户取消授权");
        }
    }

}
