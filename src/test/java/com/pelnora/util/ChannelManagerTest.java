package com.pelnora.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    @Test
    public void channelComesFromTheShippedAssetAndIsSentAsPid() {
        assertEquals("official", ChannelManager.getInstance(RuntimeEnvironment.getApplication()).getChannel());
        assertEquals("official", AppInfoUtils.getPid());
    }
}
