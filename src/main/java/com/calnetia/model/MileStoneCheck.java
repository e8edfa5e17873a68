/*
 * Plain holder for one milestone's fields, together with a second status, U_StatusStone, and a
 * selection flag. It has no logic beyond getters and setters.
 */
package com.calnetia.model;

public class MileStoneCheck {
    /**
     * Public, so callers can change them without going through the setters.
     */
    public String
            U_Name,
            U_IsActive,
            U_MilestoneID,
            MileStoneType,
            JobType,
            U_Status,
            U_StatusStone,
            U_Date;

    /**
     * Leaves every field null and isSelected false, to be filled later through the fields or the
     * setters.
     */
    public MileStoneCheck(){
    }

    /**
     * The argument order differs from the field list: u_Date comes before u_StatusStone. Both are
     * strings, so swapping them at a call site still compiles.
     */
    public MileStoneCheck(String u_Name, String u_IsActive, String u_MilestoneID,
                          String mileStoneType, String jobType, String u_Status
            , String u_Date, String u_StatusStone){
        U_Name = u_Name;
        U_IsActive = u_IsActive;
        U_MilestoneID = u_MilestoneID;
        MileStoneType = mileStoneType;
        JobType = jobType;
        U_Status = u_Status;
        U_Date = u_Date;
        U_StatusStone = u_StatusStone;
    }

    public String getU_Name() {
        return U_Name;
    }

    public void setU_Name(String u_Name) {
        U_Name = u_Name;
    }

    public String getU_IsActive() {
        return U_IsActive;
    }

    public void setU_IsActive(String u_IsActive) {
        U_IsActive = u_IsActive;
    }

    public String getU_MilestoneID() {
        return U_MilestoneID;
    }

    public void setU_MilestoneID(String u_MilestoneID) {
        U_MilestoneID = u_MilestoneID;
    }

    public String getMileStoneType() {
        return MileStoneType;
    }

    public void setMileStoneType(String mileStoneType) {
        MileStoneType = mileStoneType;
    }

    public String getJobType() {
        return JobType;
    }

    public void setJobType(String jobType) {
        JobType = jobType;
    }

    public String getU_Status() {
        return U_Status;
    }

    public void setU_Status(String u_Status) {
        U_Status = u_Status;
    }

    public String getU_Date() {
        return U_Date;
    }

    public void setU_Date(String u_Date) {
        U_Date = u_Date;
    }

    /**
     * Part of neither constructor; it changes only through setSelected.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getU_StatusStone() {
        return U_StatusStone;
    }

    public void setU_StatusStone(String u_StatusStone) {
        U_StatusStone = u_StatusStone;
    }
}
