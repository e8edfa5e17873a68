/*
 * Holds one photo record: owner HHID, numeric image ID, name, image data, detail text, creation
 * date, profile flag, coordinates and reference code. Apart from plain accessors, it adds
 * compareTo, which orders photos by ImageID from highest to lowest.
 */
package com.calnetia.model;

public class PhotoModel implements Comparable {

    private String HHID;
    private int ImageID;
    private String ImageName;
    private String ImageData;
    private String ImageDetail;
    private String CreateDate;
    private boolean IsProfile;
    private double Lat;
    private double Lng;

    public String getHHID() {
        return HHID;
    }

    public void setHHID(String HHID) {
        this.HHID = HHID;
    }

    public int getImageID() {
        return ImageID;
    }

    public void setImageID(int ImageID) {
        this.ImageID = ImageID;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String ImageName) {
        this.ImageName = ImageName;
    }

    public String getImageData() {
        return ImageData;
    }

    public void setImageData(String ImageData) {
        this.ImageData = ImageData;
    }

    public String getImageDetail() {
        return ImageDetail;
    }

    public void setImageDetail(String ImageDetail) {
        this.ImageDetail = ImageDetail;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public boolean isIsProfile() {
        return IsProfile;
    }

    public void setIsProfile(boolean IsProfile) {
        this.IsProfile = IsProfile;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double Lat) {
        this.Lat = Lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double Lng) {
        this.Lng = Lng;
    }

    public String getRefCode() {
        return RefCode;
    }

    public void setRefCode(String RefCode) {
        this.RefCode = RefCode;
    }

    private String RefCode;

    /**
     * Returns the other photo's ID minus this one's; with this ID 3 and the other 7 the result is
     * 4, so this photo sorts after it and higher IDs come first. Any argument that is not a
     * PhotoModel throws ClassCastException.
     */
    @Override
    public int compareTo(Object object) {
        PhotoModel photoModel = (PhotoModel) object;
        return photoModel.getImageID() - this.ImageID;
    }
}
