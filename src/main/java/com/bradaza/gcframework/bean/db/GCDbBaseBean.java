package com.bradaza.gcframework.bean.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of one of the SDK's tables. The id is null until the row has been inserted.
 */
public abstract class GCDbBaseBean {
    /**
     * Null until the row is inserted. Subclasses leave the id out of columns, toValues and
     * readFrom.
     */
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** The table's name. */
    public abstract String tableName();

    /** The table's columns besides the id, as SQL column definitions. */
    public abstract String columns();

    /** The row's values besides the id. */
    public abstract ContentValues toValues();

    /** Reads the row's values besides the id. */
    public abstract void readFrom(Cursor cursor);
}
