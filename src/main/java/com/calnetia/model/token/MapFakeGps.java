/*
 * Models one entry with a number, name, description and update date, the same shape as
 * ListFakeGpsModel's entries. objectFromData parses the outer text as a JSON object, reads the
 * value under key as a string and lets Gson map it onto the SerializedName fields.
 */
package com.calnetia.model.token;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MapFakeGps implements Serializable {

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

    public static MapFakeGps objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), MapFakeGps.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, that is, malformed outer text or a missing key.
        return null;
    }

}
