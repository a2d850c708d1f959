/*
 * Opens a URL carried in a "web:" command by passing it to the Jupiter service with the
 * application context; no reply is sent through the callback.
 */
package com.alibaba.gov.android.debugtool.consumer;

import android.text.TextUtils;

import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.debugtool.IDebugToolContext;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 处理web指令
 */
public class WebCommandConsumer implements IDebugToolConsumer {

    @Override
    public boolean isConsumer(String command) {
        // Matches "web:" anywhere in the text, not only at the start.
        return !TextUtils.isEmpty(command) && command.contains("web:");
    }

    @Override
    public void consume(IDebugToolContext context, String command, ConsumeCallback callback) {
        // Takes everything after the first colon; e.g. "web:page/a?x=1" gives "page/a?x=1". If no
        // service is registered, nothing is opened.
        String url = command.substring(command.indexOf(":") + 1);
        IJupiterService jupiterService = (IJupiterService) ServiceManager.getInstance().getService(IJupiterService.class.getName());
        if (jupiterService != null) {
            jupiterService.startUrl(ApplicationAgent.getApplication(), url, null);
        }
    }
}
