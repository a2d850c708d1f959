/*
 * Serves city lookups from a prebuilt SQLite file shipped as the asset city_list.db. Each public
 * query first calls openDatabase. Until a stored preference flag records a successful copy,
 * openDatabase copies the asset into the app's database directory; it then lazily opens one shared
 * handle and keeps it. findChepaiByCity matches a city name by prefix and returns its chepai
 * value. getCitySections reads every app_citys row ordered by abbr and groups the rows into
 * sections keyed by each item's index.
 */
package app.storage;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.model.CityListContract;
import com.pelnora.ningbo110.model.CityListSection;
import com.pelnora.util.AppSettings;
import com.pelnora.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 城市列表相关的SQLite操作
 */
public class CityListDb {
    private Context context;
    /**
     * Single handle reused by all queries; openDatabase sets it, and closes and clears it after a
     * fresh asset copy so the new file gets reopened.
     */
    private SQLiteDatabase database;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile CityListDb instance;

    private CityListDb() {
        context = PelnoRaApp.getAppContext();
    }

    public static CityListDb getInstance() {
        if (instance == null) {
            synchronized(CityListDb.class) {
                if (instance == null) {
                    instance = new CityListDb();
                }
            }
        }
        return instance;
    }

    private String getPackageName() {
        return context.getPackageName();
    }

    private String getDatabasePath() {
        String path = context.getDatabasePath("city_list.db").getPath();
        return path;
    }

    /**
     * Replaces any existing database file with the bundled asset and returns true only after the
     * copy finishes without an IOException.
     */
    private boolean copyDatabaseFromAssets() {
        File file = new File(getDatabasePath());
        if (file.exists()) {
            file.delete();
        }
        // Creates the databases directory, which need not exist before the first database is
        // opened.
        file.getParentFile().mkdirs();

        // 将db文件从asset存到指定目录
        AssetManager assetMgr = context.getAssets();
        InputStream is = null;
        OutputStream os = null;
        try {
            is = assetMgr.open("city_list.db");
            os = new FileOutputStream(file);
            PathUtil.copyStream(is, os);
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return false;
    }

    private synchronized boolean openDatabase() {
        // The flag is set only after a successful copy, so a failed copy is attempted again on
        // every later open.
        if (!AppSettings.getBoolean(context, "key_city_list_db", false)) {
            if (copyDatabaseFromAssets()) {
                AppSettings.putBoolean(context, "key_city_list_db", true);
                // A handle opened before this copy would still point at the replaced file, so it
                // is dropped and reopened below.
                if (database != null) {
                    database.close();
                    database = null;
                }
            }
        }

        // Opens only once, and later calls reuse the cached handle. openOrCreateDatabase creates
        // an empty file when none exists, so a missing file alone does not make this fail.
        if (database == null) {
            try {
                database = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(), null);
                return true;
            } catch (SQLiteException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * 根据城市名返回车牌号
     */
    public String findChepaiByCity(String cityName) {
        // Returns null when the database cannot be opened, the first matching chepai otherwise,
        // and an empty string when no row matches or the query throws.
        if (!openDatabase()) {
            return null;
        }

        Cursor cursor = null;
        try {
            // The argument is the LIKE subject and name plus % is the pattern, so a row matches
            // when its name is a prefix of cityName: abcd matches a row named ab.
            String sql = "SELECT chepai FROM app_citys WHERE ? like name ||'%';";
            cursor = database.rawQuery(sql, new String[]{cityName});
            if (cursor != null && cursor.getCount() > 0) {
                // When several rows match, only the first row the cursor returns is used.
                cursor.moveToFirst();
                return cursor.getString(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    /**
     * 返回处理过的citys
     */
    public ArrayList<CityListSection> getCitySections() {
        // Returns null when the database cannot be opened, when no usable rows exist, or when the
        // query fails.
        if (!openDatabase()) {
            return null;
        }

        Cursor cursor = null;
        try {
            // Sections appear in the order in which their index is first met in this abbr
            // ordering.
            cursor = database.query("app_citys", null, null, null, null, null, "abbr");
            if (cursor != null) {
                ArrayList<CityListSection> results = new ArrayList<CityListSection>();
                // Maps each index to its section, so rows that share an index join one section
                // even when they are not adjacent.
                HashMap<String, CityListSection> data = new HashMap<String, CityListSection>();
                while (cursor.moveToNext()) {
                    CityListContract.CityItem item = CityListContract.CityItem.fromCursor(cursor);
                    // Rows that fromCursor turns into null are skipped and not counted.
                    if (item != null) {
                        CityListSection pair;
                        // Example: rows with indexes B, B, C in that order give section B with
                        // count 2 and its items in row order, then section C with count 1.
                        if (!data.containsKey(item.index)) {
                            pair = new CityListSection();
                            pair.indexName = item.index;
                            pair.cityItems = new ArrayList<CityListContract.CityItem>();
                            results.add(pair);
                            data.put(item.index, pair);
                        } else {
                            pair = data.get(item.index);
                        }
                        pair.cityItems.add(item);
                        pair.count++;
                    }
                }
                data.clear();
                cursor.close();
                // An empty table yields null rather than an empty list, the same value as a
                // failure.
                if (results.size() == 0) {
                    return null;
                }
                return results;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }
}
