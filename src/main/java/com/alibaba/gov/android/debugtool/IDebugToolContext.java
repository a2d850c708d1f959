/*
 * The manager state DebugToolManager exposes: the current page URL and the gateway test-URL flag.
 */
package com.alibaba.gov.android.debugtool;

public interface IDebugToolContext {
    String getJupiterUrl();
    boolean isWirelessGatewayTestUrl();
}
