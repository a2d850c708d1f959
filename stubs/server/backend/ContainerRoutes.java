// Part of the backend stand-in: what the H5 container's JS-APIs call on the gov SDK's host
// ("gov/"), in the SDK's envelope {"success", "data", "errorCode", "errorMsg"}.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class ContainerRoutes {
    private ContainerRoutes() {
    }

    static void register(BackendServer s) {
        // A picture a page chose (multipart part "file"); the answer is the URL it is kept under.
        s.route("POST", "gov/portal/file/upload", c -> {
            byte[] file = c.files.get("file");
            if (file == null || file.length == 0) return GovRoutes.error("FILE_EMPTY", "文件为空");
            JSONObject row = new JSONObject();
            row.put("id", UUID.randomUUID().toString());
            row.put("size", file.length);
            s.store.table("container_uploads").add(row);
            return GovRoutes.ok("gov/portal/file/" + row.getString("id") + ".jpg");
        });
        // Whether a service may be handled in the app's channel: only the channel's own services.
        s.route("GET", "gov/portal/homology/check", c -> {
            for (Object o : s.store.table("gov_channel_services")) {
                JSONObject row = (JSONObject) o;
                if (row.getString("channelCode").equals(c.param("channelCode"))
                        && row.getString("serviceId").equals(c.param("serviceId"))
                        && row.getString("serviceType").equals(c.param("serviceType"))) {
                    return GovRoutes.ok(true);
                }
            }
            return GovRoutes.ok(false);
        });
    }
}
