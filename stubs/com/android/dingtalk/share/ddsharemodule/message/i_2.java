// Stand-in for DingTalk share's send request (SendMessageToDD.Req): b the message.
package com.android.dingtalk.share.ddsharemodule.message;

public class i_2 extends a_2 {
    public c_2 b;
}
