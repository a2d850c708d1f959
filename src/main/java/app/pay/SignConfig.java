/*
 * Builds a timestamp, a parameter map from it and a sign string once, when the interface is
 * initialized, so every reader sees those same fixed values.
 */
package app.pay;

import com.pelnora.util.SignUtils;

import java.util.Map;

public interface SignConfig {
    /**
     * 当前时间戳
     */
    String timestamp = System.currentTimeMillis() + "";

    /**
     * 构建签名参数
     */
    Map<String, String> signParams = SignUtils.buildParams("YOUR_PARTNER_ID", "YOUR_APP_ID", timestamp, false);
    /**
     * 获取签名字符串
     */
    String sign = SignUtils.buildSign(signParams);
}
