// Stand-in for Tencent XG push's notification look (icons); the stand-in shows no pushed notification.
package com.tencent.android.tpush;

public class XGCustomPushNotificationBuilder {

    public XGCustomPushNotificationBuilder setNotificationLargeIcon(int largeIcon) {
        return this;
    }

    public XGCustomPushNotificationBuilder setSmallIcon(int smallIcon) {
        return this;
    }

    public XGCustomPushNotificationBuilder setIcon(int icon) {
        return this;
    }
}
