/*
 * Names the vehicle history table and its columns and builds the SQL that creates it; every
 * column, including _id, is TEXT.
 */
package com.calnetia.database;

public class VehicleHistorys_TABLE {
    public static final String filename = "vehiclehistorys";
    public static final String VehicleHistory_Table = "VehicleHistorys";
    public static final String VehicleHistoryID = "VehicleHistoryID";
    public static final String HHID = "HHID";
    public static final String UUID = "UUID";
    public static final String RowType = "RowType";
    public static final String Latitude = "Latitude";
    public static final String Longitude = "Longitude";
    public static final String Address = "Address";
    public static final String CreateDate = "CreateDate";
    /**
     * The Java name Commit maps to the column iCommit, so SQL must use the string value, not the
     * constant's name.
     */
    public static final String Commit = "iCommit";

    /**
     * Returns the CREATE TABLE text for ten columns in declaration order; it runs nothing and adds
     * no keys.
     */
    public static String onCreate(){
        String sql = "create table "+ VehicleHistory_Table +" (_id TEXT, "+
                VehicleHistoryID+" TEXT, "+
                HHID+" TEXT, "+
                UUID+" TEXT, "+
                RowType+" TEXT, "+
                Latitude+" TEXT, "+
                Longitude+" TEXT, "+
                Address+" TEXT, "+
                CreateDate+" TEXT, "+
                Commit+" TEXT);";

        return sql;
    }
}
