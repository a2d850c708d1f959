/*
 * Each provider's SDK callback writes openId and accessTokenValue into shared fields and then
 * calls handleLoginResult. In login mode that sends a LoginRequest whose status reaches
 * DataStatusChanged. On success, DataStatusChanged stores the token, user id and profile,
 * announces the user, and finishes the host through onLoginSuccess; code 6024 opens third-party
 * registration instead. WeChat answers asynchronously: loginWithWeChat registers wechatReceiver,
 * which hands the code to exchangeWeChatCode on a background task. Alipay authorizes off the main
 * thread and logs in through loginWithAuthCode. All providers share one set of fields, so a later
 * sign-in overwrites the values an earlier one left.
 */
package app.link;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.AuthTask;
import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.Register3rdActivity;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.event.BindEvent;
import com.pelnora.ningbo110.entity.event.LoginEvent;
import com.pelnora.ningbo110.entity.event.WZCXEvent;
import com.pelnora.ningbo110.model.AppInit;
import com.pelnora.ningbo110.model.AuthResult;
import com.pelnora.ningbo110.model.User;
import com.pelnora.util.DebugLog;
import com.pelnora.util.LogUtil2;
import com.pelnora.util.ToastUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.databinding.MessageBus;
import app.api.PelnoRaApi;
import app.pay.SignConfig;
import app.api2.BaseRequestTask;
import app.api2.LoginRequest;
import app.user.UserManager;
import app.net.NetClient;
import app.http.SuccessListener;
import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask2;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives QQ, WeChat, Weibo and Alipay sign-in. With loginMode true, the credentials log in through
 * LoginRequest. Otherwise user info is fetched and sent to bindThirdParty, whose answer arrives in
 * onSuccess. Source codes used are 1 for WeChat, 2 for QQ and 3 for Weibo.
 */
public class ThirdPartyLogin implements BaseRequestTask.DataStatusListener, SuccessListener<LWBean<Object>>{

    /**
     * Used to create and register the WeChat client in the constructor, and sent with
     * WECHAT_APP_SECRET in the token-exchange URL.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String WEIBO_REDIRECT_URL = "http://www.redirect.example";

    /**
     * Set by whichever provider callback ran last, and read by handleLoginResult, reportLogin and
     * the 6024 registration branch.
     */
    private String openId;
    private String accessTokenValue;
    /**
     * Only exchangeWeChatCode sets this; handleLoginResult nulls it for every source other than 1.
     */
    private String unionId;
    /**
     * Starts empty, so a bind sent without fetching a profile (Weibo) carries "" or whatever an
     * earlier QQ or WeChat fetch left.
     */
    private String userInfoJson = "";
    private boolean loginMode;
    /**
     * Set only by the Alipay path and never reset. Once true, DataStatusChanged skips
     * UserManager.updateUser for every later login through this instance.
     */
    private boolean authLoggedIn;
    /**
     * Source of the pending LoginRequest, read in the 6024 branch: 3 selects Weibo registration,
     * and any other value, including Alipay's 0, selects the generic one.
     */
    private int loginSource;
    private Activity activity;
    private IWXAPI wxApi;
    private Tencent tencent;
    private Oauth2AccessToken accessToken;
    private AuthInfo weiboAuthInfo;
    /**
     * DataStatusChanged reads getData and getXToken from this field, so it has to hold the request
     * that reported. A new request therefore cancels the previous one before replacing it.
     */
    private LoginRequest loginRequest;

    /**
     * Creates every provider client up front, so any login method can run right after
     * construction. The WeChat client is registered with its app id before any sendReq.
     */
    public ThirdPartyLogin(Activity host, boolean loginMode) {
        this.activity = host;
        this.loginMode = loginMode;

        wxApi = WXAPIFactory.createWXAPI(host.getApplicationContext(), WECHAT_APP_ID);
        wxApi.registerApp(WECHAT_APP_ID);

        tencent = Tencent.createInstance(QQ_APP_ID, PelnoRaApp.getAppContext());
        weiboAuthInfo = new AuthInfo(host, WEIBO_APP_KEY, WEIBO_REDIRECT_URL, "");
    }

