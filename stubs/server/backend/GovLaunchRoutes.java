// Part of the backend stand-in: what the gov SDK's launch and tools call (its splash, the upgrade
// check and the log upload), in the SDK's envelope; the gateway apis through GovRoutes' gateway.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

final class GovLaunchRoutes {
    private GovLaunchRoutes() {
    }

    static void register(BackendServer s) {
        // The app's current splash.
        s.route("POST", "gov/wireless/endpoint/portal/app/splash/getSplashInfo", c -> {
            JSONObject row = AccountRoutes.row(s.store.table("gov_splash"), "appId", JSON.parseObject(c.text()).getString("appId"));
            return row == null ? GovRoutes.error("APP_NOT_FOUND", "应用不存在") : GovRoutes.ok(row.getJSONObject("splash"));
        });
        // A file (the log): kept, its url answered.
        s.route("POST", "gov/wireless/endpoint/portal/file/upload", c -> {
            byte[] file = c.files.get("file");
            if (file == null) return GovRoutes.error("FILE_EMPTY", "文件为空");
            JSONObject row = new JSONObject();
            row.put("url", "gov/files/" + (s.store.table("gov_files").size() + 1));
            row.put("content", new String(file, "UTF-8"));
            s.store.table("gov_files").add(row);
            return GovRoutes.ok(row.getString("url"));
        });
        // The upgrade the app is offered: none when it runs the offered version already.
        GovRoutes.GATEWAY_APIS.put("mgop.alibaba.endpointcenter.getUpgradeMsg", (server, param) -> {
            JSONObject row = AccountRoutes.row(server.store.table("gov_upgrade"), "appId", param.getString("appId"));
            if (row == null) return GovRoutes.error("APP_NOT_FOUND", "应用不存在");
            return GovRoutes.ok(row.getString("appVersion").equals(param.getString("versionName")) ? new JSONObject() : row);
        });
        // Records an uploaded log of a device.
        GovRoutes.GATEWAY_APIS.put("mgop.alibaba.portal.log.insertLog", (server, param) -> {
            if (AccountRoutes.row(server.store.table("gov_files"), "url", param.getString("logContentUrls")) == null) {
                return GovRoutes.error("FILE_NOT_FOUND", "日志文件不存在");
            }
            server.store.table("gov_logs").add(param);
            return GovRoutes.ok(true);
        });
    }
}
