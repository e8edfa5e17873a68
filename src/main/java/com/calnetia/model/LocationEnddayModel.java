/*
 * Holds a latitude and a longitude as strings. They are stored and returned unchanged, with no
 * parsing or range check.
 */
package com.calnetia.model;

public class LocationEnddayModel {
    private String Lat,Lng;

    public LocationEnddayModel(String lat, String lng){
        Lat = lat;
        Lng = lng;
    }

    public String getLat() {
        return Lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public void setLng(String lng) {
        Lng = lng;
    }
}
