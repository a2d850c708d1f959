// Part of the backend stand-in: api2 guardian calls (who watches the signed-in account, requests, invite QR code, tracks).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

final class Api2PeopleRoutes {
    private Api2PeopleRoutes() {
    }

    static void register(BackendServer s) {
        // The account's guardians, each with its public profile and the state of both requests.
        s.route("GET", "user/observers", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONArray list = new JSONArray();
            for (Object o : s.store.table("guardians")) {
                JSONObject g = (JSONObject) o;
                if (!g.getString("target_uid").equals(a.getString("uid"))) continue;
                JSONObject observer = Api2AccountRoutes.find(s.store.table("accounts"), "uid", g.getString("observer_uid"));
                list.add(relation(observer, g.getIntValue("observer_status"), g.getIntValue("target_status")));
            }
            return Envelope.ok(list);
        });
        // Another user as the signed-in account sees them: profile and the guardian requests between the two.
        s.route("GET", "user/{userId}", c -> {
            JSONObject other = Api2AccountRoutes.find(s.store.table("accounts"), "uid", c.path("userId"));
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (other == null) return null;
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONObject g = guardian(s, a.getString("uid"), other.getString("uid"));
            return Envelope.ok(relation(other, g == null ? 0 : g.getIntValue("observer_status"), g == null ? 0 : g.getIntValue("target_status")));
        });
        // The account accepts the user who asked to watch over it.
        s.route("POST", "guardian/audit/{uid}", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            JSONObject g = guardian(s, a.getString("uid"), c.path("uid"));
            if (g == null || g.getIntValue("observer_status") != 1) return Envelope.error(6090, "没有待确认的请求");
            g.put("observer_status", 2);
            g.put("pos", c.param("pos"));
            return Envelope.ok(relation(Api2AccountRoutes.find(s.store.table("accounts"), "uid", c.path("uid")), 2, g.getIntValue("target_status")));
        });
        // A move's track since from_time (seconds), for its owner and the owner's guardians.
        s.route("GET", "move/{moveId}/locs", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            JSONObject move = Api2AccountRoutes.find(s.store.table("move_tracks"), "move_id", c.path("moveId"));
            if (a == null) return AccountRoutes.refusal(s, c);
            if (move == null) return Envelope.error(6100, "行程不存在");
            JSONObject g = guardian(s, move.getString("uid"), a.getString("uid"));
            if (!move.getString("uid").equals(a.getString("uid")) && (g == null || g.getIntValue("observer_status") != 2)) {
                return Envelope.error(6101, "无权查看该行程");
            }
            long from = Long.parseLong(c.param("from_time"));
            JSONArray track = new JSONArray();
            for (Object o : move.getJSONArray("points")) {
                if (((JSONObject) o).getJSONObject("pos").getLongValue("time") > from) track.add(o);
            }
            JSONObject info = (JSONObject) move.clone();
            info.remove("points");
            info.put("target_user", relation(Api2AccountRoutes.find(s.store.table("accounts"), "uid", move.getString("uid")), 0, 0).getJSONObject("user_info"));
            JSONObject history = new JSONObject();
            history.put("move_info", info);
            history.put("pos_track", track);
            return Envelope.ok(history);
        });
        // The account's invite QR code (a link with its uid), drawn in the colour asked for, as a PNG.
        s.route("GET", "guardian/qrcode", c -> {
            JSONObject a = Api2AccountRoutes.account(s, c);
            if (a == null) return AccountRoutes.refusal(s, c);
            String[] rgb = c.param("rgb").split(",");
            int colour = 0xff000000 | Integer.parseInt(rgb[0]) << 16 | Integer.parseInt(rgb[1]) << 8 | Integer.parseInt(rgb[2]);
            BitMatrix m = new QRCodeWriter().encode("http://invite.cityguard.example/u/" + a.getString("uid"), BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) image.setRGB(x, y, m.get(x, y) ? colour : 0xffffffff);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        });
    }

    /** The guardian row where observerUid watches (or asked to watch) targetUid. */
    static JSONObject guardian(BackendServer s, String targetUid, String observerUid) {
        for (Object o : s.store.table("guardians")) {
            JSONObject g = (JSONObject) o;
            if (g.getString("target_uid").equals(targetUid) && g.getString("observer_uid").equals(observerUid)) return g;
        }
        return null;
    }

    static JSONObject relation(JSONObject account, int observerStatus, int targetStatus) {
        JSONObject user = new JSONObject();
        user.put("user_id", account.getString("uid"));
        user.put("user_name", account.getString("user_name"));
        user.put("user_phone", account.getString("user_phone"));
        user.put("gender", account.getIntValue("gender"));
        JSONObject relation = new JSONObject();
        relation.put("observer_status", observerStatus);
        relation.put("target_status", targetStatus);
        JSONObject item = new JSONObject();
        item.put("user_info", user);
        item.put("relation", relation);
        return item;
    }
}
