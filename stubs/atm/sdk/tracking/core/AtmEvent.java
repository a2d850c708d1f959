// Stand-in for the ATM tracking SDK (closed): one event as the app builds it.
package atm.sdk.tracking.core;

import java.util.Map;

public class AtmEvent {
    private int eventId;
    private String pageName;
    private String eventCode;
    private Map<String, String> properties;

    public AtmEvent() {
    }

    public AtmEvent(int eventId, String pageName, String eventCode, Map<String, String> properties) {
        this.eventId = eventId;
        this.pageName = pageName;
        this.eventCode = eventCode;
        this.properties = properties;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }
}
