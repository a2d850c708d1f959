package lib.fingerprint.android.core.identify;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import lib.fingerprint.android.core.identify.base.FingerprintBase;

/**
 * Checks the user's fingerprint with the system fingerprint reader.
 */
public class FingerprintHelper extends FingerprintBase {

    /** Error id reported when the allowed number of tries is used up. */
    public static final int ERROR_TOO_MANY_TRIES = 1001;

    private final FingerprintManager manager;
    private CancellationSignal cancellationSignal;

    public FingerprintHelper(Context context) {
        manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public boolean isFingerprintEnrolled() {
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    /** Listens for fingers until one matches, maxTries fail, or cancelIdentify is called. */
    public void startIdentify(final int maxTries, final AuthListener listener) {
        if (!isFingerprintEnrolled()) {
            return;
        }
        cancelIdentify();
        cancellationSignal = new CancellationSignal();
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            private int failures;

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                listener.onAuthenticationSucceeded("");
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                listener.onAuthenticationError(errorCode, String.valueOf(errString));
            }

            @Override
            public void onAuthenticationFailed() {
                listener.onAuthenticationFailed();
                if (++failures >= maxTries) {
                    cancelIdentify();
                    listener.onAuthenticationError(ERROR_TOO_MANY_TRIES, "指纹验证失败次数过多");
                }
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                listener.onAuthenticationHelp(helpCode, String.valueOf(helpString));
            }
        }, null);
    }

    public void cancelIdentify() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
