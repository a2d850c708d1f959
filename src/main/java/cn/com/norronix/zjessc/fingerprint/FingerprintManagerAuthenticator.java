/*
 * Runs fingerprint authentication through FingerprintManager with a PromptDialog on top, then
 * confirms the match with the server. authenticate checks the keystore key and the fallback state
 * first, and hands control to the fallback handler if either check fails. Otherwise it attaches a
 * dismiss listener, shows the dialog and starts the sensor with a cipher from CipherFactory.
 * Sensor callbacks update the dialog, and a match triggers the server call whose answer decides
 * the listener result. The cancelled flag, set by the dismiss listener and read by the error
 * callback, keeps a user dismissal from also being reported as a failure.
 */
package cn.com.norronix.zjessc.fingerprint;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.norronix.zjessc.ZjEsscSDK;
import cn.com.norronix.zjessc.tools.ApiClient;
import cn.com.norronix.zjessc.tools.ZjEsscException;

import javax.crypto.Cipher;

import org.json.JSONObject;

public final class FingerprintManagerAuthenticator implements Authenticator {
    AuthStatusListener statusListener;
    FallbackHandler fallback;
    PromptDialog dialog;
    //弹窗配置
    private PromptConfig config;
    //加密器，指定加密模式和填充模式之后，再配合指定密钥生成的一个算法实例
    private Cipher cipher;
    String requestId;
    Activity activity;
    /**
     * The flag is true only after the user closed the dialog while the signal was still active.
     */
    boolean cancelled;

    FingerprintManagerAuthenticator(Activity activity, PromptDialog dialog, @NonNull
            PromptConfig config,@NonNull String requestId) {
        this.activity = activity;
        this.requestId = requestId;
        this.config = config;
        //初始化Cipher
        try {
            CryptoKeyManager.getInstance();
            // A failure here is only printed. This cipher is used only for the key check in
            // authenticate, and a null one is replaced there by a local cipher.
            cipher = CryptoKeyManager.createCipher();
        }catch (Exception e){
            e.printStackTrace();
        }
        fallback = config.getFallbackHandler();
        // A null dialog is replaced with the built-in fragment, built from the same config texts.
        this.dialog = dialog == null ? FingerprintDialogFragment.newInstance(config) : dialog;
    }

    @Override
    public final void authenticate(@NonNull final CancellationSignal signal) {
        // The listener is read again on each call rather than in the constructor.
        this.statusListener = config.getStatusListener();
        cancelled = false;
        //是否存在有效的密钥并且未处于降级状态
        boolean verifyOk = !CryptoKeyManager.getInstance().isKeyInvalidated(cipher) && !PromptSettings.shouldFallback(this.activity);
        //验证不通过时进入降级处理流程
        if(!verifyOk) {
            // Nothing is shown and the status listener gets no call in this branch; only the
            // fallback handler is notified.
            this.fallback.startFallback(this.activity);
        }else {
            //对弹窗添加关闭监听器
            dialog.setDismissListener(new PromptDialog.DismissListener() {
                @Override
                public void onDismissed() {
                    //主动关闭时停止指纹认证会话
                    cancelled = !signal.isCanceled();
                    // After success or an error the signal is cancelled before the dialog closes,
                    // so this stays false and the dismissal is silent. Only a close while the
                    // session is live counts as a user cancel.
                    if(cancelled) {
                        signal.cancel();
                        // Only the built-in dialog class reports onCancelled; a custom
                        // PromptDialog subclass gets no cancel callback from here.
                        if(dialog.getClass()==FingerprintDialogFragment.class) {
                            statusListener.onCancelled();
                        }
                    }
                }
            });

            //避免重复添加弹窗
            if(!dialog.isAdded())
                this.dialog.show(this.activity.getFragmentManager(),this.dialog.getClass().getSimpleName());
            //使用CryptoObject包装Cipher发起指纹认证
            FingerprintManager manager=this.activity.getSystemService(FingerprintManager.class);
            try {
                // The sensor gets a cipher from CipherFactory, not the field checked above. Any
                // exception while building it or starting the sensor lands in the outer catch.
                Cipher ct=new CipherFactory().getCipher(true, null);
                // The flags must be 0, and with a null handler the callbacks arrive on the main
                // looper.
                manager.authenticate(
                        new FingerprintManager.CryptoObject(ct),
                        signal,
                        0,
                        new FingerprintManager.AuthenticationCallback() {

                            @Override
                            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                super.onAuthenticationError(errMsgId, errString);
                                // Errors that follow a user dismissal, including the one caused by
                                // the cancellation the dismiss listener triggered, are ignored
                                // because the flag is already set.
                                if(!cancelled) {
                                    signal.cancel();
                                    dialog.dismissOnError();
                                    statusListener.onFailed(errString.toString());
                                }
                            }
                            @Override
                            public void onAuthenticationFailed() {
                                super.onAuthenticationFailed();
                                //未通过时显示可继续
                                dialog.showFailedState();
                            }

                            @Override
                            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                                super.onAuthenticationHelp(helpMsgId, helpString);
                                //提示状态显示
                                dialog.showError(helpString.toString());
                            }

                            @Override
                            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                                super.onAuthenticationSucceeded(result);
                                try {
                                    // Cancelling first stops the sensor and makes the later dialog
                                    // dismissal count as a non-user close, so no onCancelled is
                                    // sent.
                                    signal.cancel();
                                    //验证通过后回调服务器验证
                                    ApiClient.verifyFingerprint(requestId, new ApiClient.ResponseCallback() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            // A body with a non-empty token stores it and
                                            // succeeds, an empty or missing token fails with the
                                            // not-enrolled message, and a response with no body
                                            // object succeeds without a token.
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
                                            //指纹验证弹窗关闭
                                            dialog.dismissPrompt();
                                        }

                                        @Override
                                        public void onFailure(String errCode, ZjEsscException error) {
                                            // The dialog stays open in its failed state while the
                                            // listener gets the code and the exception text. The
                                            // sensor session is already cancelled, so no further
                                            // scan happens.
                                            dialog.showFailedState();
                                            statusListener.onFailed("code: " +errCode+" "+ error.toString());
                                        }
                                    });
                                }catch (Exception e){
                                    // An exception while starting the server call triggers the
                                    // fallback, when one is configured, instead of onFailed; the
                                    // dialog is left as it is.
                                    e.printStackTrace();
                                    if(fallback != null) {
                                        fallback.startFallback(activity);
                                    }
                                }

                            }
                        },
                        null
                );
            }catch (Exception e) {
                e.printStackTrace();
                // The sensor could not be started, so the signal is cancelled first. That keeps
                // the dismissal that follows from being counted as a user cancel before onFailed
                // is reported.
                signal.cancel();
                dialog.dismissOnError();
                statusListener.onFailed(e.toString());
            }
        }
    }
}
