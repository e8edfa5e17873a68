/*
 * Names the item master table and its size and weight columns; it declares no id constant of its
 * own, so BaseColumns._ID ("_id") is the only id name reachable through it.
 */
package com.calnetia.database;

import android.provider.BaseColumns;

public abstract class ItemMasterTable implements BaseColumns {
    public static final String ITEM_MASTER_TABLE="item_master_table";
    public static final String CodeItem="CodeItem";
    public static final String Description="Description";
    public static final String Length="Length";
    public static final String Weight="Weight";
    public static final String Width="Width";
    public static final String Height="Height";
    public static final String Actived="Actived";
}
