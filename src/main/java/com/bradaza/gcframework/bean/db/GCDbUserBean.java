/*
 * Stores the last logged-in account: username, account type, SDK open id and token, in four text
 * columns of the gc_user table. toValues writes each field under its column name, and readFrom
 * reads each one back from a Cursor by the same names.
 */
package com.bradaza.gcframework.bean.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The last logged-in SDK account.
 */
public class GCDbUserBean extends GCDbBaseBean {
    private String username;
    private String accountType;
    private String gcOpenId;
    private String gcToken;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getGcOpenId() {
        return gcOpenId;
    }

    public void setGcOpenId(String gcOpenId) {
        this.gcOpenId = gcOpenId;
    }

    public String getGcToken() {
        return gcToken;
    }

    public void setGcToken(String gcToken) {
        this.gcToken = gcToken;
    }

    @Override
    public String tableName() {
        return "gc_user";
    }

    @Override
    public String columns() {
        // Column names must stay equal to the keys used in toValues and readFrom, or reads fail
        // with getColumnIndexOrThrow.
        return "username TEXT, accountType TEXT, gcOpenId TEXT, gcToken TEXT";
    }

    @Override
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        // Null fields are written as SQL NULL and come back as null through getString.
        values.put("username", username);
        values.put("accountType", accountType);
        values.put("gcOpenId", gcOpenId);
        values.put("gcToken", gcToken);
        return values;
    }

    @Override
    public void readFrom(Cursor cursor) {
        // Requires a cursor positioned on a row whose query selected all four columns.
        username = cursor.getString(cursor.getColumnIndexOrThrow("username"));
        accountType = cursor.getString(cursor.getColumnIndexOrThrow("accountType"));
        gcOpenId = cursor.getString(cursor.getColumnIndexOrThrow("gcOpenId"));
        gcToken = cursor.getString(cursor.getColumnIndexOrThrow("gcToken"));
    }
}
