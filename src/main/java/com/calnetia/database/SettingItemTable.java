/*
 * Column-name constants for setting item rows, kept in an abstract class that holds only
 * constants.
 */
package com.calnetia.database;

import android.provider.BaseColumns;

public abstract class SettingItemTable implements BaseColumns{
    /**
     * Same text as the inherited BaseColumns._ID constant.
     */
    public static final String id = "_id";

    public static final String U_ITEMCODE ="U_ITEMCODE";
    public static final String U_ITEMDESC ="U_ITEMDESC";
    public static final String U_ITEMQTY ="U_ITEMQTY";
    public static final String U_REF ="U_REF";
    public static final String U_RECDEL ="U_RECDEL";
    public static final String U_SIZE = "U_SIZE";
}
