/*
 * Records identity-check results in the id_card_identity_history database, whose table comes from
 * the matching asset script through GenericDbHelper. Callers that share the getInstance object get
 * writes serialized by its synchronized insert.
 */
package app.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.model.IDCardIdentityResult;

public class IdCardHistoryDb {
    private GenericDbHelper dbHelper;
    private static IdCardHistoryDb instance;

    /**
     * Public, so code may also build separate instances, each with its own helper on the same
     * database file.
     */
    public IdCardHistoryDb() {
        dbHelper = new GenericDbHelper(PelnoRaApp.getAppContext(), "id_card_identity_history", 1);
    }

    public static IdCardHistoryDb getInstance() {
        if (instance == null) {
            synchronized(IdCardHistoryDb.class) {
                if (instance == null) {
                    instance = new IdCardHistoryDb();
                }
            }
        }
        return instance;
    }

    public synchronized void insertIdCardResult(com.pelnora.ningbo110.model.IDCardIdentityResult item) {
        if (item == null) {
            return;
        }

        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("sid", item.sid);
            values.put("card_id", item.card_id);
            values.put("name", item.name);
            values.put("time_request", System.currentTimeMillis());
            // time_request holds the current epoch milliseconds; CONFLICT_REPLACE overwrites an
            // existing row when the values collide with a unique or primary key defined by the
            // script.
            database.insertWithOnConflict("id_card_identity_history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
