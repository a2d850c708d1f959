// Stand-in for a DingTalk share request (BaseReq).
package com.android.dingtalk.share.ddsharemodule.message;

public class a_2 {
}
