package lib.fingerprint.android.core.identify.base;

/**
 * What a fingerprint check reports.
 */
public abstract class FingerprintBase {

    public interface AuthListener {

        void onAuthenticationSucceeded(String result);

        /** The check stopped: a hardware error, a lock-out, or too many failed tries. */
        void onAuthenticationError(int errMsgId, String errString);

        /** A finger was read but did not match. */
        void onAuthenticationFailed();

        void onAuthenticationHelp(int helpMsgId, String helpString);
    }
}
