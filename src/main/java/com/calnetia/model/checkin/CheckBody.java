/*
 * Carries a latitude, a longitude and an id as one value object, which the constructor fills in a
 * single call and the setters can change one at a time.
 */
package com.calnetia.model.checkin;

public class CheckBody {
    /**
     * The coordinates are boxed Doubles, so either one may be null, which a primitive double could
     * not hold.
     */
    Double Lat;
    Double Lng;
    String id;

    public CheckBody(Double lat, Double lng, String id) {
        Lat = lat;
        Lng = lng;
        this.id = id;
    }

    public Double getLat() {
        return Lat;
    }

    public void setLat(Double lat) {
        Lat = lat;
    }

    public Double getLng() {
        return Lng;
    }

    public void setLng(Double lng) {
        Lng = lng;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
