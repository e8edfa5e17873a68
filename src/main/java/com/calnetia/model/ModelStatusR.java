/*
 * Wraps one job number, trimmed by both the constructor and the setter. A null argument throws
 * NullPointerException.
 */
package com.calnetia.model;

public class ModelStatusR {
    String jobNo;
    public ModelStatusR(){  }
    public ModelStatusR(String jobNo) {
        this.jobNo = jobNo.trim();
    }

    public String getJobNo() {
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo.trim();
    }
}
