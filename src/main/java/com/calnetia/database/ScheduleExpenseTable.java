/*
 * Names the schedule expense table and its columns as string constants; the class is abstract and
 * holds only constants, and it inherits the _ID and _COUNT column names from BaseColumns.
 */
package com.calnetia.database;

import android.provider.BaseColumns;

public abstract class ScheduleExpenseTable implements BaseColumns{
    /**
     * Table name; every other constant here is a column name.
     */
    public static final String SCHEDULE_EXPENSE_TABLE ="schedule_expense_table";
    public static final String ScheduleId ="ScheduleId";
    public static final String ExpenseKey ="ExpenseKey";
    public static final String ExpenseType ="ExpenseType";
    public static final String JobNo ="JobNo";
    public static final String Description ="Description";
    public static final String Code ="Code";
    public static final String ActualDate ="ActualDate";
    public static final String Amount ="Amount";
    public static final String Actual ="Actual";
    public static final String ExpenseImageName ="ExpenseImageName";
    public static final String ExpenseImage ="ExpenseImage";

}
