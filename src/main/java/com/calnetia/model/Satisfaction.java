/*
 * Holds a satisfaction rating with a reason code and remark. The rate is 0 until it is set.
 */
package com.calnetia.model;

public class Satisfaction {

    private int Rate;
    private String ReasonCode;
    private String Remark;

    public int getRate() {
        return Rate;
    }

    public void setRate(int rate) {
        Rate = rate;
    }

    public String getReasonCode() {
        return ReasonCode;
    }

    public void setReasonCode(String ReasonCode) {
        this.ReasonCode = ReasonCode;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
}
