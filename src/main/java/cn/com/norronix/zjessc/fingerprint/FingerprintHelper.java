/*
 * Entry point that picks an authenticator by Android version and starts a fingerprint check for a
 * server request id. configure stores the prompt config in a static field and returns the
 * singleton, and authenticate relies on that config. authenticate builds a BiometricPrompt flow on
 * API 28 and later or a FingerprintManager flow with the built-in dialog on API 23 to 27. It then
 * makes sure a keystore key exists and reuses one cancellation signal until that signal is
 * cancelled. getSupportLevel and preload are static helpers for checking the sensor and forcing a
 * new key.
 */
package cn.com.norronix.zjessc.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

public class FingerprintHelper {
    //单例
    private static FingerprintHelper instance;
    //弹窗配置
    private static PromptConfig config;
    private Authenticator authenticator;
    private CancellationSignal cancelSignal;

    private FingerprintHelper() {
    }

    /**
     * @see FingerprintHelper.SupportLevel
     */
    public static int getSupportLevel(Context context) {
            // There are three outcomes: no manager or no sensor gives UNSUPPORTED (1), a sensor
            // with nothing enrolled gives NOT_ENROLLED (2), and at least one enrolled fingerprint
            // gives ENROLLED (3).
            FingerprintManager manager = context.getSystemService(FingerprintManager.class);
            //存在指纹传感器
            if (manager != null && manager.isHardwareDetected()) {
                //已注册过至少一个指纹
                if (manager.hasEnrolledFingerprints()) {
                    return SupportLevel.ENROLLED;
                }
                return SupportLevel.NOT_ENROLLED;
            } else {
                //不具备指纹识别条件
                return SupportLevel.UNSUPPORTED;
            }
    }

    //配置config,并返回SDK单例
    static FingerprintHelper configure(PromptConfig config) {
        // The config is static, so the last one configured applies to every later authenticate
        // call on the shared instance.
        FingerprintHelper.config = config;
        return getInstance();
    }

    //创建新的弹窗配置
    public static PromptConfig createConfig() {
        return new PromptConfig();
    }

    //单例
    private static FingerprintHelper getInstance() {
        if (instance == null) {
            synchronized (FingerprintHelper.class) {
                if (instance == null) {
                    instance = new FingerprintHelper();
                }
            }
        }
        return instance;
    }

    //强制重新生成密钥
    public static void preload(Context context) {
        //生成cryptoKey
        CryptoKeyManager.getInstance().ensureKey(context, true);
    }

    //Authenticator认证
    public final void authenticate(Activity activity,final String requestId) {
        // Each call builds a new authenticator, so its listener, fallback handler and dialog texts
        // come from the current config.
        if(Build.VERSION.SDK_INT >= 28) {
            this.authenticator = new BiometricAuthenticator(activity,config,requestId);
        } else if(Build.VERSION.SDK_INT >= 23) {
            this.authenticator = new FingerprintManagerAuthenticator(activity,null,config,requestId);
        }
        // Passing false creates the key only when the preference marker is missing. This runs
        // before authenticate checks the key; the authenticator's constructor only builds an
        // uninitialised cipher.
        CryptoKeyManager.getInstance().ensureKey(FingerprintHelper.config.getContext(), false);
        if(cancelSignal == null ) {
            cancelSignal =new CancellationSignal();
        }
        // A cancelled signal cannot be reset, so it is replaced. A signal from an earlier call
        // that was never cancelled is passed again.
        if(cancelSignal.isCanceled())
            cancelSignal=new CancellationSignal();
        this.authenticator.authenticate(cancelSignal);
    }

    public static final class SupportLevel {
        public static final int UNSUPPORTED = 1;
        public static final int NOT_ENROLLED = 2;
        public static final int ENROLLED = 3;
        private static final int[] VALUES = new int[]{UNSUPPORTED, NOT_ENROLLED, ENROLLED};

        public static int[] values() {
            // values returns a copy, so callers cannot change the shared array.
            return VALUES.clone();
        }

        protected SupportLevel() {
        }
    }
}
