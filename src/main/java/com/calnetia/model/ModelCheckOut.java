/*
 * Bean for one check-out record: device HHID, job ID, position, creation date, company ID and the
 * out action. Every field starts null and changes only through the setters; nothing is checked or
 * converted.
 */
package com.calnetia.model;

public class ModelCheckOut {

    /**
     * Latitude and longitude are kept as strings and never parsed here.
     */
    private String HHID,jobID,lat,lng,crDate,compID,outAction;

    public String getCompID() {
        return compID;
    }

    public void setCompID(String compID) {
        this.compID = compID;
    }

    public String getHHID() {

        return HHID;
    }

    public void setHHID(String HHID) {
        this.HHID = HHID;
    }

    public String getJobID() {
        return jobID;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCrDate() {
        return crDate;
    }

    public void setCrDate(String crDate) {
        this.crDate = crDate;
    }

    public String getOutAction() { return outAction; }

    public void setOutAction(String outAction) { this.outAction = outAction; }
}
