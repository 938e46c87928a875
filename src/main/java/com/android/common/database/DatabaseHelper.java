/*
 * Opens or creates one SQLite database by name and caches a single writable handle. When the
 * stored schema version differs from the fixed target, onCreate or onUpgrade runs in a transaction
 * before the new version is stamped. close drops the handle, so the next getWritableDatabase
 * reopens it.
 */
package com.android.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class DatabaseHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();
    private final Context context;
    private final String name;
    private final SQLiteDatabase.CursorFactory cursorFactory;
    private final int version;
    private SQLiteDatabase database = null;
    private boolean opening = false;

    public DatabaseHelper(Context context, String name) {
        this.context = context;
        this.name = name;
        this.cursorFactory = null;
        this.version = 3;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Returns the cached handle while it is open and writable; returns null if opening or building
     * the schema fails.
     */
    public final synchronized SQLiteDatabase getWritableDatabase() {
        if (database != null && database.isOpen() && !database.isReadOnly()) {
            return database;
        }

        // The lock is reentrant, so this only fires when the same thread calls back in while
        // opening, for example from onCreate.
        if (opening) {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }
        SQLiteDatabase db = null;
        try {
            opening = true;
            //判断数据库存在  create  or open

            // name 为空时创建内存数据库
            if (name == null) {
                db = SQLiteDatabase.create(null);
            } else if (name.startsWith("/")) {
                // A name starting with "/" is opened as an absolute path; any other name goes to
                // the app's private database directory through the Context.
                db = SQLiteDatabase.openOrCreateDatabase(name, cursorFactory);
            } else {
                db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, cursorFactory);
            }

            int version = db.getVersion();

            if (version != this.version) {
                db.beginTransaction();
                try {
                    if (version == 0) {
                        onCreate(db);
                    } else {
                        // A stored version of 1 runs onUpgrade(db, 1, 3). A stored version above
                        // the target, such as 4, also lands here as onUpgrade(db, 4, 3).
                        onUpgrade(db, version, this.version);
                    }
                    // The version is stamped inside the transaction, so a failing onCreate or
                    // onUpgrade rolls it back too, and the next call retries.
                    db.setVersion(this.version);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                } finally {
                    db.endTransaction();
                }
            }

            if (null != database) {
                try {
                    database.close();
                } catch (Exception e) {

                }
            }
            database = db;
            return database;
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null) {
                db.close();
            }
        } finally {
            opening = false;
        }
        // Reached after any failure, including one rethrown from the schema transaction. The new
        // handle has been closed, and callers must treat null as unavailable.
        return null;
    }

    public final synchronized void close() {
        if (opening) {
            throw new IllegalStateException("Closed during initialization");
        }
        if (database != null && database.isOpen()) {
            database.close();
            database = null;
        }
    }

    public final String getName() {
        return name;
    }
}
