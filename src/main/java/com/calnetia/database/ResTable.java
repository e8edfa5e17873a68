/*
 * Static column names U_TYPE, U_ITEMNAME and U_ITEMNO; the last two are the same literals that
 * EXPTable uses.
 */
package com.calnetia.database;

import android.provider.BaseColumns;

public abstract class ResTable implements BaseColumns {
 public static final String id="_id";
 public static final String U_TYPE="U_TYPE";// --a=get ,p=put
 public static final String U_ITEMNAME="U_ITEMNAME";
 public static final String U_ITEMNO="U_ITEMNO";

}
