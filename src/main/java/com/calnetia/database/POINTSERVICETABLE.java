/*
 * Static column names for service points (name, id, Lat, Lng, Radius, IsVerify and Address), all
 * without the U_ prefix that most sibling tables use.
 */
package com.calnetia.database;

import android.provider.BaseColumns;

public abstract class POINTSERVICETABLE implements BaseColumns {
    public static final String id="_id";
    public static final String PointName="PointName";
    public static final String PointID="PointID";
    public static final String Lat="Lat";
    public static final String Lng="Lng";
    public static final String Radius="Radius";
    public static final String IsVerify="IsVerify";
    public static final String Address="Address";


}
