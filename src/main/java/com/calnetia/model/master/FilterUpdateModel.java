/*
 * Holds a job number and two boolean flags, which read false until set.
 */
package com.calnetia.model.master;

public class FilterUpdateModel {
    private String JobNo;
    private boolean CommitR;
    private boolean CommitS;

    public boolean isCommitR() {
        return CommitR;
    }

    public void setCommitR(boolean commitR) {
        CommitR = commitR;
    }

    public boolean isCommitS() {
        return CommitS;
    }

    public void setCommitS(boolean commitS) {
        CommitS = commitS;
    }

    public String getJobNo() {
        return JobNo;
    }

    /**
     * Trims surrounding whitespace before storing, so " J1 " becomes "J1"; a null argument throws
     * NullPointerException.
     */
    public void setJobNo(String jobNo) {
        JobNo = jobNo.trim();
    }
}
