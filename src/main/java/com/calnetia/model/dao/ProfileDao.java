/*
 * Holds a user profile as plain fields, plus one nested Warehouse that carries a name, float
 * latitude, longitude and radius, and an id. The accessors do no checking or defaulting, so a
 * string that was never set reads back as null and Mile reads back as 0.0. Warehouse is an inner
 * class, not a static one, so each Warehouse is tied to a ProfileDao instance. The profile stores
 * its Warehouse by reference, and setWarehouse is the only setter-based way to attach one.
 */
package com.calnetia.model.dao;

public class ProfileDao {
    private String ShotName;
    private String PictureName;
    private double Mile;
    private String PinCode;
    private String HHID;
    private String StatusID;
    private String CompanyGroup;
    private String CompanyName;
    private String CompanyCode;
    /**
     * Package-private, unlike the other fields, so code in the same package can read or replace it
     * without the accessors. It is null until setWarehouse is called.
     */
    Warehouse WarehouseObject;

    public double getMile() {
        return Mile;
    }

    public void setMile(double mile) {
        Mile = mile;
    }

    public String getShotName() {
        return ShotName;
    }

    public void setShotName(String shotName) {
        ShotName = shotName;
    }

    public String getPictureName() {
        return PictureName;
    }

    public void setPictureName(String pictureName) {
        PictureName = pictureName;
    }

    public String getPinCode() {
        return PinCode;
    }

    public void setPinCode(String pinCode) {
        PinCode = pinCode;
    }

    public String getHHID() {
        return HHID;
    }

    public void setHHID(String HHID) {
        this.HHID = HHID;
    }

    public String getStatusID() {
        return StatusID;
    }

    public void setStatusID(String statusID) {
        StatusID = statusID;
    }

    public String getCompanyGroup() {
        return CompanyGroup;
    }

    public void setCompanyGroup(String companyGroup) {
        CompanyGroup = companyGroup;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this profile.
     */
    public Warehouse getWarehouse() {
        return WarehouseObject;
    }
    
    public void setWarehouse(Warehouse warehouse) {
        WarehouseObject = warehouse;
    }

    /**
     * Being non-static, each instance keeps a hidden link to its enclosing ProfileDao and must be
     * created through one, as in profile.new Warehouse().
     */
    public class Warehouse
    {
        private String Name;
        /**
         * Stored as float, unlike the double coordinates in the jobdata models, so a value passed
         * in as double must be narrowed and keeps only about seven significant digits.
         */
        private float Lat;
        private float Lng;
        private float Radius;
        private String PoiId;

        public String getName() { return Name; }

        public float getLat() {
            return Lat;
        }

        public float getLng() {
            return Lng;
        }

        public float getRadius() {
            return Radius;
        }

        public String getPoiId() { return PoiId; }

        public void setName(String name) {
            Name = name;
        }

        public void setLat(float lat) {
            Lat = lat;
        }

        public void setLng(float lng) {
            Lng = lng;
        }

        public void setRadius(float radius) {
            Radius = radius;
        }

        public void setPoiId(String poiId) {
            PoiId = poiId;
        }
    }

}
