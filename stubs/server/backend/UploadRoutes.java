// Part of the backend stand-in: uploads (multipart files, move evidence, COS temporary credentials and objects).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;

final class UploadRoutes {
    private UploadRoutes() {
    }

    static void register(BackendServer s) {
        // One image or video per call; the answer is the id the file is kept under.
        s.route("POST", "upload", c -> {
            byte[] file = c.files.get("file");
            if (file == null || file.length == 0) return Envelope.error(6080, "文件为空");
            return Envelope.ok(keep(s, "uploads", c, "file", file).getString("file_id"));
        });
        // Evidence of a move: a file in part "data", or the text of a typed report (type 4).
        s.route("POST", "move/{moveId}/upload", c -> {
            JSONObject row = keep(s, "move_files", c, "data", c.files.get("data"));
            row.put("move_id", c.path("moveId"));
            return Envelope.ok(row);
        });
        // Temporary COS credentials, answered as the bare bean (no envelope); valid for 30 minutes.
        s.route("GET", "upload/cos/auth", c -> {
            long now = System.currentTimeMillis() / 1000;
            JSONObject credentials = new JSONObject();
            credentials.put("tmpSecretId", UUID.randomUUID().toString());
            credentials.put("tmpSecretKey", UUID.randomUUID().toString());
            credentials.put("sessionToken", UUID.randomUUID().toString());
            JSONObject auth = new JSONObject();
            auth.put("credentials", credentials);
            auth.put("startTime", now);
            auth.put("expiredTime", now + 1800);
            s.store.table("cos_credentials").add(auth);
            return auth.toJSONString();
        });
        // An object PUT into the bucket, accepted only with a session token this stand-in issued and still valid.
        s.route("PUT", "cos/{bucket}/alarm/alarmapp/{name}", c -> {
            JSONObject auth = null;
            for (Object o : s.store.table("cos_credentials")) {
                JSONObject a = (JSONObject) o;
                if (a.getJSONObject("credentials").getString("sessionToken").equals(c.header("x-cos-security-token"))) auth = a;
            }
            if (auth == null || auth.getLongValue("expiredTime") < System.currentTimeMillis() / 1000) {
                return Envelope.error(403, "AccessDenied");
            }
            JSONObject object = new JSONObject();
            object.put("key", c.path("bucket") + "/alarm/alarmapp/" + c.path("name"));
            object.put("bytes", c.body);
            s.store.table("cos_objects").add(object);
            return "";
        });
    }

    /** Keeps an uploaded file with the text fields that came with it, under a new file_id. */
    private static JSONObject keep(BackendServer s, String table, Call c, String part, byte[] file) {
        JSONObject row = new JSONObject();
        for (Map.Entry<String, String> p : c.params.entrySet()) row.put(p.getKey(), p.getValue());
        row.put("file_id", "f" + (s.store.table("uploads").size() + s.store.table("move_files").size() + 1));
        row.put(part, file);
        s.store.table(table).add(row);
        return row;
    }
}
