/*
 * Holds fixed web page addresses, built once at class load from a hard-coded host and independent
 * of the base URL chosen in ApiUrls.
 */
package app.api;

public class WebUrls {

    private static final String h5BaseUrl = getApiHost() + "/h5/2/app/";
    private static final String nh5BaseUrl = getApiHost() + "/nh5/2/app/";

    /**大转盘*/
    public static final String lotteryUrl = h5BaseUrl + "lottery_9.html";
    /**兑换流量*/
    public static final String exchangeFlowUrl = h5BaseUrl + "exchange_flow.html";
    /**兑换话费*/
    public static final String exchangeTelUrl = h5BaseUrl + "exchange_tel.html";
    /**兑换实物*/
    public static final String exchangeTrueUrl = h5BaseUrl + "exchange_true.html";
    /**积分规则*/
    public static final String pointRuleUrl = h5BaseUrl + "point_rule.html";
    /**实名认证*/
    public static final String nbSmrzUrl = h5BaseUrl + "nb_smrz.html" + "?status=1";


    private static String getApiHost () {
        return "https://api.cityguard.example";
    }

}
