package com.pelnora.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The alarm SMS number: the number preset on the domain screen wins over the server's, then 12110. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void presetNumberWinsOverTheActiveOneAndSurvivesARestart() {
        Config.saveActiveAlarmNum("12345");
        assertEquals("12345", Config.NUM_MSG_110);
        Config.savePreAlarmNum("110");
        Config.saveActiveAlarmNum("54321");
        assertEquals("110", Config.NUM_MSG_110);
        Config.savePreDebugMode(1);
        assertTrue(Config.DEBUG_MODE);

        Config.NUM_MSG_110 = null;
        Config.DEBUG_MODE = false;
        Config.initConfig();
        assertEquals("110", Config.NUM_MSG_110);
        assertTrue(Config.DEBUG_MODE);

        Config.savePreAlarmNum("");
        assertEquals("54321", Config.NUM_MSG_110);
        Config.saveActiveAlarmNum("");
        Config.savePreDebugMode(2);
        assertEquals("12110", Config.NUM_MSG_110);
        assertFalse(Config.DEBUG_MODE);
    }
}
