/*
 * Holds the company ID, job number and HHID for a job assignment, trimming the job number as it is
 * stored.
 */
package com.calnetia.model;

public class AssignJobModel {

    private String CompanyID;
    private String JobNo;
    private String HHID;

    public String getCompanyID(){
        return this.CompanyID;
    }
    public void setCompanyID(String CompanyID){
        this.CompanyID = CompanyID;
    }

    public String getJobNo(){
        return this.JobNo;
    }
    public void setJobNo(String JobNo){
        // A null argument throws here because trim is called on it.
        this.JobNo = JobNo.trim();
    }

    public String getHHID(){
        return this.HHID;
    }
    public void setHHID(String HHID)
    {
        this.HHID = HHID;
    }
}
