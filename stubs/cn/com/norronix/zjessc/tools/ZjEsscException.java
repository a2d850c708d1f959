// Stand-in for the social-security-card SDK's error.
package cn.com.norronix.zjessc.tools;

public class ZjEsscException extends Exception {
    public ZjEsscException(String message) {
        super(message);
    }
}
