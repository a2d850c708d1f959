// Stand-in for Aliyun push's receiver: the push channel delivers with the broadcast ACTION; its extra "type" says
// what came: "message" (a message with "title" and "content") or "notification" ("title", "content" as the
// summary, and "extraMap", a JSON object of strings).
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

public class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.alibaba.sdk.android.push.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        if ("message".equals(intent.getStringExtra("type"))) {
            onMessage(context, new CPushMessage(title, content));
        } else if ("notification".equals(intent.getStringExtra("type"))) {
            String extras = intent.getStringExtra("extraMap");
            Map<String, String> extraMap = new HashMap<>();
            if (extras != null) {
                for (Map.Entry<String, Object> e : JSON.parseObject(extras).entrySet()) {
                    extraMap.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            onNotification(context, title, content, extraMap);
        }
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
    }
}