    /**
     * In login mode, posts a LoginRequest with openId, source and token. In bind mode, only logs
     * the values, and the caller sends them with reportLogin.
     */
    private void handleLoginResult(int source) {
        // Example: an earlier WeChat attempt set unionId, then a QQ sign-in calls this with 2, so
        // the request carries null instead of the stale WeChat value.
        if (source != 1) unionId = null;
        if (loginMode) {
            this.loginSource = source;

            // Cancelling first means only one login request is live at a time.
            if(this.loginRequest!=null)
                loginRequest.cancel();
            loginRequest =new LoginRequest(activity, openId,source,accessTokenValue);
            loginRequest.addListener(ThirdPartyLogin.this);
            this.loginRequest.setUnionId(unionId);
            loginRequest.executePost();
        } else {
            LogUtil2.log(openId + "," + source + "," + unionId + "," + accessTokenValue);
        }
    }

    /**
     * For QQ and Weibo this runs after handleLoginResult, so unionId has already been cleared for
     * those sources.
     */
    private void reportLogin(int source) {
        // Sends whatever openId, unionId and token the last provider left in the fields. Only
        // WeChat sets unionId; handleLoginResult clears it for the other providers.
        PelnoRaApi.getInstance().bindThirdParty(this, openId, "" + source, unionId, accessTokenValue, userInfoJson);
    }

