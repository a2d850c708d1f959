package cn.com.norronix.zjessc.fingerprint;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The card SDK's fingerprint check: whether the device can do it (the check itself needs the
 * device's key store, which the JVM host doesn't have).
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintHelperTest {

    @Test
    public void theSupportLevelFollowsTheSensorAndTheEnrolledFingers() {
        ShadowFingerprintManager manager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        manager.setIsHardwareDetected(false);
        assertEquals(FingerprintHelper.SupportLevel.UNSUPPORTED, FingerprintHelper.getSupportLevel(RuntimeEnvironment.getApplication()));
        manager.setIsHardwareDetected(true);
        manager.setDefaultFingerprints(0);
        assertEquals(FingerprintHelper.SupportLevel.NOT_ENROLLED, FingerprintHelper.getSupportLevel(RuntimeEnvironment.getApplication()));
        manager.setDefaultFingerprints(1);
        assertEquals(FingerprintHelper.SupportLevel.ENROLLED, FingerprintHelper.getSupportLevel(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aDeviceWithoutTheFingerprintServiceIsUnsupported() {
        ShadowServiceManager.setServiceAvailability(Context.FINGERPRINT_SERVICE, false);
        assertEquals(FingerprintHelper.SupportLevel.UNSUPPORTED, FingerprintHelper.getSupportLevel(RuntimeEnvironment.getApplication()));
    }
}
