/*
 * Describes a delivery location with double latitude and longitude, an int radius, a name and an
 * address. The fields are package-private, so same-package code can read them directly and skip
 * the null-to-empty handling in the string getters.
 */
package com.calnetia.model.jobdata;

public class DeliveryPointModel {
    double Lng;
    String Name;
    int Radius;
    String Address;
    double Lat;

    public void setLng(double Lng) {
        this.Lng = Lng;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setRadius(int Radius) {
        this.Radius = Radius;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setLat(double Lat) {
        this.Lat = Lat;
    }

    public double getLng() {
        return Lng;
    }

    public String getName() {
        // Replaces a null name with "" and stores it, so after the first call the field is no
        // longer null. A later setName(null) brings the null back.
        Name = Name == null ? "" : Name;
        return Name;
    }

    public int getRadius() {
        return Radius;
    }

    public String getAddress() {
        Address = Address == null ? "" : Address;
        return Address;
    }

    public double getLat() {
        return Lat;
    }


}
