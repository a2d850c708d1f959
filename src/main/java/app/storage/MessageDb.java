/*
 * Stores push messages in the message_db table of the app_messages database, whose schema comes
 * from asset scripts through GenericDbHelper. saveMessage tags each row with the current user id
 * from UserManager. The paging, unread-count and latest-per-category queries filter on that uid,
 * while deleteByCategory, deleteMessage, markAsRead, markCategoryAsRead and getUnfeedbackMessages
 * do not. is_read holds 1 or 0, and col_status holds "1" once feedback is recorded and "0" before.
 * Message rows are mapped back through cursorToMessage, and most failures are printed and turned
 * into null, empty or zero results.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.model.PushMessage;

import app.user.UserManager;

import java.util.ArrayList;

public class MessageDb {

    private GenericDbHelper dbHelper;
    private static MessageDb instance;

    /**
     * Private, so getInstance is the only way to obtain an instance, and all synchronized methods
     * share its one lock.
     */
    private MessageDb(Context context) {
        dbHelper = new GenericDbHelper(context, "app_messages", 1);
    }

    public static MessageDb getInstance() {
        if (instance == null) {
            synchronized(MessageDb.class) {
                if (instance == null) {
                    instance = new MessageDb(PelnoRaApp.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * Removes every message in the category for all users; the int is formatted straight into the
     * SQL text.
     */
    public synchronized void deleteByCategory(int category) {
        if (dbHelper == null) {
            return;
        }

        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            String sqlString = String.format("DELETE FROM message_db where category = %d;",
                    category
            );
            database.execSQL(sqlString);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public synchronized void deleteMessage(String msgID) {
        // A null or empty id is ignored.
        if (TextUtils.isEmpty(msgID) || dbHelper == null) {
            return;
        }

        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            String sqlString = String.format("DELETE FROM message_db WHERE %1$s=?",
                    "id"
            );
            database.execSQL(sqlString, new Object[]{msgID});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public synchronized boolean saveMessage(PushMessage msg) {
        // Returns false for null input or when an exception is thrown.
        if (msg == null || dbHelper == null) {
            return false;
        }

        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // id takes msg_id, the key that the read, feedback and delete methods later match on.
            values.put("id", msg.msg_id);
            values.put("title", msg.title);
            values.put("content", msg.content);
            values.put("custom_content", msg.custom_content);
            values.put("col_time", msg.time);
            values.put("is_read", msg.isRead ? 1 : 0);
            values.put("msg_type", msg.msg_type);
            values.put("observer_id", msg.observer_id);
            values.put("target_id", msg.target_id);
            values.put("move_id", msg.move_id);
            values.put("event_id", msg.event_id);
            values.put("category", msg.category);
            // The current user id links the row to the uid-filtered queries; rows saved under
            // another login do not appear in them.
            values.put("uid", UserManager.readUserId(PelnoRaApp.getAppContext()));
            // Stored as the text "1" or "0" to match the string comparisons in
            // getUnfeedbackMessages and markFeedback.
            values.put("col_status", msg.isFeedback ? "1" : "0");
            // Plain insert with no conflict strategy; the method returns true as soon as insert
            // returns without throwing.
            database.insert("message_db", null, values);

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    public synchronized void markFeedback(ArrayList<String> list) {
        // A null or empty list does nothing.
        if (list == null || list.size() == 0) {
            return;
        }

        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // One UPDATE per id; an exception ends the loop, so later ids stay unmarked while
            // earlier updates remain.
            for (String msgID : list) {
                String sqlString = String.format("UPDATE message_db SET col_status ='%1$s' WHERE id= ?;",
                        "1"
                );
                database.execSQL(sqlString, new Object[]{msgID});
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public synchronized void markAsRead(String msgId) {
        if (dbHelper == null) {
            return;
        }

        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // Formats to update message_db set is_read=1 where id=?, with the id bound below; an
            // unknown id updates nothing.
            String sqlString = String.format("update %s set %s=%s where id=?",
                    "message_db",
                    "is_read",
                    1
            );
            database.execSQL(sqlString, new Object[]{msgId});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public synchronized ArrayList<com.pelnora.ningbo110.model.PushMessage> getUnfeedbackMessages() {
        if (dbHelper == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            // Selects rows whose col_status is '0', for all users.
            String sql = String.format("SELECT * FROM message_db WHERE %1$s = '%2$s';",
                    "col_status",
                    "0"
            );
            cursor = database.rawQuery(sql, null);
            // Returns the list, possibly empty, when the query runs, and null when it throws.
            if (cursor != null) {
                ArrayList<com.pelnora.ningbo110.model.PushMessage> result = new ArrayList<PushMessage>();
                while (cursor.moveToNext()) {
                    PushMessage tmp = cursorToMessage(cursor);
                    result.add(tmp);
                }
                cursor.close();
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            cursor.close();
        }

        return null;
    }

    /**
     * Fills a message from the current cursor row by column name; isFeedback is always false here
     * whatever col_status holds, and unReadCount is left for the caller to set.
     */
    private PushMessage cursorToMessage(Cursor cursor) {
        PushMessage tmp = new PushMessage();
        tmp.msg_id = cursor.getString(cursor.getColumnIndex("id"));
        tmp.content = cursor.getString(cursor.getColumnIndex("content"));
        tmp.custom_content = cursor.getString(cursor.getColumnIndex("custom_content"));
        tmp.isFeedback = false;
        tmp.isRead = cursor.getInt(cursor.getColumnIndex("is_read")) == 1;
        tmp.time = cursor.getString(cursor.getColumnIndex("col_time"));
        tmp.title = cursor.getString(cursor.getColumnIndex("title"));
        tmp.msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
        tmp.observer_id = cursor.getString(cursor.getColumnIndex("observer_id"));
        tmp.target_id = cursor.getString(cursor.getColumnIndex("target_id"));
        tmp.move_id = cursor.getString(cursor.getColumnIndex("move_id"));
        tmp.category = cursor.getInt(cursor.getColumnIndex("category"));
        try {
            tmp.event_id = cursor.getInt(cursor.getColumnIndex("event_id"));
        } catch (Exception ex) {
            // 读取失败时保留event_id的原值
        }

        return tmp;
    }

    /**
     * Counts the current user's unread rows and is not synchronized; getReadableDatabase sits
     * outside the try, so an open failure reaches the caller, while a failed count returns 0.
     */
    public long getUnreadCount() {
        if (dbHelper == null) {
            return 0;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        long resultLong = 0;
        try {
            final String sqlString = String.format("select count(*) from message_db where is_read=0 and uid=%s",
                    UserManager.readUserId(PelnoRaApp.getAppContext())
            );
            resultLong = DatabaseUtils.longForQuery(db, sqlString, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return resultLong;
    }

    /**
     * Passing the smallest id of the page already shown fetches the next older page; an empty
     * result means none remain or the query failed.
     */
    public synchronized ArrayList<com.pelnora.ningbo110.model.PushMessage> getMessagesBefore(int msgId, int category) {
        if (dbHelper == null) {
            return null;
        }

        // 获取当前分类中id小于msgId的消息，按id倒序，最多20条
        Cursor cursor = null;
        try {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            final String queryString = "select * from message_db where id< %1$s " +
                    "and category = %2$s and uid = %3$s order by id desc limit %4$s";
            String sql = String.format(queryString, msgId, category,
                    UserManager.readUserId(PelnoRaApp.getAppContext()), 20);
            cursor = database.rawQuery(sql, null);
            if (cursor != null) {
                ArrayList<com.pelnora.ningbo110.model.PushMessage> result = new ArrayList<PushMessage>();
                while (cursor.moveToNext()) {
                    PushMessage tmp = cursorToMessage(cursor);
                    result.add(tmp);
                }
                cursor.close();
                return result;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (cursor != null) {
            cursor.close();
        }

        // Failure yields an empty list here, while getUnfeedbackMessages yields null.
        return new ArrayList<PushMessage>();
    }

    /**
     * Marks the whole category read for all users, not only the current uid; not synchronized.
     */
    public void markCategoryAsRead(int category) {
        if (dbHelper == null) {
            return;
        }

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String sqlString = String.format("update message_db set is_read = 1 where category = %d",
                    category
            );
            db.execSQL(sqlString);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 返回对应的分类最新的消息
     * @return 数据库不可用时返回null
     */
    public ArrayList<com.pelnora.ningbo110.model.PushMessage> getLatestMessagesPerCategory() {
        if (dbHelper == null) {
            return null;
        }

        ArrayList<com.pelnora.ningbo110.model.PushMessage> result = new ArrayList<PushMessage>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The max id per category is taken over the current user's rows only.
            String queryString = "select * from message_db where uid = %s and " +
                    "id in (select max(id) from message_db where uid = ? group by category) order by id desc;";
            // The outer uid filter is formatted into the string, while the inner one is bound from
            // the same user id below.
            String sqlString = String.format(queryString, UserManager.readUserId(PelnoRaApp.getAppContext()));

            Cursor cursor = db.rawQuery(sqlString, new String[]{UserManager.readUserId(PelnoRaApp.getAppContext())});
            if (cursor != null) {
                // Example: category 1 with ids 3 and 7, where only 7 is unread, and category 2
                // with read id 5 give message 7 with unReadCount 1, then message 5 with 0.
                while (cursor.moveToNext()) {
                    PushMessage message = cursorToMessage(cursor);
                    // One extra count query per returned row gives that category's unread total
                    // for the current user.
                    queryString = "select count(*) from message_db where is_read=0 and uid=%s and category=%s";
                    sqlString = String.format(queryString,
                          UserManager.readUserId(PelnoRaApp.getAppContext()),
                          message.category);
                    long count = DatabaseUtils.longForQuery(db, sqlString, null);
                    message.unReadCount = count;
                    result.add(message);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Returns the rows gathered so far, empty after an early failure; null comes back only
        // when there is no helper.
        return result;
    }
}
