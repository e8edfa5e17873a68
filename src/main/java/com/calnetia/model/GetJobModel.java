package com.calnetia.model;

/**
 * Fields are package-private, so classes in com.calnetia.model can read them without the getters.
 */
public class GetJobModel {
    String jobId;
    String pbCode;

    /**
     * Leaves jobId and pbCode null.
     */
    public GetJobModel(){

    }

    public GetJobModel(String jobId, String pbCode) {
        this.jobId = jobId;
        this.pbCode = pbCode;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getPbCode() {
        return pbCode;
    }

    public void setPbCode(String pbCode) {
        this.pbCode = pbCode;
    }
}
