// Stand-in for the electronic social-security-card SDK: the key of an event of its bus (name,
// priority level, registration sequence).
package cn.com.norronix.zjessc.tools;

import java.util.Objects;

public class EventKey {
    public final String key;
    public final int level;
    public final long sequence;

    public EventKey(String key, int level, long sequence) {
        this.key = key;
        this.level = level;
        this.sequence = sequence;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EventKey)) {
            return false;
        }
        EventKey other = (EventKey) o;
        return key.equals(other.key) && level == other.level && sequence == other.sequence;
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, level, sequence);
    }
}
