// Stand-in for DingTalk share's api (IDDShareApi): b() DingTalk installed, a() its share api supported,
// a(req) send, a(intent, handler) hand DingTalk's answer to the handler.
package d.d.a.a.a;

import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.i_2;

public interface d_2 {
    boolean b();

    boolean a();

    boolean a(i_2 req);

    boolean a(Intent intent, c_2 handler);
}
