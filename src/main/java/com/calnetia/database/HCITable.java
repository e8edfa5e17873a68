package com.calnetia.database;

import android.provider.BaseColumns;

/**
 * Each row describes one field: its name, its value, its order and whether it is required.
 */
public abstract class HCITable implements BaseColumns {
    public static final String id = "_id";
    public static final String U_ColName = "U_ColName";//--field name &label if required
    public static final String U_ColValue = "U_ColValue";//--field value
    public static final String U_Order = "U_Order";
    public static final String U_Boolean = "U_Boolean";//--require field
}
