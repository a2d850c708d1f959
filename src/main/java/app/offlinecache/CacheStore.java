/*
 * Stores and reads cached JSON responses keyed by an id and url pair. Each call goes through the
 * shared OfflineCache database and closes it afterward. save skips empty bodies and bodies whose
 * top-level error field is 6001. It can also first remove every row for the id, so only the newest
 * url stays cached for that id.
 */
package app.offlinecache;

import android.content.Context;
import android.text.TextUtils;

import com.pelnora.application.PelnoRaApp;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheStore {

    /**
     * Unparsable JSON only logs its stack trace and is still saved, and a missing error field
     * reads as 0 through optInt. The method returns true when the replace did not report -1.
     */
    public synchronized static boolean  save(String id, String url, String json, boolean delete) {

        if (TextUtils.isEmpty(json)) {
            return false;
        }

        try {
            JSONObject object = new JSONObject(json);
            int error = object.optInt("error");
            // responses carrying error 6001 are not cached
            if (error == 6001) {
                return false;
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }

        Context context = PelnoRaApp.getAppContext();
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(url) || context == null) {
            return false;
        }

        OfflineCache cache = OfflineCache.getInstance(context);

        if (delete) {
            cache.deleteById(id);
        }

        boolean result = cache.save(id, url, json) != -1;

        cache.close();

        return result;
    }

    /**
     * Returns null for an empty id or url. Otherwise it returns what OfflineCache.getJson yields,
     * which is an empty string when no row matches.
     */
    public static String getJson(String id, String url) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(url)) {
            return null;
        }

        Context context = PelnoRaApp.getAppContext();
        OfflineCache cache = OfflineCache.getInstance(context);
        String json = cache.getJson(id, url);
        cache.close();
        return json;
    }

}
