/*
 * Describes the milestone check database and table names and carries the values for one row. All
 * row fields are static, so every instance, the constructors and the setters read and write one
 * shared set of values; the last write from anywhere wins. MileStoneCheckDBHelper reads that
 * shared set when it inserts a row.
 */
package com.calnetia.database.milestone;

public class MileStoneCheckModel {

    /**
     * The helper passes this version to SQLiteOpenHelper; changing it makes onUpgrade drop and
     * rebuild the table, losing stored rows.
     */
    public static final int DATABASE_VERSION = 6;
    public static final String TABLE = "milestone_check";
    public static final String DATABASE_NAME = "milestone_check.db";
    /**
     * Static, not per instance: two models built in turn both report the second one's values.
     */
    static int id;
    static String MileStoneID;
    static String JobNo;
    static String Timestamp;
    static String StatusCheck;
    static String StatusNet;
    static String HHID;
    static String JobStatus;
    static String Lat;
    static String Lng;
    static String RefCode;
    static String StatusSing;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        MileStoneCheckModel.id = id;
    }

    public String getMileStoneID() {
        return MileStoneID;
    }

    public void setMileStoneID(String mileStoneID) {
        MileStoneID = mileStoneID;
    }

    public String getJobNo() {
        return JobNo;
    }

    /**
     * Trims surrounding spaces, so " J1 " is stored as J1; a null argument throws
     * NullPointerException.
     */
    public void setJobNo(String jobNo) {
        JobNo = jobNo.trim();
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    /**
     * Static accessors like this one and the instance accessors above reach the same static
     * fields.
     */
    public static String getStatusCheck() {
        return StatusCheck;
    }

    public static void setStatusCheck(String statusCheck) {
        StatusCheck = statusCheck;
    }

    public static String getStatusNet() {
        return StatusNet;
    }

    public static void setStatusNet(String statusNet) {
        StatusNet = statusNet;
    }

    public static String getHHID() {
        return HHID;
    }

    public static void setHHID(String HHID) {
        MileStoneCheckModel.HHID = HHID;
    }

    public static String getJobStatus() {
        return JobStatus;
    }

    public static void setJobStatus(String jobStatus) {
        JobStatus = jobStatus;
    }

    public static String getLat() {
        return Lat;
    }

    public static void setLat(String lat) {
        Lat = lat;
    }

    public static String getLng() {
        return Lng;
    }

    public static void setLng(String lng) {
        Lng = lng;
    }

    public static String getRefCode() {
        return RefCode;
    }

    public static void setRefCode(String refCode) {
        RefCode = refCode;
    }

    public static String getStatusSing() {
        return StatusSing;
    }

    public static void setStatusSing(String statusSing) {
        StatusSing = statusSing;
    }

    /**
     * Column-name strings used by the helper; MileStoneID maps to MileStoneId, the spelling used
     * in the helper's raw selections.
     */
    public class Column {

        public static final String ID = "_id";
        public static final String MileStoneID = "MileStoneId";
        public static final String JobNo = "JobNo";
        public static final String Timestamp = "Timestamp";
        public static final String StatusCheck = "StatusCheck";
        public static final String StatusNet = "StatusNet";
        public static final String HHID = "HHID";
        public static final String JobStatus = "JobStatus";
        public static final String Lat = "Lat";
        public static final String Lng = "Lng";
        public static final String RefCode = "RefCode";
        public static final String StatusSing = "StatusSing";
    }

    public MileStoneCheckModel() {
    }

    /**
     * this.id and the like assign the static fields, so this constructor overwrites the shared
     * values for every existing instance; unlike setJobNo it does not trim jobNo.
     */
    public MileStoneCheckModel(int id, String mileStoneID, String jobNo, String timestamp, String statusCheck, String statusNet, String HHID,
                               String JobStatus, String lat, String lng, String refCode, String statusSing) {
        this.id = id;
        this.MileStoneID = mileStoneID;
        this.JobNo = jobNo;
        this.Timestamp = timestamp;
        this.StatusCheck = statusCheck;
        this.StatusNet = statusNet;

        this.HHID = HHID;
        this.JobStatus = JobStatus;
        this.Lat = lat;
        this.Lng = lng;
        this.RefCode = refCode;
        this.StatusSing = statusSing;
    }


}
