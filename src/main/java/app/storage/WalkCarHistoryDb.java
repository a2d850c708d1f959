/*
 * Keeps a small string key-value store in the common_string_db table of mobile110.db: id is the
 * primary key, content holds the value and latest_time holds the write time. putString and
 * getString handle raw strings. The history methods turn a WalkCarHistory into JSON with Gson and
 * store it under fixed ids, one for car destinations and one for night-walk destinations. Every
 * write replaces any existing value for its id, so each id keeps at most one entry.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.model.CommonDBModel;
import com.pelnora.ningbo110.model.WalkCarHistory;

public class WalkCarHistoryDb {
    private CommonDbHelper dbHelper;
    private static WalkCarHistoryDb instance;

    /**
     * Public, so instances built here do not share the lock that the getInstance instance gives
     * its synchronized methods.
     */
    public WalkCarHistoryDb(Context context) {
        dbHelper = new CommonDbHelper(context);
    }

    public static WalkCarHistoryDb getInstance() {
        if (instance == null) {
            synchronized(WalkCarHistoryDb.class) {
                if (instance == null) {
                    instance = new WalkCarHistoryDb(PelnoRaApp.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * 保存字符串到数据库
     * @param id
     * @param content
     */
    public synchronized void putString(String id, String content) {
        CommonDBModel model = new CommonDBModel();
        model.id = id;
        model.content = content;
        // The timestamp is stored as decimal text in latest_time, and queryCommonModel parses it
        // back.
        model.updateTime = System.currentTimeMillis();
        insertCommonModel(model);
    }

    /**
     * 获取id对应的字符串
     * @param id
     * @return 不存在时返回空字符串
     */
    public synchronized String getString(String id) {
        // A missing row, an empty id or a read failure gives an empty string; a stored null
        // content comes back as null.
        CommonDBModel commonDBModel = queryCommonModel(id);
        if (commonDBModel == null){
            return "";
        } else {
            return commonDBModel.content;
        }
    }

    public synchronized WalkCarHistory getCarDestinationHistory() {
        return getHistoryByType("id_by_car_destination");
    }

    public synchronized WalkCarHistory getWalkNightDestinationHistory() {
        return getHistoryByType("id_walk_night_destination");
    }

    /**
     * Not synchronized, unlike its wrappers; returns null when no entry or an empty content
     * exists, and malformed JSON makes Gson throw, which is not caught here.
     */
    public WalkCarHistory getHistoryByType(String type) {
        CommonDBModel commonDBModel = queryCommonModel(type);
        if (commonDBModel != null && !TextUtils.isEmpty(commonDBModel.content)) {
            Gson gson = new Gson();
            WalkCarHistory history = gson.fromJson(commonDBModel.content, WalkCarHistory.class);
            return history;
        }
        return null;
    }

    public synchronized void clearCarDestinationHistory() {
        deleteCommonString("id_by_car_destination");
    }

    public synchronized void clearWalkNightDestinationHistory() {
        deleteCommonString("id_walk_night_destination");
    }

    public synchronized void saveCarDestinationHistory(WalkCarHistory history) {
        saveHistory(history, "id_by_car_destination");
    }

    public synchronized void saveWalkNightDestinationHistory(WalkCarHistory history) {
        saveHistory(history, "id_walk_night_destination");
    }

    /**
     * A null history is ignored, so any existing entry for the type stays.
     */
    public synchronized void saveHistory(WalkCarHistory history, String type) {
        if (history == null) {
            return;
        }

        CommonDBModel model = new CommonDBModel();
        model.id = type;
        Gson gson = new Gson();
        // Example: saving under id_by_car_destination replaces the previous JSON for that id, and
        // getCarDestinationHistory parses it back.
        model.content = gson.toJson(history);
        model.updateTime = System.currentTimeMillis();
        insertCommonModel(model);
    }

    private CommonDBModel queryCommonModel(String id) {
        // Null or empty ids never reach the query.
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        Cursor cursor = null;
        CommonDBModel result = null;
        try {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            String sqlStr = String.format("SELECT * FROM common_string_db WHERE %1$s = ?;",
                    CommonDbHelper.CommonStringContract.COL_ID);
            cursor = database.rawQuery(sqlStr, new String[]{id});
            if (cursor != null) {
                // moveToFirst runs before the count check; with zero rows it just fails and null
                // is returned.
                cursor.moveToFirst();
                if (cursor.getCount() == 0) {
                    cursor.close();
                    return null;
                }

                result = new CommonDBModel();
                result.id = cursor.getString(cursor.getColumnIndex(CommonDbHelper.CommonStringContract.COL_ID));
                result.content = cursor.getString(cursor.getColumnIndex(CommonDbHelper.CommonStringContract.COL_CONTENT));
                // An empty latest_time leaves updateTime at its default; non-numeric text throws
                // into the catch below, which makes the method return null.
                String updateTimeStr = cursor.getString(cursor.getColumnIndex(CommonDbHelper.CommonStringContract.COL_UPDATE_TIME));
                if (!TextUtils.isEmpty(updateTimeStr)) {
                    result.updateTime = Long.parseLong(updateTimeStr);
                }
                cursor.close();
                return result;
            }
        } catch (Exception ex) {
            // The cursor is closed here only on failure, because the success paths above close it
            // themselves.
            if (cursor != null) {
                cursor.close();
            }
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Deletes the row with this id; an unknown id deletes nothing.
     */
    public synchronized void deleteCommonString(String id) {
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            String sqlString = String.format("DELETE FROM common_string_db WHERE %1$s=?",
                    CommonDbHelper.CommonStringContract.COL_ID
            );
            database.execSQL(sqlString, new Object[]{id});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void insertCommonModel(CommonDBModel model) {
        // Models without an id are dropped without writing.
        if (model == null || TextUtils.isEmpty(model.id)) {
            return;
        }

        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(CommonDbHelper.CommonStringContract.COL_ID, model.id);
            values.put(CommonDbHelper.CommonStringContract.COL_CONTENT, model.content);
            // updateTime is written as a string to match the varchar latest_time column.
            values.put(CommonDbHelper.CommonStringContract.COL_UPDATE_TIME, String.valueOf(model.updateTime));
            // With id as the primary key, CONFLICT_REPLACE turns a second write for the same id
            // into an overwrite.
            database.insertWithOnConflict(CommonDbHelper.CommonStringContract.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    static class CommonDbHelper extends SQLiteOpenHelper {

        private static final int DATABASE_VERSION = 1;
        /**
         * Same file as LicenseHistoryDb.LicenseDBHelper, so both helpers share one stored version.
         */
        private static final String DATABASE_FILE = "mobile110.db";

        public CommonDbHelper(Context context) {
            super(context, DATABASE_FILE, null, DATABASE_VERSION);
            try {
                // SQLiteOpenHelper runs onCreate only for a new file, and the other helper may
                // have created it first; IF NOT EXISTS makes repeated calls no-ops.
                SQLiteDatabase db = this.getWritableDatabase();
                onCreate(db);
            } catch (SQLiteException ex) {
                ex.printStackTrace();
            }
        }

        public static abstract class CommonStringContract implements BaseColumns {
            public static final String TABLE_NAME = "common_string_db";
            public static final String COL_ID = "id";
            public static final String COL_UPDATE_TIME = "latest_time";
            public static final String COL_CONTENT = "content";
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The %5$S conversion upper-cases the key to ID, which SQLite still matches to the id
            // column.
            String sqlString = String.format("CREATE TABLE IF NOT EXISTS %1$s (%2$s varchar(20), %3$s varchar(10), %4$s TEXT, PRIMARY KEY(%5$S));",
                    CommonStringContract.TABLE_NAME,
                    CommonStringContract.COL_ID,
                    CommonStringContract.COL_UPDATE_TIME,
                    CommonStringContract.COL_CONTENT,
                    CommonStringContract.COL_ID
            );
            db.execSQL(sqlString);
        }

        /**
         * Empty: at version 1 there are no upgrade steps.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
