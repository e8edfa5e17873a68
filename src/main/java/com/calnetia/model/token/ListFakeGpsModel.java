/*
 * Models a JSON response carrying a refcode, a success flag, a message, a total and a list of
 * entries, each with a number, name, description and update date. Both classes share one factory
 * pattern: parse the outer text as a JSON object, read the value under a given key as a string,
 * and let Gson fill the fields by their SerializedName keys, with the entries becoming DatasDTO
 * objects.
 */
package com.calnetia.model.token;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListFakeGpsModel implements Serializable {

    /**
     * refcode : string
     * success : true
     * message : string
     * total : 0
     * datas : [{"No":0,"Name":"string","Description":"string","UpdateDate":"string"}]
     */

    @SerializedName("refcode")
    private String refcode;
    /**
     * Boxed types are used, so a key absent from the JSON leaves the field null rather than false
     * or zero.
     */
    @SerializedName("success")
    private Boolean success;
    @SerializedName("message")
    private String message;
    @SerializedName("total")
    private Integer total;
    @SerializedName("datas")
    private List<DatasDTO> datas;

    public static ListFakeGpsModel objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // The value under key is parsed a second time, by Gson; a missing key or malformed
            // outer text raises JSONException, which is printed and becomes a null return.
            return new Gson().fromJson(jsonObject.getString(key), ListFakeGpsModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static class DatasDTO implements Serializable {
        /**
         * No : 0
         * Name : string
         * Description : string
         * UpdateDate : string
         */

        @SerializedName("No")
        private Integer No;
        @SerializedName("Name")
        private String Name;
        @SerializedName("Description")
        private String Description;
        @SerializedName("UpdateDate")
        private String UpdateDate;

        public static DatasDTO objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), DatasDTO.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }


    }
}
