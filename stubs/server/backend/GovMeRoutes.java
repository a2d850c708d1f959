// Part of the backend stand-in: the gov SDK's user centre, in the SDK's envelope: a gov account's
// password change, avatar and feedback, the account found by its session (the user's token). The
// "Me" page itself is a template page (tesseract_pages, PERSON_HOME) that TesseractRoutes serves.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

final class GovMeRoutes {
    private GovMeRoutes() {
    }

    static void register(BackendServer s) {
        s.route("POST", "gov/usercenter/password", c -> password(s, JSON.parseObject(c.text()), "oldpwd", "password"));
        s.route("POST", "gov/usercenter/password4legal", c -> password(s, JSON.parseObject(c.text()), "oriPassword", "newPassword"));
        // The picture becomes the account's avatar, at a url of its own.
        s.route("POST", "gov/usercenter/avatar", c -> {
            JSONObject account = GovLoginRoutes.accountOf(s, c.header("token"));
            if (account == null) return GovRoutes.error("401", "请先登录");
            byte[] picture = c.files.get("headpicture");
            if (picture == null || picture.length == 0) return GovRoutes.error("FILE_EMPTY", "文件为空");
            JSONObject file = new JSONObject();
            file.put("url", "gov/files/" + (s.store.table("gov_files").size() + 1));
            file.put("size", picture.length);
            s.store.table("gov_files").add(file);
            account.put("avatar", file.getString("url"));
            return GovRoutes.ok(file.getString("url"));
        });
        s.route("POST", "gov/usercenter/feedback", c -> {
            JSONObject account = GovLoginRoutes.accountOf(s, c.param("token"));
            if (account == null) return GovRoutes.error("401", "请先登录");
            JSONObject row = new JSONObject();
            row.put("userId", account.getString("userId"));
            row.put("city", c.param("city"));
            row.put("content", c.param("content"));
            s.store.table("gov_feedback").add(row);
            return GovRoutes.ok(true);
        });
    }

    /** Sets the new password when the old one is the account's. */
    private static String password(BackendServer s, JSONObject body, String oldName, String newName) {
        JSONObject account = GovLoginRoutes.accountOf(s, body.getString("token"));
        if (account == null) return GovRoutes.error("401", "请先登录");
        if (!body.getString(oldName).equals(account.getString("password"))) return GovRoutes.error("PASSWORD_WRONG", "原密码错误");
        account.put("password", body.getString(newName));
        return GovRoutes.ok(true);
    }
}
