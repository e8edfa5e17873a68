/*
 * Rating column names on a plain class that does not implement BaseColumns; TableName and
 * ProvideName are distinct literals, rating_table and rating, and are not interchangeable.
 */
package com.calnetia.database;

public class RatingTable {
    public static final String TableName = "rating_table";
    public static final String ProvideName = "rating";
    public static final String JobNo = "JobNo";
    public static final String Point = "Point";
    public static final String State = "State";
    public static final String ReasonID = "ReasonID";
    public static final String Remark = "Remark";
}
