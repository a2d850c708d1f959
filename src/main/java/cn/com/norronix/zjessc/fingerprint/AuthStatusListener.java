package cn.com.norronix.zjessc.fingerprint;

/**
 * Told how a fingerprint check ended.
 */
public interface AuthStatusListener {
    void onSucceeded();

    void onFailed(String message);

    void onCancelled();
}
