/*
 * Holds one milestone event for a job: a number, the job number, a status, the milestone ID, a
 * creation date, a reference code and a position stored as two doubles.
 */
package com.calnetia.model;

public class MileStoneModel {
    private int No;
    private String JobNo,JobStatus,MilestoneID,CreateDate,RefCode;
    /**
     * Both stay 0.0 until set, so an unset position reads as latitude 0, longitude 0.
     */
    private double Lat,Lng;

    public void setNo(int no) { No = no; }

    /**
     * Trims surrounding spaces as the value is stored. A null argument throws
     * NullPointerException.
     */
    public void setJobNo(String jobNo) {
        JobNo = jobNo.trim();
    }

    public void setMilestoneID(String milestoneID) {
        MilestoneID = milestoneID;
    }

    public void setJobStatus(String jobStatus) {
        JobStatus = jobStatus;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setRefCode(String refCode) {
        RefCode = refCode;
    }

    public int getNo() {
        return No;
    }

    public String getJobNo() {
        return JobNo;
    }

    public String getMilestoneID() {
        return MilestoneID;
    }

    public String getJobStatus() { return JobStatus; }

    public double getLat() {
        return Lat;
    }

    public double getLng() {
        return Lng;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getRefCode() {
        return RefCode;
    }
}
