/*
 * Holds an error code and message that populate reads from a JSON object.
 */
package app.net.response;

import org.json.JSONObject;

public class ApiResponse {

    public static final int UNKNOWN = 0x5009;

    public int errorCode;
    public String message;

    public static void populate(ApiResponse r, JSONObject data) {
        if (data != null && r != null) {
            // Without a usable "error" value the code becomes UNKNOWN.
            r.errorCode = data.optInt("error", ApiResponse.UNKNOWN);
            r.message = data.optString("message");
        }
    }
}
