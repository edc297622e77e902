/*
 * Persists report events in an SQLite table named events, one text row per event with an _id key.
 * saveEvent inserts a row, loadEvents turns every non-empty row into an EventRecord that carries
 * its row id, and deleteEvents removes the records that were sent. All three are synchronized on
 * the instance, open the database and then work through the inherited db field only when
 * isDatabaseOpen passes. The table itself is created by EventReporter.init, not by onCreate.
 */
package app.event.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import androidx.datastore.preferences.protobuf.i1_2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.db.BaseDbHelper;

/**
 * 事件上报本地数据库 (EventDatabase.java)
 * 
 * <p><b>功能作用：</b> 在本地缓存待上报的事件。</p>
 * 
 * <p><b>外部调用方式：</b> 
 * 由 {@code EventReporter} 内部使用。</p>
 */
public final class EventDatabase extends BaseDbHelper {

    /**
     * Shared instance, created lazily inside EventReporter.init under a lock on
     * EventDatabase.class.
     */
    public static EventDatabase instance;

    public EventDatabase(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
        super(context, str, cursorFactory, i);
    }

    public final synchronized long saveEvent(String event) {
        // [功能]：将需上报的事件插入本地数据库，失败时返回 -1
        if (event != null) {
            try {
                // The returned handle is discarded; the code works through the inherited db field
                // instead.
                getWritableDatabase();
                if (isDatabaseOpen()) {
                    ContentValues contentValues = new ContentValues(4);
                    contentValues.put("event", event);
                    // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails,
                    // which matches this method's own failure value.
                    return db.insert("events", null, contentValues);
                }
            } catch (Throwable e) {
                // [功能]：记录异常而不向上抛出
                Log.e("report", "Exception while saving events: ", e);
            }
        }
        // Reached for a null event, a database that is not open, or any thrown error.
        return -1;
    }

    public final synchronized void deleteEvents(ConcurrentLinkedQueue<EventRecord> clearedEvents) {
        // [功能]：按行 ID（无 ID 时按事件内容）移除已上报的数据库事件
        String str = "events";
        try {
            clearedEvents.size();
            getWritableDatabase();
            if (isDatabaseOpen()) {
                // All deletes share one transaction; an exception skips setTransactionSuccessful,
                // so endTransaction rolls back every delete made so far.
                db.beginTransaction();
                for (EventRecord record : clearedEvents) {
                    if (record != null) {
                        long j = record.rowId;
                        if (j != 0) {
                            // A nonzero rowId deletes exactly that row.
                            db.delete(str, "_id=?", new String[]{String.valueOf(j)});
                        } else {
                            // rowId 0 means the record has no known row id, as with records built
                            // by EventUploadTask, so every row with the same text is deleted,
                            // including duplicates.
                            db.delete(str, "event=?", new String[]{record.eventName});
                        }
                    }
                }
                db.setTransactionSuccessful();
            }
        } catch (Throwable th) {
            // [功能]：捕获清理数据库过程异常
            th.printStackTrace();
            Log.e("report", "Exception while clear events: ", th);
        } finally {
            db.endTransaction();
        }
    }

    public final synchronized ArrayList<EventRecord> loadEvents() {
        // [功能]：读取数据库中保留的上报事件，返回 EventRecord 列表
        Cursor cursor = null;
        ArrayList<EventRecord> restoredEvents = new ArrayList<>();
        try {
            getReadableDatabase();
            if (!isDatabaseOpen()) {
                // A database that is not open yields an empty list, never null.
                return restoredEvents;
            }
            if (i1_2.showReportLog) {
                Log.e("report", "loadEvents start...");
            }
            cursor = db.query("events", null, null, null, null, null, null);
            if (cursor.getCount() > 0) {
                if (i1_2.showReportLog) {
                    Log.e("report", "cursor.getCount() > 0");
                }
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String string = cursor.getString(cursor.getColumnIndex("event"));
                    // Rows whose text is null or empty are skipped and never become records.
                    if (!TextUtils.isEmpty(string)) {
                        long j = cursor.getLong(cursor.getColumnIndex("_id"));
                        restoredEvents.add(new EventRecord(j, string));
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Throwable th) {
            // [功能]：读取 SQLite 出错时记录异常，返回已读取的部分
            Log.e("report", "Exception while loading events: ", th);
        } finally {
            // Closes the cursor when an exception skipped the close in the loop path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        restoredEvents.size();
        return restoredEvents;
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        // Only keeps the handle; the table is created with CREATE TABLE IF NOT EXISTS in
        // EventReporter.init.
        this.db = sQLiteDatabase;
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // An upgrade throws away every stored event; the table comes back the next time
        // EventReporter.init runs.
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS events");
        this.db = sQLiteDatabase;
    }
}
