/*
 * Pairs a job ID with a job type. The empty constructor leaves both null, and the fields can also
 * be reached directly within the package.
 */
package com.calnetia.model;

public class ModelCheckInOut {

    String JobId,JobType;
    public ModelCheckInOut(){}
    public ModelCheckInOut(String JobId,String JobType){
        this.JobId = JobId;
        this.JobType = JobType;
    }

    public String getJobId() {
        return JobId;
    }

    public void setJobId(String jobId) {
        JobId = jobId;
    }

    public String getJobType() {
        return JobType;
    }

    public void setJobType(String jobType) {
        JobType = jobType;
    }
}
