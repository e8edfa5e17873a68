/*
 * Plain holder for one milestone report on a job: job number, milestone id, status, coordinates,
 * creation date, HHID and reference code, all as strings with matching getters and setters.
 */
package com.calnetia.model;

public class PostMileStone{

    private String JobNo;
    private String MilestoneID;
    private String JobStatus;
    private String Lat;
    private String Lng;
    private String CreateDate;
    private String HHID;

    private String RefCode ;

    public String getHHID() {
        return HHID;
    }

    public void setHHID(String HHID) {
        this.HHID = HHID;
    }

    public String getJobNo() {
        return JobNo;
    }

    /**
     * The job number is trimmed on the way in, so stored values never have surrounding spaces. A
     * null argument throws NullPointerException.
     */
    public void setJobNo(String JobNo) {
        this.JobNo = JobNo.trim();
    }

    public String getMilestoneID() {
        return MilestoneID;
    }

    public void setMilestoneID(String MilestoneID) {
        this.MilestoneID = MilestoneID ;
    }

    public String getJobStatus() {
        return JobStatus;
    }

    public void setJobStatus(String JobStatus) {
        this.JobStatus = JobStatus;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String Lat) {
        this.Lat = Lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String Lng) {
        this.Lng = Lng;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getRefCode() {
        return RefCode;
    }

    public void setRefCode(String refCode) {
        RefCode = refCode;
    }
}
