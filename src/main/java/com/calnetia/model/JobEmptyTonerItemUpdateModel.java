/*
 * Carries one job's empty-toner item update: job number, HHID, expected item count, remark and
 * item list. The constructor sets all five fields, and each setter replaces one of them. The list
 * is stored and returned by reference, so changes made through getItem show in this object.
 */
package com.calnetia.model;

import com.calnetia.model.jobdata.ItemModel;

import java.util.List;

public class JobEmptyTonerItemUpdateModel {
    private String JobNo;
    private String HHID;
    private int ExpecItem;
    private String Remark;
    private List<ItemModel> Item;



    /**
     * Assigns the arguments as given, with no null or range checks.
     */
    public  JobEmptyTonerItemUpdateModel(String JobNo, String HHID, int ExpecItem, String Remark, List<ItemModel> Item) {
        this.JobNo = JobNo;
        this.HHID = HHID;
        this.ExpecItem = ExpecItem;
        this.Remark = Remark;
        this.Item = Item;
    }

    public List<ItemModel> getItem() {
        return Item;
    }

    public int getExpecItem() {
        return ExpecItem;
    }

    public String getJobNo() {
        return JobNo;
    }

    public String getHHID() {
        return HHID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setExpecItem(int expecItem) {
        ExpecItem = expecItem;
    }

    public void setItem(List<ItemModel> item) {
        Item = item;
    }

    public void setJobNo(String jobNo) {
        JobNo = jobNo;
    }

    public void setHHID(String HHID) {
        this.HHID = HHID;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

}
