package com.alibaba.gov.android.debugtool.consumer;

import com.alibaba.gov.android.debugtool.IDebugToolContext;

/**
 * One command of the debug tool's socket: the first consumer that takes a message handles it and
 * may answer through the callback.
 */
public interface IDebugToolConsumer {
    boolean isConsumer(String command);

    void consume(IDebugToolContext context, String command, ConsumeCallback callback);

    interface ConsumeCallback {
        void callback(String message);
    }
}
