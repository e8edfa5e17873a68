/*
 * Holds one service point's id, name, address, latitude, longitude, radius and verify flag, all
 * kept as strings in public fields that also have getters.
 */
package com.calnetia.model;

import android.content.Context;

public class Pointservice {
    public String PointID;
    public String PointName;
    public String Address;
    public String Lat;
    public String Lng;
    public String Radius;
    public String IsVerify ;

    public String getIsVerify() {
        return IsVerify;
    }

    Context context;
    /**
     * Stores only the context, so every data field stays null.
     */
    public Pointservice(Context context)
    {
        this.context = context ;
    }
    public Pointservice(){}

    public String getPointID() {
        return PointID;
    }

    public String getPointName() {
        return PointName;
    }

    public String getAddress() {
        return Address;
    }

    public String getLat() {
        return Lat;
    }

    public String getLng() {
        return Lng;
    }

    public String getRadius() {
        return Radius;
    }

    /**
     * Copies the arguments in order with no parsing or checks; coordinates and radius stay text.
     */
    public Pointservice(String point_id, String point_name, String address, String Lat, String Lng, String radius, String isVerify) {
        this.PointID = point_id;
        this.PointName = point_name;
        this.Address = address;
        this.Lat = Lat;
        this.Lng = Lng;
        this.Radius = radius;
        this.IsVerify = isVerify ;

    }
}
