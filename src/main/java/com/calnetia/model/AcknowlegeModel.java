/*
 * Holds one acknowledgement record: job number, status and acknowledge date, with the job number
 * trimmed when it is set.
 */
package com.calnetia.model;

public class AcknowlegeModel {
    private String  JobNo;
    private String  JobStatus;
    private String AckDate;

    public void setJobNo(String JobNo){
        // Trim is called on the argument, so a null job number throws NullPointerException.
        this.JobNo = JobNo.trim();
    }
    public void setJobStatus(String JobStatus){
        this.JobStatus = JobStatus;
    }
    public void setAckDate(String AckDate){
        this.AckDate = AckDate;
    }

    public String getJobNo(){
        return this.JobNo;
    }
    public String getJobStatus(){
        return this.JobStatus;
    }
    public String getAckDate(){
        return this.AckDate;
    }

}
