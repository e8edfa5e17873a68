/*
 * Groups six lists of MasterModel entries in one holder. Each list is stored and returned by
 * reference, with no copying or checks, and stays null until its setter runs.
 */
package com.calnetia.model.dao;

import com.calnetia.model.master.MasterModel;

import java.util.List;

public class MasterDao {
    private List<MasterModel> Reasons;
    private List<MasterModel> Expenses;
    private List<MasterModel> DeviceStatus;
    private List<MasterModel> Authorizes;
    private List<MasterModel> ConfigJobType;
    private List<MasterModel> ConfigMilestone;

    public void setReasons(List<MasterModel> reasons) {
        Reasons = reasons;
    }

    public void setExpenses(List<MasterModel> expenses) {
        Expenses = expenses;
    }

    /**
     * setHHstatus and getHHstatus read and write the DeviceStatus field, so the accessor name
     * differs from the field name.
     */
    public void setHHstatus(List<MasterModel> DeviceStatus) {
        this.DeviceStatus = DeviceStatus;
    }

    public List<MasterModel> getReasons() {
        return Reasons;
    }

    public List<MasterModel> getExpenses() {
        return Expenses;
    }

    public List<MasterModel> getHHstatus() {
        return DeviceStatus;
    }

    public List<MasterModel> getAuthorizes() {
        return Authorizes;
    }

    public List<MasterModel> getConfigJobType() {
        return ConfigJobType;
    }

    /**
     * getMilestone and setMilestone are the accessors for the ConfigMilestone field.
     */
    public List<MasterModel> getMilestone() {
        return ConfigMilestone;
    }

    public void setAuthorizes(List<MasterModel> authorizes) {
        Authorizes = authorizes;
    }

    public void setConfigJobType(List<MasterModel> ConfigJobType){this.ConfigJobType = ConfigJobType;}


    public void setMilestone(List<MasterModel> ConfigMilestone){this.ConfigMilestone = ConfigMilestone;}

}
