// Stand-in for the social-security-card SDK's page addresses: each names the SDK page that startSdk opens.
package cn.com.norronix.zjessc.tools;

public class ZjBiap {
    private static final ZjBiap INSTANCE = new ZjBiap();

    public final String mainUrl = "main";
    public final String pwdValidate = "pwdValidate";
    public final String smsValidate = "smsValidate";
    public final String faceValidate = "faceValidate";
    public final String qrCode = "qrCode";
    public final String payCode = "payCode";
    public final String workerValidate = "workerValidate";
    public final String scanValidateUrl = "scanValidate";

    public static ZjBiap getInstance() {
        return INSTANCE;
    }
}
