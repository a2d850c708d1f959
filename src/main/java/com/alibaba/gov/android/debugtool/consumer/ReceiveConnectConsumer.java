/*
 * Marks the connection as established by setting receiveConnected on the DebugToolManager
 * singleton when the exact text "minimum-version:connected" arrives.
 */
package com.alibaba.gov.android.debugtool.consumer;

import android.text.TextUtils;

import com.alibaba.gov.android.debugtool.DebugToolManager;
import com.alibaba.gov.android.debugtool.IDebugToolContext;

/**
 * 收到已连接消息后标记连接状态
 */
public class ReceiveConnectConsumer implements IDebugToolConsumer {
    @Override
    public boolean isConsumer(String command) {
        return TextUtils.equals(command, "minimum-version:connected");
    }

    @Override
    public void consume(IDebugToolContext context, String command, ConsumeCallback callback) {
        // No reply is sent; the callback is left unused for this command.
        DebugToolManager.getInstance().receiveConnected = true;
    }
}
