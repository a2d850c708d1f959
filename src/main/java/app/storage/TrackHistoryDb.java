/*
 * Keeps one pair of timestamps per string id in the track_history_time table of mobile110.db,
 * reached through a lazily created shared instance. saveTrackTime inserts or replaces the row for
 * an id, and loadTrackTime reads it back. loadTrackTime returns null for an empty id, a missing
 * row or any error. Both methods are synchronized on the instance, so a read and a write do not
 * interleave, and each prints and swallows exceptions.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.pelnora.application.PelnoRaApp;

public class TrackHistoryDb {

    /**
     * Plain value holder; both fields are stored in long columns and a loaded object has both
     * filled from the row.
     */
    public static class TrackHistoryTime{
        public long infoTime;
        public long lineTime;
    }

    private static TrackHistoryDb instance;
    private TrackHistoryHelper db;

    /**
     * Public, so a caller can build an instance apart from the shared one; each instance gets its
     * own helper on the same database file.
     */
    public TrackHistoryDb() {
        db = new TrackHistoryHelper(PelnoRaApp.getAppContext());
    }

    /**
     * Double-checked creation; the first call needs the application context to be available.
     */
    public static TrackHistoryDb getInstance() {
        if (instance == null) {
            synchronized (TrackHistoryDb.class) {
                if (instance == null) {
                    instance = new TrackHistoryDb();
                }
            }
        }
        return instance;
    }

    static class TrackHistoryHelper extends SQLiteOpenHelper {
        private static final String TABLE_NAME = "track_history_time";
        private static final String COLUMN_ID = "id";
        private static final String COLUMN_INFO_TIME = "info_time";
        private static final String COLUMN_LINE_TIME = "line_time";

        /**
         * Opens the database at once and runs onCreate itself. UploadFileDao opens the same file
         * name at the same version 1, so whichever helper runs second would not get onCreate from
         * SQLiteOpenHelper. The direct call, with "IF NOT EXISTS", still adds this table. An open
         * failure is only printed.
         */
        public TrackHistoryHelper(Context context){
            super(context, "mobile110.db", null, 1);
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                onCreate(db);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The primary key uses %5$S, which writes the column name in upper case; SQLite
            // identifiers are case-insensitive, so it still refers to id.
            String CREATE_TRACK_HISTORY_TABLE = String.format(
                    "CREATE TABLE IF NOT EXISTS %1$s (%2$s varchar(10), %3$s long, %4$s long, PRIMARY KEY(%5$S));",
                    TABLE_NAME,
                    COLUMN_ID,
                    COLUMN_INFO_TIME,
                    COLUMN_LINE_TIME,
                    COLUMN_ID
            );
            db.execSQL(CREATE_TRACK_HISTORY_TABLE);
        }

        /**
         * The version is fixed at 1, so there is no upgrade step to run.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    public synchronized void saveTrackTime(String id, TrackHistoryTime trackTime) {
        try {
            SQLiteDatabase db = this.db.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(TrackHistoryHelper.COLUMN_ID, id);
            contentValues.put(TrackHistoryHelper.COLUMN_INFO_TIME, trackTime.infoTime);
            contentValues.put(TrackHistoryHelper.COLUMN_LINE_TIME, trackTime.lineTime);
            // CONFLICT_REPLACE makes a second save for the same id overwrite both times instead of
            // failing.
            db.insertWithOnConflict(TrackHistoryHelper.TABLE_NAME, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized TrackHistoryTime loadTrackTime(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        Cursor cursor = null;
        TrackHistoryTime trackTime = new TrackHistoryTime();
        try {
            SQLiteDatabase db = this.db.getReadableDatabase();

            String query = String.format(
                    "SELECT * FROM %1$s WHERE %2$s = ?;",
                    TrackHistoryHelper.TABLE_NAME,
                    TrackHistoryHelper.COLUMN_ID
            );
            cursor = db.rawQuery(query, new String[]{id});
            if (cursor != null) {
                // On an empty result the count check below returns null before any column is read.
                cursor.moveToFirst();
                if (cursor.getCount() == 0) {
                    cursor.close();
                    return null;
                }
                // Columns are looked up by name, so the column order of SELECT * does not matter.
                trackTime.infoTime = cursor.getLong(cursor.getColumnIndex(TrackHistoryHelper.COLUMN_INFO_TIME));
                trackTime.lineTime = cursor.getLong(cursor.getColumnIndex(TrackHistoryHelper.COLUMN_LINE_TIME));
                cursor.close();
                return trackTime;
            }
        } catch (Exception e) {
            // Any failure closes the cursor if one was opened and falls through to return null.
            if(cursor!=null) {
                cursor.close();
            }
            e.printStackTrace();
        }
        return null;
    }
}
