/*
 * Answers the exact command "ping" with "pong" through the callback, so the other side can check
 * that the connection is alive; no other text matches.
 */
package com.alibaba.gov.android.debugtool.consumer;

import android.text.TextUtils;

import com.alibaba.gov.android.debugtool.IDebugToolContext;

/**
 * 用来检测是否连接上
 * 或者服务端是否还存活
 */
public class PingConsumer implements IDebugToolConsumer {
    @Override
    public boolean isConsumer(String command) {
        return TextUtils.equals(command, "ping");
    }

    @Override
    public void consume(IDebugToolContext context, String command, ConsumeCallback callback) {
        callback.callback("pong");
    }
}
