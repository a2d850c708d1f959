package com.alibaba.jupiter.extension.tool;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers of the extension's requests to the portal: the signed-in user's session.
 */
public class HeaderTools {
    public static Map<String, String> getCommonHeader() {
        Map<String, String> headers = new HashMap<>();
        String token = UserTools.getToken();
        if (token != null) {
            headers.put("sessionId", token);
            headers.put("sid", token);
        }
        return headers;
    }
}
