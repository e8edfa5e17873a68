/*
 * Plain data holder for one hub location: public fields for identity, float coordinates, address
 * parts, radius, status booleans and distance, read and written directly with no accessors or
 * checks.
 */
package com.calnetia.model;

public class GetHub {
    public String poiid;
    public String name;
    public String type;
    public String subtype;
    public float lat;
    public float lng;
    public String createby;
    public DateTime createdate;
    public String bpcode;
    public String branchcode;
    public boolean isapprove;
    public String addrno;
    public String street;
    public String subdistrict;
    public String district;
    public String province;
    public String country;
    public String zipcode;
    public int radius;
    public boolean isdefault;
    public boolean isactive;
    public boolean activestate;
    public boolean IsVerify;
    public String servicetime;
    public float distance;

}
