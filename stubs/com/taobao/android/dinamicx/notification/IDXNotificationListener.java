// Stand-in for DinamicX (closed renderer): told when template downloads end.
package com.taobao.android.dinamicx.notification;

public interface IDXNotificationListener {
    void onNotificationListener(DXNotificationResult result);
}
