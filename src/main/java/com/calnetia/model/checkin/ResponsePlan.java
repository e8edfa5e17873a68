/*
 * Wraps a result in a success flag, a message, a refcode, a float total and a nested Datass that
 * carries a check-in flag and date. Each field starts at its default (false, null, null, 0.0f,
 * null) until set.
 */
package com.calnetia.model.checkin;

public class ResponsePlan {
    private boolean success;
    private String message;
    private String refcode;
    private float total;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getRefcode() {
        return refcode;
    }

    public float getTotal() {
        return total;
    }

    /**
     * Returns the nested Datass reference itself, so changes made through it show up in this
     * object.
     */
    public Datass getDatas() {
        return DatasObject;
    }

    Datass DatasObject;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRefcode(String refcode) {
        this.refcode = refcode;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public void setDatas(Datass datasObject) {
        DatasObject = datasObject;
    }
}
