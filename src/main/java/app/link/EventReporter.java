/*
 * Forwards an integer point event to the shared API instance for reporting.
 */
package app.link;

import app.api.PelnoRaApi;

public class EventReporter {

    public static void reportEvent(int value) {
        PelnoRaApi.getInstance().reportPointEvent(value);
    }
}
