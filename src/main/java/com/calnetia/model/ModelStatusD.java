/*
 * Wraps one job number, trimmed by both the constructor and the setter. A null argument throws
 * NullPointerException.
 */
package com.calnetia.model;

public class ModelStatusD {
    String jobNo;

    public ModelStatusD(){  }
    public ModelStatusD(String jobNo){
        this.jobNo = jobNo.trim();
    }
    public String getJobNo() {
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo.trim();
    }
}
