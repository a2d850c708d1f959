/*
 * Opens a database whose file name is also the base name of its asset SQL scripts. It builds the
 * schema from that name's .sql script on creation and runs one versioned update script per version
 * step on upgrade.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelnora.util.DebugLog;

public class GenericDbHelper extends SQLiteOpenHelper {
    private String moduleName;

    public GenericDbHelper(Context context, String moduleName, int db_version) {
        super(context, moduleName, null, db_version);
        this.moduleName = moduleName;
        // Opening here runs creation or upgrade scripts inside the constructor rather than on
        // first use.
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DbScriptRunner.executeSqlScript(db, moduleName);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DebugLog.logDebug("GenericDBHelper", "on upgrade...");
        // Example: oldVersion 1 and newVersion 3 run app_messages_2_update then
        // app_messages_3_update; a fresh install runs only the base script.
        for (int i = oldVersion + 1; i <= newVersion; ++i) {
            String tableName = String.format("%s_%d_update", moduleName, i);
            DebugLog.logDebug("GenericDBHelper", "on upgrade..." + tableName);
            DbScriptRunner.executeSqlScript(db, tableName);
        }
    }
}
