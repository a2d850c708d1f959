// Stand-in for the social-security-card SDK's result callback.
package cn.com.norronix.zjessc.callback;

import cn.com.norronix.zjessc.tools.ZjEsscException;

public interface SdkCallBack {
    void onLoading(boolean show);

    void onResult(String data);

    void onError(String code, ZjEsscException e);
}
