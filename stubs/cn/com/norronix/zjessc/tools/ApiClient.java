// Stand-in for the electronic social-security-card SDK's API client: the card service is not
// available here, so each call fails through the caller's callback.
package cn.com.norronix.zjessc.tools;

public class ApiClient {
    public static void verifyFingerprint(String requestId, ResponseCallback callback) {
        callback.onFailure("-1", new ZjEsscException("社保卡服务暂不可用"));
    }

    public interface ResponseCallback {
        void onSuccess(Object result);

        void onFailure(String errCode, ZjEsscException error);
    }
}
