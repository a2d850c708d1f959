// Stand-in for DingTalk share's api factory (DDShareApiFactory). DingTalk is not installed here: the api says so,
// sends nothing and has no answer to hand on.
package d.d.a.a.a;

import android.content.Context;
import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.i_2;

public class a_2 {
    public static d_2 a(Context context, String appId, boolean checkSignature) {
        return new d_2() {
            @Override
            public boolean b() {
                return false;
            }

            @Override
            public boolean a() {
                return false;
            }

            @Override
            public boolean a(i_2 req) {
                return false;
            }

            @Override
            public boolean a(Intent intent, c_2 handler) {
                return false;
            }
        };
    }
}
