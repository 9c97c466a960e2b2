/*
 * Stores the SDK's beans in SQLite, one table per bean class listed in TABLES. Each bean supplies
 * its own table name and column definitions for creation, turns itself into ContentValues for
 * writes and fills itself from a Cursor for reads, while this class adds and manages only the id
 * column. insert stores the new id on the bean, and update and delete find the row by that id, so
 * a bean must have been inserted or read before it can be updated or deleted.
 */
package com.bradaza.gcframework.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradaza.gcframework.bean.db.GCDbAccountLoginBean;
import com.bradaza.gcframework.bean.db.GCDbBaseBean;
import com.bradaza.gcframework.bean.db.GCDbDataLogBean;
import com.bradaza.gcframework.bean.db.GCDbDeviceLoginBean;
import com.bradaza.gcframework.bean.db.GCDbSdkConfigBean;
import com.bradaza.gcframework.bean.db.GCDbUserBean;
import com.bradaza.gcframework.utils.GCUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's SQLite database: one table per GCDb bean, each with an AUTOINCREMENT id.
 */
public class DatabaseManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "gc_sdk.db";
    private static final int DB_VERSION = 1;
    /**
     * These instances are used only for their table names and column lists; every bean class read
     * through find also needs an accessible no-argument constructor, because rows are built with
     * newInstance.
     */
    private static final GCDbBaseBean[] TABLES = {new GCDbSdkConfigBean(), new GCDbUserBean(),
            new GCDbAccountLoginBean(), new GCDbDeviceLoginBean(), new GCDbDataLogBean()};
    private static DatabaseManager instance;

    private DatabaseManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            // Uses the context GCUtils holds, so that context must be set before the first call;
            // the single instance then lasts for the whole process.
            instance = new DatabaseManager(GCUtils.getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (GCDbBaseBean table : TABLES) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table.tableName()
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + table.columns() + ")");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only creates tables that are missing; a table that already exists keeps its old columns,
        // so a changed columns() string never reaches it.
        onCreate(db);
    }

    /**
     * @return the table's first row, or null when it is empty
     */
    public <T extends GCDbBaseBean> T findFirst(Class<T> type) throws Exception {
        // Rows come back ordered by id, so a limit of "1" returns the row with the lowest id, the
        // oldest one still stored.
        List<T> rows = find(type, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * @return the table's rows in the order they were inserted
     */
    public <T extends GCDbBaseBean> List<T> findAll(Class<T> type) throws Exception {
        return find(type, null);
    }

    private <T extends GCDbBaseBean> List<T> find(Class<T> type, String limit) throws Exception {
        List<T> rows = new ArrayList<>();
        // The first newInstance only supplies the table name; ordering by id gives insertion order
        // because AUTOINCREMENT ids only grow.
        Cursor cursor = getReadableDatabase().query(type.newInstance().tableName(), null, null, null, null, null, "id", limit);
        try {
            while (cursor.moveToNext()) {
                T row = type.newInstance();
                row.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                row.readFrom(cursor);
                rows.add(row);
            }
        } finally {
            // Closing in finally frees the cursor even when a constructor or readFrom throws.
            cursor.close();
        }
        return rows;
    }

    public void insert(GCDbBaseBean row) {
        // SQLiteDatabase.insert returns the new row id, or -1 on error, and that value becomes the
        // bean's id.
        row.setId(getWritableDatabase().insert(row.tableName(), null, row.toValues()));
    }

    public void update(GCDbBaseBean row) {
        getWritableDatabase().update(row.tableName(), row.toValues(), "id = ?", new String[]{String.valueOf(row.getId())});
    }

    public void delete(GCDbBaseBean row) {
        getWritableDatabase().delete(row.tableName(), "id = ?", new String[]{String.valueOf(row.getId())});
    }
}
