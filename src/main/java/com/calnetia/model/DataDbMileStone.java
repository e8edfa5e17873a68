/*
 * Holds one milestone record: the milestone id, date-time, network status, HHID, job status,
 * coordinates, reference code and job number, all as strings. The job number is trimmed both in
 * the constructor and in setJobNo. Every other value is stored exactly as given. The fields are
 * package-private, so code in the same package can write jobNo directly and skip the trim.
 */
package com.calnetia.model;

public class DataDbMileStone {

    String MileStoneID;
    String DateTime;
    String StatusNet;
    String HHID;
    String JobStatus;
    String Lat;
    String Lng;
    String RefCode;
    String jobNo;

    public DataDbMileStone(String MileStoneID, String DateTime, String StatusNet, String HHID, String JobStatus, String Lat, String Lng, String RefCode, String jobNo) {
        this.MileStoneID = MileStoneID;
        this.DateTime = DateTime;
        this.StatusNet = StatusNet;
        this.HHID = HHID;
        this.JobStatus = JobStatus;
        this.Lat = Lat;
        this.Lng = Lng;
        this.RefCode = RefCode;
        // Trimming strips surrounding whitespace, for example " J001 " becomes "J001". A null
        // jobNo makes trim throw a NullPointerException, both here and in setJobNo.
        this.jobNo = jobNo.trim();
    }

    public String getMileStoneID() {
        return MileStoneID;
    }

    public void setMileStoneID(String mileStoneID) {
        MileStoneID = mileStoneID;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getStatusNet() {
        return StatusNet;
    }

    public void setStatusNet(String statusNet) {
        StatusNet = statusNet;
    }

    public String getHHID() {
        return HHID;
    }

    public void setHHID(String HHID) {
        this.HHID = HHID;
    }

    public String getJobStatus() {
        return JobStatus;
    }

    public void setJobStatus(String jobStatus) {
        JobStatus = jobStatus;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    public String getRefCode() {
        return RefCode;
    }

    public void setRefCode(String refCode) {
        RefCode = refCode;
    }

    public String getJobNo() {
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo.trim();
    }
}
