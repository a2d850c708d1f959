/*
 * Keeps an environment flag switched by "gatewayChangeEnv:<n>" commands, and
 * isWirelessGatewayTestUrl reports whether the last parsed command chose environment 1.
 */
package com.alibaba.gov.android.debugtool.consumer;

import android.text.TextUtils;

import com.alibaba.gov.android.debugtool.IDebugToolContext;

public class WirelessGatewayConsumer implements IDebugToolConsumer {

    private boolean isTestUrl = false;

    @Override
    public boolean isConsumer(String command) {
        return !TextUtils.isEmpty(command) && command.contains("gatewayChangeEnv:");
    }

    @Override
    public void consume(IDebugToolContext context, String command, ConsumeCallback callback) {

        try {
            // 17 is the length of "gatewayChangeEnv:", so for "gatewayChangeEnv:1" the parsed
            // value is 1 and the flag becomes true. Any other number clears the flag, and text
            // that does not parse leaves it unchanged.
            int envType = Integer.parseInt(command.substring(17));
            isTestUrl = envType == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isWirelessGatewayTestUrl() {
        return isTestUrl;
    }
}
