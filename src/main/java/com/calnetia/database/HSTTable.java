package com.calnetia.database;

import android.provider.BaseColumns;

/**
 * Each row maps a code in U_StatusID to the text shown for it.
 */
public abstract class HSTTable implements BaseColumns {
    public static final String id="_id";
    public static final String U_StatusID="U_StatusID";// status value ---08=job return
    public static final String U_StatusName="U_StatusName";// data display ---job was return by XXX
}
