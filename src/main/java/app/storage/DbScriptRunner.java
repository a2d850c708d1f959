/*
 * Runs an asset SQL script, named by the given base name plus .sql, against a database one
 * statement at a time.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelnora.util.DebugLog;
import com.pelnora.util.PathUtil;

public class DbScriptRunner {

    public static void executeSqlScript(SQLiteDatabase db, String fileName) {
        String sql = PathUtil.readAssetText(fileName + ".sql");
        if (!TextUtils.isEmpty(sql)) {
            // Statements are split only on a semicolon followed by a newline; String.split drops
            // trailing empty pieces, so a final one adds no empty statement.
            String[] cmds = sql.split(";\n");
            if (cmds == null || cmds.length == 0) {
                return;
            }
            for (int idx = 0; idx < cmds.length; ++idx) {
                // Each statement has its own try, so a failing statement is printed and skipped
                // and the rest still run.
                try {
                    sql = cmds[idx];
                    db.execSQL(sql);
                    DebugLog.logDebug("DBUtils", "db exec sql :" + sql);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } else {
            DebugLog.logDebug("DBUtils", "read assets :" + sql);
        }
    }
}
