// Stand-in for DingTalk share's event handler (IDDAPIEventHandler).
package d.d.a.a.a;

import com.android.dingtalk.share.ddsharemodule.message.a_2;
import com.android.dingtalk.share.ddsharemodule.message.b_2;

public interface c_2 {
    void onReq(a_2 req);

    void onResp(b_2 resp);
}
