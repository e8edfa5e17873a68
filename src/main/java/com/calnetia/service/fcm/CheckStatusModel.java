/*
 * Data holder for a check-status result: a success flag, a message, a reference code, a total and
 * a nested DatasCheck with the check-in details. Values are read and written only through getters
 * and setters.
 */
package com.calnetia.service.fcm;

public class CheckStatusModel {
    private boolean success;
    private String message;
    private String refcode;
    private float total;
    /**
     * This field is package-private with no modifier; getDatas returns whatever setDatas last
     * stored, or null before that.
     */
    DatasCheck DatasObject;

    public CheckStatusModel() {
    }


    public boolean getSuccess() {
        return success;
    }
    public String getMessage() {
        return message;
    }
    public String getRefcode() {
        return refcode;
    }
    public float getTotal()
    {
        return total;
    }

    public DatasCheck getDatas()
    {
        return DatasObject;
    }


    public void setSuccess(boolean success)
    {
        this.success = success;
    }
    public void  setMessage(String message)
    {
        this.message=message;
    }
    public void setRefcode(String refcode)
    {
        this.refcode=refcode;
    }
    public void setTotal(float total)
    {
        this.total=total;
    }
    public void setDatas(DatasCheck datas)
    {
        this.DatasObject=datas;
    }
}
