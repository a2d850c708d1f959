// Stand-in for the electronic social-security-card SDK: the card service is not available here, so startSdk answers
// with an error through the caller's callback.
package cn.com.norronix.zjessc;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import cn.com.norronix.zjessc.callback.SdkCallBack;
import cn.com.norronix.zjessc.tools.ZjEsscException;

public class ZjEsscSDK {
    private static final Config CONFIG = new Config();

    /** The SDK's session: the token a passed fingerprint check gives. */
    public static Config getConfig() {
        return CONFIG;
    }

    public static class Config {
        public String token;
    }

    public static void init(boolean debug, Application application, String channelNo) {
    }

    public static void setTitleColor(String color) {
    }

    public static void setTextColor(String color) {
    }

    public static void setLogDebug(boolean logDebug) {
    }

    public static void startSdk(Activity activity, String idCard, String name, String url, String sign,
                                final SdkCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(false);
                callBack.onError("-1", new ZjEsscException("社保卡服务暂不可用"));
            }
        });
    }
}
