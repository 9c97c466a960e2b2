/*
 * Stores the last init config as one encoded text column in the gc_sdk_config table. toValues and
 * readFrom convert that column to and from ContentValues and Cursor.
 */
package com.bradaza.gcframework.bean.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The last init config, encoded with DataCodec.
 */
public class GCDbSdkConfigBean extends GCDbBaseBean {
    /**
     * Kept in its encoded form; this class neither encodes nor decodes it.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String tableName() {
        return "gc_sdk_config";
    }

    @Override
    public String columns() {
        return "data TEXT";
    }

    @Override
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("data", data);
        return values;
    }

    @Override
    public void readFrom(Cursor cursor) {
        data = cursor.getString(cursor.getColumnIndexOrThrow("data"));
    }
}
