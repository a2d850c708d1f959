/*
 * Wraps one SQLite table, offline_cache, whose rows pair an id and a url (together the primary
 * key) with a JSON text. A single process-wide instance, built by getInstance with double-checked
 * locking, owns the open helper. Its public methods are synchronized on that instance, so reads,
 * writes and close do not interleave. SQL errors are logged and turned into null, -1 or a no-op
 * rather than thrown.
 */
package app.offlinecache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class OfflineCache {

    /**
     * This is a version 1 helper. The constructor opens the database at once and runs onCreate
     * itself, which is harmless because the table is created with IF NOT EXISTS. An
     * SQLiteException there is only logged, and later calls try to open the database again.
     */
    static class OfflineCacheHelper extends SQLiteOpenHelper {
        public OfflineCacheHelper(Context context) {
            super(context, "pelnora_offline_cache", null, 1);

            try  {
                SQLiteDatabase db = this.getWritableDatabase();
                onCreate(db);
            } catch (SQLiteException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %1$s (%2$s varchar(100), %3$s varchar(500), %4$s TEXT, PRIMARY KEY(%5$s,%6$s));",
                    "offline_cache",
                    "id",
                    "url",
                    "json",
                    "id",
                    "url"
                    ));

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Created once. Later getInstance calls ignore their context argument.
     */
    private static OfflineCache instance = null;
    private OfflineCacheHelper helper;
    private Context context;

    private OfflineCache(Context context) {
        this.context = context;
        helper = new OfflineCacheHelper(this.context);
    }

    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * building an instance. Only the first caller's context is used.
     */
    public static OfflineCache getInstance(Context context) {
        if (instance == null) {
            synchronized (OfflineCache.class) {
                if (instance == null) {
                    instance = new OfflineCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * 关闭数据库
     */
    public synchronized void close() {
        // Closing the helper does not clear it, so the next getWritableDatabase or
        // getReadableDatabase call reopens the database. CacheStore relies on this by closing
        // after every call.
        if (helper == null) {
            return;
        }

        helper.close();
    }

    /**
     * Returns the json column of the row matching both id and url. It returns an empty string when
     * no row matches or the query fails, and null only when there is no helper.
     */
    public synchronized String getJson(String id, String url) {
        if (helper == null) {
            return null;
        }

        String result = "";

        Cursor cursor = this.queryCursor(id, url);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("json");
                result = cursor.getString(index);
            }
            // Closed here because queryCursor hands ownership of the cursor to its caller.
            cursor.close();
        }
        return result;
    }

    /**
     * Removes every row for the id across all urls. A null id is bound as the string "null" by
     * String.valueOf.
     */
    public synchronized void deleteById(String id) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();

            db.execSQL(String.format("DELETE FROM offline_cache WHERE %1$s=?",
                    "id"), new Object[]{String.valueOf(id)});

        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Uses replace, so saving an existing id and url pair overwrites its json instead of failing
     * on the primary key. The result is the new row id, or -1 on failure.
     */
    public synchronized long save(String id, String url, String json) {

        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("id", id);
            values.put("url", url);
            values.put("json", json);

            long cursor = db.replace("offline_cache", null, values);

            return cursor;
        } catch (SQLException exception) {
            exception.printStackTrace();
            return -1;
        }
    }

    /**
     * Binds id and url as query arguments. Returns null on SQLException, and otherwise an open
     * cursor that the caller must close.
     */
    private Cursor queryCursor(String id, String url) {
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.rawQuery(String.format("SELECT * FROM offline_cache WHERE %1$s=? AND %2$s = ?;",
                     "id",
                     "url"),
                    new String[]{String.valueOf(id), String.valueOf(url)});
            return cursor;
        }
        catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

}
