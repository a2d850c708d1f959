package com.alibaba.jupiter.extension.sso;

/**
 * Gives the SSO service the signed-in person's name and id-card number.
 */
public interface ISSOAccountProvider {
    String getUserName();

    String getIdCard();
}
