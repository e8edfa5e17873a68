/*
 * Parses a JSON response string into a success flag, message, reference code, a data payload kept
 * as JSON text, and a total count. The string constructor delegates to SerializationResult, while
 * the three-argument constructor sets only the first three, leaving Datas null and total 0. String
 * getters return "" in place of null.
 */
package com.calnetia.model.master;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultWithModel {
    private boolean Success;
    private String Message;
    private String RefCode;
    private String Datas;
    private int total;


    public ResultWithModel(String result) {
        SerializationResult(result);
    }
    public ResultWithModel(boolean success,String message,String refCode) {
        Success = success;
        Message = message;
        RefCode = refCode;
    }
    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getMessage() {
        if (Message==null){
            return "";
        }else{
            return Message;
        }
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getRefCode() {
        if (RefCode==null){
            return "";
        }else{
            return RefCode;
        }
    }

    public void setRefCode(String refCode) {
        RefCode = refCode;
    }

    public String getDatas() {
        if (Datas==null){
            return "";
        }else{
            return Datas;
        }
    }

    public void setDatas(String datas) {
        Datas = datas;
    }


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Reads every key before calling any setter, so a JSONException from a missing success,
     * message or refcode key leaves all fields at their defaults rather than half filled.
     */
    private void SerializationResult(String result){
        try {
            JSONObject jObject  = new JSONObject(result);
            String data = "";
            boolean success = jObject.getBoolean("success");
            String message = jObject.getString("message");
            String refCode = jObject.getString("refcode");
            int total = 0;

            // isNull is true for both a missing key and JSON null, so either leaves total at 0.
            if (!jObject.isNull("total")){
                total = jObject.getInt("total");
            }
            // Only an array or object payload is kept, re-serialized as text; a string or number
            // under datas leaves data as "". Example:
            // {"success":true,"message":"ok","refcode":"R1","datas":[1,2],"total":2} yields Datas
            // "[1,2]" and total 2.
            if(!jObject.isNull("datas")){
                Object object = jObject.get("datas");
                if (object instanceof JSONArray) {
                    data = ((JSONArray)object).toString();
                }else if (object instanceof JSONObject) {
                    data = ((JSONObject) object).toString();
                }
            }
            this.setMessage(message);
            this.setSuccess(success);
            this.setRefCode(refCode);
            this.setDatas(data);
            this.setTotal(total);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
