// Stand-in for DingTalk share's answer (BaseResp): a the error code (0: shared), b the error text.
package com.android.dingtalk.share.ddsharemodule.message;

public class b_2 {
    public int a;
    public String b;
}
