/*
 * Holds contact column names as static string constants on an abstract class that is never
 * instantiated; each literal is the exact name that reaches SQL, so spellings like U_ExprieDate
 * must stay as written.
 */
package com.calnetia.database;

import android.provider.BaseColumns;

public abstract class CONTACTTABLE implements BaseColumns {
    public static final String id="_id";
    public static final String U_ContactID="U_ContactID";
public static final String U_BPCode="U_BPCode";
   public static final String U_Name="U_Name";
    public static final String U_FullName="U_FullName";
    public static final String U_tel="U_tel";
    public static final String U_mobile="U_mobile";
    public static final String U_email="U_email";
    public static final String U_Password="U_Password";
    public static final String U_ExprieDate="U_ExprieDate";
    public static final String NotifyArrival="NotifyArrival";
}
