/*
 * Server result mapped by Gson through the SerializedName keys. The getters return "" instead of
 * null for message and refcode, so callers need no null checks.
 */
package com.calnetia.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultWithModel {

    @SerializedName("success")
    private boolean Success ;

    @SerializedName("message")
    private String  Message ;

    @SerializedName("refcode")
    private String RefCode ;

    @SerializedName("total")
    private int total ;

    /**
     * Parses the result with org.json. getBoolean and getString throw when "success", "message" or
     * "refcode" is missing. That exception is printed, and because the setters run only at the
     * end, no field changes. total stays 0 when the key is absent or null.
     */
    private void SerializationResult(String json){

        JSONObject jObject = null;

        try {
            jObject = new JSONObject(json);

            boolean Success = jObject.getBoolean("success");
            String Message = jObject.getString("message");
            String RefCode  = jObject.getString("refcode");

            int total = 0 ;

            if (!jObject.isNull("total"))
            {
                total = jObject.getInt("total");
            }

            if (!jObject.isNull("datas")) {
                jObject.getJSONObject("datas").toString();
            }

            setMessage(Message);
            setSuccess(Success);
            setRefCode(RefCode);
            setTotal(total);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getMessage() {
        return Message == null ? "" : Message ;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getRefCode() {
        return RefCode == null ? "" : RefCode ;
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
