/*
 * Wraps one Cursor so callers read the current row's columns by name; each getter looks the index
 * up anew on every call.
 */
package com.calnetia.database;

import android.database.Cursor;

public class DBHelper {

    private Cursor mCursor =null;

    public DBHelper(Cursor cursor) {
        this.mCursor = cursor;
    }

    public String getString(String ColumnName){
        return mCursor.getString(mCursor.getColumnIndex(ColumnName));
    }

    public double getDouble(String ColumnName){
        return mCursor.getDouble(mCursor.getColumnIndex(ColumnName));
    }

    public int getInt(String ColumnName){
        return mCursor.getInt(mCursor.getColumnIndex(ColumnName));
    }

    public void close(){
        // A null cursor passed to the constructor makes close do nothing.
        if (this.mCursor != null){
            this.mCursor.close();
        }
    }
}
