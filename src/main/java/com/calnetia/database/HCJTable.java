package com.calnetia.database;

import android.provider.BaseColumns;

/**
 * The column names are the same as in HCITable, so the same row reader fits both tables.
 */
public abstract class HCJTable implements BaseColumns {
    public static final String id = "_id";
    public static final String U_ColName = "U_ColName";//--field name &label if required JOB_NO=DYNAMIC JOB_TYPE=012
    public static final String U_ColValue = "U_ColValue";//--field value
    public static final String U_Order = "U_Order";
    public static final String U_Boolean = "U_Boolean";//--require field
}
