/*
 * Stores a login time and a logout time as two long values. Subclasses supply only the table name
 * and share these columns and conversions. Both values start at 0 until set.
 */
package com.bradaza.gcframework.bean.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A login and logout time pair, the base of the account and device online rows.
 */
public abstract class GCDbLoginTimeBean extends GCDbBaseBean {
    private long loginTime;
    private long logoutTime;

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public long getLogoutTime() {
        return logoutTime;
    }

    public void setLogoutTime(long logoutTime) {
        this.logoutTime = logoutTime;
    }

    @Override
    public String columns() {
        // Stored as INTEGER, so the long values round-trip through getLong without loss.
        return "loginTime INTEGER, logoutTime INTEGER";
    }

    @Override
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        // Both times are always written, so an unset logout time is stored as 0 rather than null.
        values.put("loginTime", loginTime);
        values.put("logoutTime", logoutTime);
        return values;
    }

    @Override
    public void readFrom(Cursor cursor) {
        loginTime = cursor.getLong(cursor.getColumnIndexOrThrow("loginTime"));
        logoutTime = cursor.getLong(cursor.getColumnIndexOrThrow("logoutTime"));
    }
}
