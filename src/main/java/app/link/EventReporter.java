package app.link;

import app.api.ApiClient;

public class EventReporter {

    /**
     * Passes the value straight to the API client without checking it.
     */
    public static void reportEvent(int value) {
        ApiClient.getInstance().reportPointEvent(value);
    }
}
