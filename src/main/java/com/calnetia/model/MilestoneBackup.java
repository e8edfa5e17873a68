/*
 * Carries one milestone record as nine strings: job ID, HHID, milestone ID, job type, latitude,
 * longitude, reference code, commit value and creation date. The constructor takes them in that
 * order and stores each one unchanged. The coordinates stay as text, so any numeric use must parse
 * them first.
 */
package com.calnetia.model;

public class MilestoneBackup {
        /**
         * Package-private, so classes in this package can read and write them without the
         * accessors.
         */
        String JobId,HHID,_MilestoneID,JobType,U_lat,U_lng,RefCode,U_commit,CreateDate;

    /**
     * Every argument is a string, so two values passed in swapped order, such as latitude and
     * longitude, compile without error.
     */
    public MilestoneBackup(String jobId, String hHID, String _MilestoneID, String jobType, String u_lat, String u_lng, String refCode, String u_commit, String createDate) {
        JobId = jobId;
        HHID = hHID;
        this._MilestoneID = _MilestoneID;
        JobType = jobType;
        U_lat = u_lat;
        U_lng = u_lng;
        RefCode = refCode;
        U_commit = u_commit;
        CreateDate = createDate;
    }

    public String getJobId() {
        return JobId;
    }

    public void setJobId(String jobId) {
        JobId = jobId;
    }

    public String getHHID() {
        return HHID;
    }

    public void setHHID(String HHID) {
        this.HHID = HHID;
    }

    public String get_MilestoneID() {
        return _MilestoneID;
    }

    public void set_MilestoneID(String _MilestoneID) {
        this._MilestoneID = _MilestoneID;
    }

    public String getJobType() {
        return JobType;
    }

    public void setJobType(String jobType) {
        JobType = jobType;
    }

    public String getU_lat() {
        return U_lat;
    }

    public void setU_lat(String u_lat) {
        U_lat = u_lat;
    }

    public String getU_lng() {
        return U_lng;
    }

    public void setU_lng(String u_lng) {
        U_lng = u_lng;
    }

    public String getRefCode() {
        return RefCode;
    }

    public void setRefCode(String refCode) {
        RefCode = refCode;
    }

    public String getU_commit() {
        return U_commit;
    }

    public void setU_commit(String u_commit) {
        U_commit = u_commit;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }
}