    /**
     * Only logs. The sign-in results reach this class through the SDK listeners and
     * wechatReceiver.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil2.log(requestCode + "," + requestCode + "," + data);
    }

    /**
     * Status 0 means the LoginRequest succeeded. Otherwise errorCode picks the registration path
     * (6024) or an error toast. With loginMode false a status-0 call does nothing, because only
     * login mode creates requests.
     */
    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread thread, int status, int errorCode) {
        if (status == 0) {
            if (loginMode) {
                // Reads the response from the current loginRequest field, the same request this
                // instance added itself to as listener.
                AppInit data = loginRequest.getData();

                DebugLog.logInfo("DataStatusChanged","appInit="+data);

                if (data != null &&data!=null) {
                    // Only non-empty token and uid overwrite the stored values, so a response that
                    // lacks them keeps the previous ones.
                    if (!TextUtils.isEmpty(data.token)) {
                        UserManager.saveToken(activity, data.token);
                    }
                    if ((!TextUtils.isEmpty(data.uid))) {
                        UserManager.setUserId(activity, data.uid);
                    }

                    User user = new User();
                    user.gender = data.gender;
                    user.user_phone = data.user_phone;
                    user.user_name = data.user_name;
                    user.avatar = data.avatar;
                    user.user_id = data.uid;

                    // After an Alipay login the profile is still dispatched below, but updateUser
                    // does not store it.
                    if(!authLoggedIn) {
                        UserManager.updateUser(user);
                    }

                    // The profile query message is dispatched before the login message.
                    MessageBus.dispatch(new MessageBus.Message2(activity, MessageBus.MessageType2.USER_PROFILE_QUERY, user));
                    MessageBus.dispatch(new MessageBus.Message2(activity, MessageBus.MessageType2.USER_LOGIN, user));
                }

                // Runs for every status 0 in login mode, even when getData returned null, and ends
                // by finishing the host activity.
                onLoginSuccess();
            }
        }
        else if (errorCode == 6024) {
            if (loginMode) {
                final int type = loginSource;
                // Weibo registration receives the whole Oauth2AccessToken saved by loginWithWeibo.
                // Every other source receives openId, the token, the source and unionId. For
                // Alipay, loginSource is 0, so it takes the generic branch with the Alipay open id
                // and auth code.
                if (3 == type) {
                    Register3rdActivity.startForWb(activity, accessToken, loginRequest.getXToken());
                } else {
                    Register3rdActivity.start(activity, openId, accessTokenValue, type, unionId,loginRequest.getXToken());
                }
            }
            // The fade transition is applied in both modes, after any registration screen has been
            // started.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            // handleErrorCode runs only when showErrorCodeToast returns false for this code.
            if (!ToastUtils.getInstance().showErrorCodeToast(errorCode)) {
                ToastUtils.getInstance().handleErrorCode(errorCode);
            }
        }
    }

    /**
     * With no valid session, starts the QQ login UI and returns true at once; the result arrives
     * later in onComplete. With a valid session, reuses the stored openId and token synchronously.
     * Returns false only when the session is valid but holds no openId.
     */
    public boolean loginWithQQ() {
        if (!tencent.isSessionValid()) {
            tencent.login(activity, "get_simple_userinfo", new IUiListener() {
                @Override
                public void onComplete(Object object) {
                    try {
                        // A response of another type throws ClassCastException, which the catch
                        // swallows, so nothing is sent.
                        JSONObject obj = (JSONObject) object;
                        openId = obj.optString("openid");
                        accessTokenValue = obj.optString("access_token");
                        handleLoginResult(2);
                        // Bind mode needs the profile first, so fetchQQUserInfo calls reportLogin
                        // once the user info arrives.
                        if (!loginMode) {
                            fetchQQUserInfo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(UiError uiError) {

                    // Errors show a toast, while a cancel is silently ignored.
                    ToastUtils.getInstance().showToastRes(R.string.toast_qq_login_fail);
                }

                @Override
                public void onCancel() {
                }
            });
            return true;
        }

        if (!TextUtils.isEmpty(tencent.getOpenId())) {
            openId = tencent.getOpenId();
            accessTokenValue = tencent.getAccessToken();
            handleLoginResult(2);
            if (!loginMode) {
                fetchQQUserInfo();
            }
            return true;
        }
        return false;
    }

    /**
     * Weibo sign-in, source 3. The token is kept in accessToken for the registration screen (see
     * the 6024 branch of DataStatusChanged); in bind mode the account is bound at once.
     */
    public boolean loginWithWeibo() {
        new SsoHandler(activity, weiboAuthInfo).authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                // The open id is the Weibo uid, while the token string is read again from the raw
                // bundle.
                accessToken = Oauth2AccessToken.parseAccessToken(values);
                if (accessToken == null) {
                    ToastUtils.getInstance().showToast("微博登录失败");
                    return;
                }
                openId = accessToken.getUid();
                accessTokenValue = values.getString("access_token");
                handleLoginResult(3);
                // No profile is fetched for Weibo, so the bind sends userInfoJson as it currently
                // stands.
                if (!loginMode) {
                    reportLogin(3);
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                ToastUtils.getInstance().showToast("微博登录失败");
            }

            @Override
            public void onCancel() {
            }
        });
        // Returns true before authorization finishes; the outcome is reported only through the
        // listener.
        return true;
    }

    public boolean canLogin() {
        return true;
    }

    /**
     * Returns false with a toast when WeChat is missing or too old. Otherwise it registers
     * wechatReceiver, sends the auth request, and returns true before any result arrives.
     */
    public boolean loginWithWeChat() {

        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.getInstance().showToastRes(R.string.ask_for_observer_wechat_uninstall);
            return false;
        }

        if (!wxApi.isWXAppSupportAPI()) {
            ToastUtils.getInstance().showToastRes(R.string.ask_for_observer_wechat_too_low);
            return false;
        }

        // The receiver is registered before sendReq, so the broadcast carrying the result cannot
        // arrive before a receiver exists.
        IntentFilter wechatFilter = new IntentFilter("wechat_callback");
        // From Android 13 the exported flag can be passed; RECEIVER_NOT_EXPORTED keeps other apps'
        // broadcasts out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(wechatReceiver, wechatFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(wechatReceiver, wechatFilter);
        }
        // send oauth request
        SendAuth.Req req = new SendAuth.Req();
        // This scope lets the token obtained from the code also call the userinfo endpoint used by
        // fetchWeChatUserInfo.
        req.scope = "snsapi_userinfo";
        req.state = "mobile_110";
        wxApi.sendReq(req);
        return true;
    }

    // Fetch current QQ user info.
    private void fetchQQUserInfo() {
        // Uses the token the Tencent client holds after login.
        UserInfo mInfo = new UserInfo(PelnoRaApp.getAppContext(), tencent.getQQToken());
        mInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                try {
                    // Stores the raw response text, then binds with source 2. On error it only
                    // logs, so no bind request is sent.
                    userInfoJson = response.toString();
                    reportLogin(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {
                LogUtil2.log(uiError.errorDetail);
            }

            @Override
            public void onCancel() {
            }

        });

    }

    // Download wechat user info.
    private void fetchWeChatUserInfo() {
        // run downloads the profile off the main thread into userInfoJson, and result then binds
        // with source 1.
        AsyncExecutor2.execute(new AsyncTask2<Void>() {
            @Override
            public Void run() {
                // openId and accessTokenValue are already set, because this task is started from
                // inside exchangeWeChatCode's run after it assigns them.
                String userInfoAccessUrl = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%1$s&openid=%2$s", accessTokenValue, openId);
                userInfoJson = NetClient.downloadString(activity, userInfoAccessUrl);
                return null;
            }

            @Override
            public void result(Void aVoid) {
                reportLogin(1);
            }
        });
    }

    /**
     * Swaps the authorization code for openid, access token and unionid on a background task.
     * result then either logs in through handleLoginResult(1) or shows the failure toast.
     */
    private void exchangeWeChatCode(final String code) {
        AsyncExecutor2.execute(new AsyncTask2<Boolean>() {
            @Override
            public Boolean run() {

                String accessTokenUrl = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%1$s&secret=%2$s&code=%3$s&grant_type=authorization_code",
                        WECHAT_APP_ID, WECHAT_APP_SECRET, code);
                String result = NetClient.downloadString(activity, accessTokenUrl);
                try {
                    // A body without "access_token" makes getString throw JSONException, so run
                    // returns false. openid and unionid are optional and become "" when absent.
                    JSONObject obj = new JSONObject(result);
                    openId = obj.optString("openid");
                    accessTokenValue = obj.getString("access_token");
                    unionId = obj.optString("unionid");

                    // In bind mode the profile download starts here, from the background thread,
                    // before result runs handleLoginResult.
                    if (!loginMode) {
                        fetchWeChatUserInfo();
                    }
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void result(Boolean result) {
                if (result) {
                    handleLoginResult(1);
                } else {
                    ToastUtils.getInstance().showToastRes(R.string.toast_wx_login_fail);
                }
            }
        });

    }

    /**
     * Shows the success toast, sends a local "action.force_stop_move" broadcast and two EventBus
     * events, and then finishes the host activity.
     */
    public void onLoginSuccess() {
        ToastUtils.getInstance().showToastRes(R.string.toast_login_success);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent().setAction("action.force_stop_move"));
        EventBus.getDefault().post(new WZCXEvent());
        EventBus.getDefault().post(new LoginEvent(1));
        activity.finish();
    }

    /**
     * Handles the bind response. A non-zero error shows the server message; zero shows a success
     * toast and posts BindEvent.
     */
    @Override
    public void onSuccess(LWBean<Object> bean) {
        if (bean.getError() != 0) {
            ToastUtils.getInstance().showToast(bean.getMessage());
            return;
        }
        ToastUtils.getInstance().showToast("绑定成功");
        EventBus.getDefault().post(new BindEvent());
    }

    // This receiver will listen to the WeChat Login box result.
    private BroadcastReceiver wechatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "wechat_callback" action with error_code 0 starts the exchange. An absent
            // extra reads as -1000 and is ignored.
            String action = intent.getAction();
            if ("wechat_callback".equals(action)) {
                int errorCode = intent.getIntExtra("error_code", -1000);
                // -4: auth denied, -2: user cancelled, 0: ok
                if (errorCode != -4 && errorCode != -2 && errorCode == 0) {
                    // The "resp_token" extra is passed on as the code for the token exchange.
                    String code = intent.getStringExtra("resp_token");
                    exchangeWeChatCode(code);
                }

            }

            // Unregisters after the first broadcast whatever it carried, so each loginWithWeChat
            // call is paired with one registration. The catch covers a receiver that is no longer
            // registered.
            try {
                activity.unregisterReceiver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 支付宝授权
     */
    public boolean loginWithAlipay(){
        // authV2 is called inside the task's run, off the main thread.
        AsyncExecutor2.execute(new AsyncTask2<Boolean>() {
            @Override
            public Boolean run() {

                AuthTask authTask = new AuthTask(activity);

                Map<String, String> alipay = authTask.authV2(SignConfig.sign, true);
                AuthResult authResult = new AuthResult(alipay, true);
                /**
                 * 对返回的授权结果进行处理
                 */
                if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    openId = authResult.getAlipayOpenId();
                    accessTokenValue = authResult.getAuthCode();
                    // loginWithAuthCode, and with it the creation and executePost of the
                    // LoginRequest, runs here on the background thread.
                    loginWithAuthCode(authResult.getAuthCode());
                    return true;
                } else
                    return false;
            }

            @Override
            public void result(Boolean result) {
                if (result) {
                    ToastUtils.getInstance().showToast("授权成功");
                } else {
                    ToastUtils.getInstance().showToast("授权失败");
                }
            }
        });
        // Returns false whatever the outcome; the result is reported only through the toasts in
        // result.
        return false;
    }

    /**
     * 用支付宝授权码登录
     */
    private void loginWithAuthCode(String auth_code) {
        // In login mode, marks this instance as Alipay-logged-in and posts a LoginRequest built
        // from the auth code alone. Setting loginSource to 0 sends a 6024 answer to the generic
        // registration branch. Bind mode only logs the code.
        if (loginMode) {
            authLoggedIn=true;
            loginSource = 0;
            if(this.loginRequest!=null)
                loginRequest.cancel();
            loginRequest =new LoginRequest(activity,auth_code,authLoggedIn);
            loginRequest.addListener(ThirdPartyLogin.this);
            loginRequest.executePost();
        } else {
            LogUtil2.log("auth_code="+auth_code);
        }
    }
}
