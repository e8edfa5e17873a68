/*
 * Abstract base for response envelopes whose Gson-mapped status fields success, message, refcode
 * and total are shared by every subclass, and each subclass adds its own payload.
 */
package com.calnetia.model.collection;

import com.google.gson.annotations.SerializedName;

abstract class CollectionRootDao {
    /**
     * The annotations bind the lowercase JSON keys to these capitalised field names.
     */
    @SerializedName("success")
    private boolean Success;
    @SerializedName("message")
    private String Message;
    @SerializedName("refcode")
    private String RefCode;
    @SerializedName("total")
    private int total;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    /**
     * Returns "" in place of null, so callers can use the result without a null check; getRefCode
     * does the same.
     */
    public String getMessage() {
        if(Message==null)
            return "";

        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getRefCode() {
        if(RefCode==null)
            return "";

        return RefCode;
    }

    public void setRefCode(String refCode) {
        RefCode = refCode;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
