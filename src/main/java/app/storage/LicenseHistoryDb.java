/*
 * Deletes license rows from the license_history table in mobile110.db. The nested helper makes
 * sure that table exists when it is constructed. WalkCarHistoryDb's helper opens the same file for
 * its own table, so both helpers explicitly run their CREATE TABLE IF NOT EXISTS statements.
 * getInstance hands out one shared instance, and the synchronized deleteLicense serializes deletes
 * made through it.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.pelnora.application.PelnoRaApp;

public class LicenseHistoryDb {
    private LicenseDBHelper dbHelper;
    private static LicenseHistoryDb instance;

    public LicenseHistoryDb() {
        dbHelper = new LicenseDBHelper(PelnoRaApp.getAppContext());
    }

    public static LicenseHistoryDb getInstance() {
        if (instance == null) {
            synchronized(LicenseHistoryDb.class) {
                if(instance == null) {
                    instance = new LicenseHistoryDb();
                }
            }
        }
        return instance;
    }

    public synchronized void deleteLicense(String qid) {
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            String sqlString = String.format("DELETE FROM license_history WHERE %1$s=?",
                    LicenseDBHelper.LicenseContract.COL_QID
            );
            // qid is bound as a parameter; when no row has that qid nothing is deleted, and any
            // failure is only printed.
            database.execSQL(sqlString, new Object[]{qid});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    static class LicenseDBHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;
        /**
         * Shared with WalkCarHistoryDb.CommonDbHelper, so the version stored in this file applies
         * to both helpers.
         */
        private static final String DATABASE_FILE = "mobile110.db";

        public LicenseDBHelper(Context context) {
            super(context, DATABASE_FILE, null, DATABASE_VERSION);
            try {
                // SQLiteOpenHelper calls onCreate only for a new file; when the other helper
                // created mobile110.db first, this explicit call is what adds license_history.
                SQLiteDatabase db = this.getWritableDatabase();
                onCreate(db);
            } catch (SQLiteException ex) {
                ex.printStackTrace();
            }
        }

        public static abstract class LicenseContract implements BaseColumns {
            public static final String TABLE_NAME = "license_history";
            public static final String COL_QID       = "qid";
            public static final String COL_NAME      = "name";
            public static final String COL_LEFTSCORE = "left_score";
            public static final String COL_UPDATETIME = "update_time";
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // qid is the primary key; the %6$S conversion upper-cases it to QID, which SQLite
            // still resolves to qid because identifiers are case-insensitive.
            String sqlString = String.format("CREATE TABLE IF NOT EXISTS %1$s (%2$s varchar(20), %3$s varchar(50), %4$s varchar(10),%5$s varchar(20), PRIMARY KEY(%6$S));",
                    LicenseContract.TABLE_NAME,
                    LicenseContract.COL_QID,
                    LicenseContract.COL_NAME,
                    LicenseContract.COL_LEFTSCORE,
                    LicenseContract.COL_UPDATETIME,
                    LicenseContract.COL_QID
            );
            db.execSQL(sqlString);
        }

        /**
         * Empty, so raising DATABASE_VERSION alone changes no schema.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
