/*
 * Holds the name and columns of the vehicle history details table and builds its CREATE TABLE
 * statement.
 */
package com.calnetia.database;

public class VehicleHistoryDetails_TABLE {
    public static final String filename = "vehiclehistorydetails";
    public static final String VehicleHistoryDetails_TABLE = "VehicleHistoryDetails";
    public static final String VehicleHistoryID = "VehicleHistoryID";
    public static final String RowType = "RowType";
    public static final String KeyType = "KeyType";
    public static final String Value = "Value";

    /**
     * Returns, without running it, SQL for five TEXT columns starting with _id, which has no key
     * or constraint.
     */
    public static String onCreate(){
        String sql = "create table "+ VehicleHistoryDetails_TABLE +" (_id TEXT, "+
                VehicleHistoryID+" TEXT, "+
                RowType+" TEXT, "+
                KeyType+" TEXT, "+
                Value+" TEXT);";

        return sql;
    }
}
