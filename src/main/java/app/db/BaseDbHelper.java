package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The open helper that EventDatabase builds on: keeps the database it last opened in {@code db},
 * which the subclass reads after calling getWritableDatabase() or getReadableDatabase().
 */
// GUESS: the tree holds no body for this; only its call sites (EventDatabase, EventReporter.init)
public abstract class BaseDbHelper extends SQLiteOpenHelper {
    public SQLiteDatabase db;

    public BaseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        db = super.getWritableDatabase();
        return db;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        db = super.getReadableDatabase();
        return db;
    }

    public boolean isDatabaseOpen() {
        return db != null && db.isOpen();
    }
}
