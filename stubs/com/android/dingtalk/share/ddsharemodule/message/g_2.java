// Stand-in for DingTalk share's web page (DDWebpageMessage): a the page's url.
package com.android.dingtalk.share.ddsharemodule.message;

public class g_2 implements MediaObject {
    public String a;
}
