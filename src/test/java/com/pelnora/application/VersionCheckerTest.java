package com.pelnora.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app is version 1.0.0 (manifest); the server's version comes with the start-up active data. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {

    @After
    public void clear() {
        VersionChecker.serverVersion = null;
    }

    @Test
    public void validUnlessTheServerHasANewerVersion() {
        assertTrue(valid(null));
        assertTrue(valid("1.0.0"));
        assertTrue(valid("v0.9.12"));
        assertFalse(valid("1.0.1"));
        assertFalse(valid("1.1"));
    }

    private static boolean valid(String server) {
        VersionChecker.serverVersion = server;
        return VersionChecker.isVersionValid();
    }
}
