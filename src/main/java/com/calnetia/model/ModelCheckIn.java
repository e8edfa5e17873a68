package com.calnetia.model;

/**
 * Check-in record for a job, sent as JSON to PODCheckIn. Like ModelCheckOut, every value is a
 * string stored as given.
 */
public class ModelCheckIn {

    /**
     * The field names are the JSON keys, so renaming one changes the request body. There are no
     * getters, so the values are read only when the object is turned into JSON.
     */
    private String HHID,jobID,jobStatus,lat,lng,crDate,compID,action;

    public void setCompID(String compID) {
        this.compID = compID;
    }

    public void setHHID(String HHID) {
        this.HHID = HHID;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    /**
     * The coordinates are strings, for example String.valueOf(13.75).
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setCrDate(String crDate) {
        this.crDate = crDate;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
