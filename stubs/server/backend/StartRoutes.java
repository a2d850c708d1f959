// Part of the backend stand-in: what the app asks for while it starts.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class StartRoutes {
    private StartRoutes() {
    }

    static void register(BackendServer s) {
        // Device registration: the udid (push token or a temporary "#AND#" id) is recorded; a device the
        // backend has blocked is refused.
        s.route("GET", "v2/common/pinit", c -> {
            String udid = c.param("udid");
            if (udid == null || udid.isEmpty()) return Envelope.error(6002, "udid missing");
            if (find(s.store.table("blocked_devices"), "udid", udid) != null) return Envelope.error(6010, "device blocked");
            JSONObject device = new JSONObject();
            device.put("udid", udid);
            device.put("registered_at", System.currentTimeMillis() / 1000);
            s.store.table("devices").add(device);
            return Envelope.ok(device);
        });
        // The variable URLs (start-up ad, district icons, agreement pages), as the store holds them.
        s.route("GET", "common/urls", c -> Envelope.ok(s.store.table("var_urls")));
        // Usage events (5 = the app came to the foreground), counted per device.
        s.route("POST", "point/increase", c -> {
            JSONArray events = s.store.table("point_events");
            JSONObject event = new JSONObject();
            event.put("udid", c.header("udid"));
            event.put("event", Integer.parseInt(c.param("event")));
            events.add(event);
            int count = 0;
            for (Object o : events) if (String.valueOf(c.header("udid")).equals(String.valueOf(((JSONObject) o).get("udid")))) count++;
            return Envelope.ok(count);
        });
        // Activation data: the newest published release and the SMS alarm settings.
        s.route("GET", "common/active", c -> {
            JSONObject active = new JSONObject();
            JSONObject latest = latestRelease(s);
            active.put("version", latest == null ? new JSONObject() : latest);
            JSONArray alarm = s.store.table("alarm_config");
            if (!alarm.isEmpty()) active.putAll(alarm.getJSONObject(0));
            return Envelope.ok(active);
        });
        // The promotion running now: the last one published, or none.
        s.route("GET", "common/activity", c -> {
            JSONArray activities = s.store.table("activities");
            return Envelope.ok(activities.isEmpty() ? null : activities.get(activities.size() - 1));
        });
    }

    private static JSONObject find(JSONArray table, String key, String value) {
        for (Object o : table) if (value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        return null;
    }

    /** The newest published release, or null. */
    static JSONObject latestRelease(BackendServer s) {
        JSONObject latest = null;
        for (Object o : s.store.table("app_releases")) {
            JSONObject r = (JSONObject) o;
            if (latest == null || compareVersions(r.getString("latest"), latest.getString("latest")) > 0) latest = r;
        }
        return latest;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) return d;
        }
        return 0;
    }
}
