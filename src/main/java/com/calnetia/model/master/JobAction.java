/*
 * Holds an action string and a job number; the job number is trimmed on set, so a null argument
 * throws NullPointerException.
 */
package com.calnetia.model.master;

public class JobAction {
    private String Action;
    private String JobNo;

    public JobAction() {
    }


    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getJobNo() {
        return JobNo;
    }

    public void setJobNo(String jobNo) {
        JobNo = jobNo.trim();
    }

}
