/*
 * Holds a reduced hub record: id, name, group, address number, double coordinates and a distance.
 * It is filled in one constructor call and exposed through getters and setters, most with an H
 * suffix. Nothing is validated or computed, and the distance is kept as passed.
 */
package com.calnetia.model;

public class GetHubAdapter {

    private String poiid;
    private String name;
    private double lat;
    private double lng;
    private String group;
    private String addrno;

    public String getAddrno() {
        return addrno;
    }

    public void setAddrno(String addrno) {
        this.addrno = addrno;
    }

    private double distance;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getPoiidH() {
        return poiid;
    }

    public void setPoiidH(String _poiid) {
        this.poiid = _poiid;
    }

    public String getNameH() {
        return name;
    }

    public void setNameH(String _name) {
        this.name = _name;
    }

    public double getLatH() {
        return lat;
    }

    public void setLatH(double _lat) {
        this.lat = _lat;
    }

    public double getLngH() {
        return lng;
    }

    public void setLngH(double _lng) {
        this.lng = _lng;
    }

    public String getGroupH() {
        return group;
    }

    public void setGroupH(String _group) {
        this.group = _group;
    }

    /**
     * Argument order is poiid, name, lat, lng, group, addrno, distance. Because lat and lng are
     * adjacent doubles, swapping them still compiles.
     */
    public GetHubAdapter(String _poiid, String _name, double _lat, double _lng, String _group, String _addrno, double _distance) {
        this.poiid = _poiid;
        this.name = _name;
        this.lat = _lat;
        this.lng = _lng;
        this.group = _group;
        this.addrno = _addrno;
        this.distance = _distance;
    }
}
