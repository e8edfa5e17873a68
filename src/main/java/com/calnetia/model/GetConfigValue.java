/*
 * Loads configuration key/value pairs from GetConfigKey into twelve reference labels and several
 * string flags, then exposes them through getters. The constructor only stores the Context, so
 * every field keeps its default until GetValueConfig runs; callers must call it before reading
 * values. GetValueConfig fetches a list from GetConfigKey and matches each entry's trimmed key
 * name to one field. It fills that field, and for references five to twelve it also turns on the
 * matching CheckMode flag. The flags are the strings "true" or "false", not booleans, so callers
 * compare text.
 */
package com.calnetia.model;

import android.content.Context;

import java.util.ArrayList;

public class GetConfigValue {
    /**
     * Each reference starts empty and is replaced by the value of the entry keyed ref1 to ref12 in
     * GetValueConfig. That value is stored untrimmed and with no null fallback.
     */
    public String Reference1 = "";
    public String Reference2 = "";
    public String Reference3 = "";
    public String Reference4 = "";
    public String Reference5 = "";
    public String Reference6 = "";
    public String Reference7 = "";
    public String Reference8 = "";
    public String Reference9 = "";
    public String Reference10 = "";
    public String Reference11 = "";
    public String Reference12 = "";

    /**
     * Both edit flags default to "true". IsEditDelivery takes whatever value its key carries, null
     * included, while IsEditReceive falls back to "true" on null.
     */
    public String IsEditDelivery = "true";
    public String IsEditReceive = "true";

    /**
     * Each flag is set to "true" when the matching ref5 to ref12 key is present, even with an
     * empty value. GetValueConfig never sets them back to "false", so a repeated call can only
     * turn flags on.
     */
    public String CheckMode5 = "false";
    public String CheckMode6 = "false";
    public String CheckMode7 = "false";
    public String CheckMode8 = "false";
    public String CheckMode9 = "false";
    public String CheckMode10 = "false";
    public String CheckMode11 = "false";
    public String CheckMode12 = "false";

    /**
     * Set to "true" after every GetValueConfig loop, even when the list is empty.
     */
    public String CheckModeOpenCustomfild = "false";


    private ArrayList<GetConfigKey> arrListRef = new ArrayList<>();
    private Context _coContext;

    /**
     * Stores the context for GetValueConfig to pass on to GetConfigKey; nothing is loaded here.
     */
    public GetConfigValue(Context context)
    {
        this._coContext = context;
    }

    public String getIsEditDelivery() {
        return IsEditDelivery;
    }

    public String getIsEditReceive() {
        return IsEditReceive;
    }

    public String getCheckMode5() {
        return CheckMode5;
    }

    public String getCheckMode6() {
        return CheckMode6;
    }

    public String getCheckMode7() {
        return CheckMode7;
    }

    public String getCheckMode8() {
        return CheckMode8;
    }

    public String getCheckMode9() {
        return CheckMode9;
    }

    public String getCheckMode10() {
        return CheckMode10;
    }

    public String getCheckMode11() {
        return CheckMode11;
    }

    public String getCheckMode12() {
        return CheckMode12;
    }

    public Context get_coContext(){
        return this._coContext;
    }

    public String getReference1() {
        return Reference1;
    }

    public String getReference2() {
        return Reference2;
    }

    public String getReference3() {
        return Reference3;
    }

    public String getReference4() {
        return Reference4;
    }

    public String getReference5() {
        return Reference5;
    }

    public String getReference6() {
        return Reference6;
    }

    public String getReference7() {
        return Reference7;
    }

    public String getReference8() {
        return Reference8;
    }

    public String getReference9() {
        return Reference9;
    }

    public String getReference10() {
        return Reference10;
    }

    public String getReference11() {
        return Reference11;
    }

    public String getReference12() {
        return Reference12;
    }

    /**
     * Returns the same string as getIsEditDelivery despite the is prefix.
     */
    public String isIsEditDelivery(){
        return IsEditDelivery;
    }

    public String isIsEditReceive(){
        return IsEditReceive;
    }

    /**
     * Key comparison is case-sensitive, unknown keys are skipped, and a later duplicate key
     * overwrites an earlier one. Example: entries ("ref5 ", "Box") and ("IsEditReceive", null)
     * give Reference5 "Box", CheckMode5 "true" and IsEditReceive "true".
     */
    public void GetValueConfig(){

        GetConfigKey getConfig = new GetConfigKey(_coContext);
        arrListRef = getConfig.getReferanceFromDB();
        for(int i = 0; i< arrListRef.size(); i++){
            // get Reference in database
            if(arrListRef.get(i).keyname.trim().equals("ref1")){
                this.Reference1 = arrListRef.get(i).keyvalue;
            }else
            if(arrListRef.get(i).keyname.trim().equals("ref2")){
                this.Reference2 = arrListRef.get(i).keyvalue;
            }else
            if(arrListRef.get(i).keyname.trim().equals("ref3")){
                this.Reference3 = arrListRef.get(i).keyvalue;
            }else
            if(arrListRef.get(i).keyname.trim().equals("ref4")){
                this.Reference4 = arrListRef.get(i).keyvalue;
            }else
            if(arrListRef.get(i).keyname.trim().equals("ref5")){
                this.Reference5 = arrListRef.get(i).keyvalue;
                this.CheckMode5 = "true";
            }else
            if(arrListRef.get(i).keyname.trim().equals("ref6")){
                this.Reference6 = arrListRef.get(i).keyvalue;
                this.CheckMode6 = "true";
            }else
            if(arrListRef.get(i).keyname.trim().equals("ref7")){
                this.Reference7 = arrListRef.get(i).keyvalue;
                this.CheckMode7 = "true";
            }else
            if(arrListRef.get(i).keyname.trim().equals("ref8")){
                this.Reference8 = arrListRef.get(i).keyvalue;
                this.CheckMode8 = "true";
            }else
            if(arrListRef.get(i).keyname.trim().equals("ref9")){
                this.Reference9 = arrListRef.get(i).keyvalue;
                this.CheckMode9 = "true";
            }else
            if(arrListRef.get(i).keyname.trim().equals("ref10")){
                this.Reference10 = arrListRef.get(i).keyvalue;
                this.CheckMode10 = "true";
            }else
            if(arrListRef.get(i).keyname.trim().equals("ref11")){
                this.Reference11 = arrListRef.get(i).keyvalue;
                this.CheckMode11 = "true";
            }else
            if(arrListRef.get(i).keyname.trim().equals("ref12")){
                this.Reference12 = arrListRef.get(i).keyvalue;
                this.CheckMode12 = "true";
            }else
            if(arrListRef.get(i).keyname.trim().equals("IsEditDelivery")){
                this.IsEditDelivery = arrListRef.get(i).keyvalue;
            }else
            if(arrListRef.get(i).keyname.trim().equals("IsEditReceive")){
                this.IsEditReceive = arrListRef.get(i).keyvalue;
                if(this.IsEditReceive == null)
                {
                    this.IsEditReceive = "true";
                }
            }
        }
        CheckModeOpenCustomfild = "true";
    }

}
