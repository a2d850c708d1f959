package com.alibaba.gov.android.crash;

import static org.junit.Assert.assertTrue;

import com.alibaba.gov.android.launch.GovLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import backend.BackendRule;

/**
 * The crash module, loaded by GovLauncher, starts the analytics SDK with the module config's
 * "crash" key and channel.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashServiceModuleTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theAnalyticsStartWithTheConfiguredKeyAndChannel() {
        GovLauncher.init(RuntimeEnvironment.getApplication());
        assertTrue(ShadowLog.getLogsForTag("UMConfigure").stream()
                .anyMatch(log -> log.msg.contains("appkey=ningbo110-umeng channel=ningbo110")));
    }
}
