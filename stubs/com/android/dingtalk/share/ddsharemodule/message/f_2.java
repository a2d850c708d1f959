// Stand-in for DingTalk share's text (DDTextMessage): a the text.
package com.android.dingtalk.share.ddsharemodule.message;

public class f_2 implements MediaObject {
    public String a;
}
