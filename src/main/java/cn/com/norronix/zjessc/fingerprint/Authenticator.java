package cn.com.norronix.zjessc.fingerprint;

import android.os.CancellationSignal;

/**
 * One way of checking the user's fingerprint (BiometricPrompt, or FingerprintManager with the SDK's
 * dialog); the signal ends the check.
 */
interface Authenticator {
    void authenticate(CancellationSignal signal);
}
