/*
 * Names the language table and its four columns, and carries the SQL that creates it.
 */
package com.calnetia.database;

import android.provider.BaseColumns;

public class LanguageLocalTable implements BaseColumns {
    public static final String LanguageLocal_Table="languagelocal_table";
    public static final String id="_id";
    public static final String Object="Object";
    public static final String Name="Name";
    public static final String Value="Value";
    /**
     * Every column, _id included, is plain TEXT with no key or constraint, so duplicate rows are
     * accepted.
     */
    public static final String LanguageDatabasecreate=
            "create table languagelocal_table "
                    +"(_id TEXT, "
                    +"Object TEXT, "
                    +"Name TEXT, "
                    +"Value TEXT);";
}
