package com.alibaba.jupiter.extension.authlevel;

/**
 * Whether the signed-in user may open a portal app's page (its URL names the app).
 */
public interface IAuthLevelService {
    VerifyResult verifyAuthLevel(String url);
}
