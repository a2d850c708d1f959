/*
 * Runs a fingerprint check through the platform BiometricPrompt and, once the device accepts the
 * finger, confirms the request id with the server before reporting success. The constructor builds
 * the prompt and a cipher. authenticate first checks that the keystore key still initialises and
 * that no fallback is pending; otherwise it hands control to the configured fallback handler and
 * shows nothing. Results reach the caller only through the status listener. The cancelledByUser
 * flag and the stored cancellation signal link the negative-button handler to the error callback.
 */
package cn.com.norronix.zjessc.fingerprint;

import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.norronix.zjessc.ZjEsscSDK;
import cn.com.norronix.zjessc.tools.ApiClient;
import cn.com.norronix.zjessc.tools.ZjEsscException;

import javax.crypto.Cipher;

import org.json.JSONObject;

public final class BiometricAuthenticator implements Authenticator {
    private Activity activity;
    private FallbackHandler fallback;
    private Cipher cipher;
    private BiometricPrompt prompt;
    private CancellationSignal cancelSignal;
    private AuthStatusListener statusListener;
    private String requestId;
    private boolean cancelledByUser;

    BiometricAuthenticator(@NonNull Activity activity,
                           @NonNull PromptConfig config,
                           @NonNull String requestId) {
        this.activity = activity;
        this.requestId = requestId;

        statusListener = config.getStatusListener();
        fallback = config.getFallbackHandler();
        //设置弹窗标题，副标题，取消按钮及取消事件
        prompt = new BiometricPrompt.Builder(activity)
                .setTitle(config.getTitle())
                .setDescription(config.getDescription())
                .setNegativeButton(config.getNegativeText(), activity.getMainExecutor(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //处理取消事件时也回调认证状态，避免误判时UI层不知道认证过程已结束
                        statusListener.onCancelled();
                        // The flag is set before the signal is cancelled so that the error
                        // callback that may follow the cancellation does not also report onFailed.
                        // authenticate must have stored a signal before this button can be
                        // pressed.
                        cancelledByUser = true;
                        cancelSignal.cancel();
                    }
                })
                .build();
        //初始化Cipher
        CryptoKeyManager.getInstance();
        // The cipher is uninitialised, or null if the algorithm is missing. isKeyInvalidated
        // initialises it with the keystore key and replaces a null one with a local cipher.
        cipher = CryptoKeyManager.createCipher();
    }

    @Override
    public void authenticate(@Nullable CancellationSignal signal) {

        //用户从取消事件主动取消时标注以免误回调cancel事件
        cancelledByUser = false;
        // The stored signal is shared with the negative button and the callbacks, so every path
        // cancels the same session the prompt runs under.
        cancelSignal = signal;
        //是否存在有效的密钥并且未处于降级状态
        boolean verifyOk = !CryptoKeyManager.getInstance().isKeyInvalidated(cipher) && !PromptSettings.shouldFallback(activity);
        //验证不通过时进入降级处理流程
        if(!verifyOk) {
            // startFallback stores a fallback flag in PromptSettings before calling the handler.
            // ensureKey clears that flag when it generates a new key.
            fallback.startFallback(activity);
        }else {
            //使用CryptoObject包装Cipher发起认证
            prompt.authenticate(new BiometricPrompt.CryptoObject(cipher),cancelSignal, activity.getMainExecutor(), new BiometricCallback());
        }
    }

    /**
     * The platform delivers these calls on the activity's main executor, as passed to
     * authenticate.
     */
    final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            // Any platform error ends the session. When the user pressed the negative button,
            // onCancelled has already been reported, so onFailed is suppressed.
            cancelSignal.cancel();
            if (!cancelledByUser) {
                statusListener.onFailed(errString.toString());
            }
        }
        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            //未通过时显示可继续,BiometricPrompt这里没做处理

        }
        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
            //提示状态显示,BiometricPrompt这里没做处理
        }
        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            // A local match alone is not reported as success; the listener hears only from the
            // server response.
            super.onAuthenticationSucceeded(result);
                //验证通过后回调服务器验证
                ApiClient.verifyFingerprint(requestId, new ApiClient.ResponseCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // The result is cast to JSONObject. For example, a body of {"token":"abc"}
                        // stores abc in the SDK config and succeeds, while {"token":""} or a body
                        // without a token fails with the not-enrolled message. A response with no
                        // body object succeeds and leaves the token unchanged.
                        JSONObject obj= ((JSONObject) result).optJSONObject("body");
                        if(obj instanceof JSONObject) {
                            if(obj.has("token")) {
                                if(TextUtils.isEmpty(obj.optString("token"))) {
                                    statusListener.onFailed("您还未开通指纹验证");
                                }else {
                                    ZjEsscSDK.getConfig().token = obj.optString("token");
                                    statusListener.onSucceeded();
                                }
                            }else {
                                statusListener.onFailed("您还未开通指纹验证");
                            }
                        }else {
                            statusListener.onSucceeded();
                        }
                        // The signal is cancelled after the listener has been told the outcome.
                        cancelSignal.cancel();
                    }

                    @Override
                    public void onFailure(String errCode, ZjEsscException error) {
                        cancelSignal.cancel();
                        // For example, error code 500 produces "code: 500 " followed by the
                        // exception's toString text.
                        statusListener.onFailed("code: " +errCode+" "+ error.toString());
                    }
                });

            }
    }
}
