/*
 * Lists the U_ITEMNO, U_ITEMNAME and U_IsSync column names, with id carrying the same "_id" as
 * BaseColumns._ID.
 */
package com.calnetia.database;

import android.provider.BaseColumns;

public abstract class EXPTable implements BaseColumns {
    public static final String id="_id";
    public static final String U_ITEMNO="U_ITEMNO";
    public static final String U_ITEMNAME="U_ITEMNAME";
    public static final String U_IsSync="U_IsSync";
}
