/*
 * Holds one queued data report: the report's JSON text and the name of the table it belongs to.
 * The class supplies the table name, the column definitions and the conversions to and from
 * ContentValues and Cursor for the gc_data_log table.
 */
package com.bradaza.gcframework.bean.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A data report waiting to be sent: its JSON and its table (the dsp_* name of the data URL).
 */
public class GCDbDataLogBean extends GCDbBaseBean {
    private String data;
    private String dataType;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    @Override
    public String tableName() {
        return "gc_data_log";
    }

    @Override
    public String columns() {
        // Each name here must match the keys in toValues and the names read in readFrom.
        return "data TEXT, dataType TEXT";
    }

    @Override
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("data", data);
        values.put("dataType", dataType);
        return values;
    }

    @Override
    public void readFrom(Cursor cursor) {
        // getColumnIndexOrThrow throws if the cursor's query did not select this column.
        data = cursor.getString(cursor.getColumnIndexOrThrow("data"));
        dataType = cursor.getString(cursor.getColumnIndexOrThrow("dataType"));
    }
}
