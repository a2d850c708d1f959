// Stand-in for what a DingTalk share message carries (text or web page).
package com.android.dingtalk.share.ddsharemodule.message;

public interface MediaObject {
}
