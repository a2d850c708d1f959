// Stand-in for the electronic social-security-card SDK: an event published on its bus.
package cn.com.norronix.zjessc.tools;

public class EventData {
    public final String key;
    public final Object data;

    public EventData(String key, Object data) {
        this.key = key;
        this.data = data;
    }
}
