/*
 * Stores upload records (id, content text and an uploaded flag) in the upload_file_parameter table
 * of mobile110.db, the same file TrackHistoryDb uses. saveUpload adds a record and
 * updateUploadStatus changes the flag for an id. loadPendingUploads returns every record whose
 * flag is "0". The flag is stored as the text "1" or "0", and every query compares against those
 * strings. Public methods are synchronized on the instance, and all of them print and swallow
 * exceptions.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.model.UploadFileDBModel;

import java.util.ArrayList;

/**
 * 上传文件
 */
public class UploadFileDao {
    private static final String DATABASE_NAME = "mobile110.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "upload_file_parameter";
    private static final String COLUMN_ID = "id";
    /**
     * Declared varchar(4) and holds "1" or "0" as text, not an integer.
     */
    private static final String COLUMN_UPLOADED = "is_upload";
    private static final String COLUMN_MAIN_CONTENT = "content";

    private static UploadFileDao instance;
    private UploadFileHelper helper;

    /**
     * Public for direct use with any context, while getInstance builds the shared one from the
     * application context.
     */
    public UploadFileDao(Context context) {
        this.helper = new UploadFileHelper(context);
    }

    public static UploadFileDao getInstance() {
        if (instance == null) {
            synchronized (UploadFileDao.class) {
                if (instance == null) {
                    instance = new UploadFileDao(PelnoRaApp.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * Changes only the flag of an existing row; an unknown id matches nothing and creates no row.
     * The flag is formatted into the SQL text, for example true gives SET is_upload ='1', while
     * the id is bound as an argument.
     */
    public synchronized void updateUploadStatus(String id, boolean hasUploaded) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        try {
            String updateSql = String.format(
                    "UPDATE %1$s SET %2$s ='%3$s' WHERE %4$s= ?;"
                    , TABLE_NAME
                    , COLUMN_UPLOADED, hasUploaded ? "1" : "0"
                    , COLUMN_ID
            );
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL(updateSql, new Object[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for null input, a null helper, a failed insert or a thrown exception. The plain insert
     * does not replace, so a row with an existing id keeps its old content.
     */
    public synchronized boolean saveUpload(UploadFileDBModel entry) {
        if (entry == null || helper == null) {
            return false;
        }
        boolean inserted = false;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_ID, entry.id);
            values.put(COLUMN_MAIN_CONTENT, entry.mainContent);
            values.put(COLUMN_UPLOADED, entry.hasUploaded ? "1" : "0");
            // insert reports a failure, such as a duplicate id, as -1 instead of throwing.
            inserted = db.insert(TABLE_NAME, null, values) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            inserted = false;
        }
        return inserted;
    }

    /**
     * Returns null when the helper is missing, the query fails or an exception occurs; otherwise a
     * list, which may be empty. hasUploaded is set to false without reading the column because the
     * query matched only "0".
     */
    public synchronized ArrayList<UploadFileDBModel> loadPendingUploads() {
        if (helper == null) {
            return null;
        }
        try {
            Cursor c = queryByUploadStatus(false);
            if (c != null) {
                ArrayList<UploadFileDBModel> entries = new ArrayList<>();
                // Starting before the first row, moveToNext visits each matching row once.
                while (c.moveToNext()) {
                    UploadFileDBModel entry = new UploadFileDBModel();
                    entry.id = c.getString(c.getColumnIndex(COLUMN_ID));
                    entry.mainContent = c.getString(c.getColumnIndex(COLUMN_MAIN_CONTENT));
                    entry.hasUploaded = false;
                    entries.add(entry);
                }
                c.close();
                return entries;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an open cursor that the caller must close, or null when rawQuery threw SQLException.
     */
    private Cursor queryByUploadStatus(boolean hasUploaded) {
        Cursor c = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            String querySql = String.format(
                    "SELECT * FROM %1$s WHERE %2$s = '%3$s';",
                    TABLE_NAME,
                    COLUMN_UPLOADED,
                    hasUploaded ? "1" : "0");
            c = db.rawQuery(querySql, null);
        } catch (SQLException e) {
            e.printStackTrace();
            if (c != null) {
                c.close();
            }
        }
        return c;
    }

    static class UploadFileHelper extends SQLiteOpenHelper {

        /**
         * As in TrackHistoryDb, onCreate is run directly so this table exists even when the other
         * helper created the file first at version 1.
         */
        public UploadFileHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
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
            // %5$S writes the key column name in upper case, which SQLite treats as the same
            // column.
            String create = String.format(
                    "CREATE TABLE IF NOT EXISTS %1$s (%2$s varchar(20), %3$s varchar(4), %4$s TEXT, PRIMARY KEY(%5$S));",
                    TABLE_NAME,
                    COLUMN_ID,
                    COLUMN_UPLOADED,
                    COLUMN_MAIN_CONTENT,
                    COLUMN_ID
            );
            db.execSQL(create);
        }

        /**
         * The version stays at 1, so no upgrade step exists.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
