/*
 * Holds the company ID, HHID and chosen language for a language change; the constructor sets all
 * three together, and the setters can change them later.
 */
package com.calnetia.model;

public class ChangeLanguageModel {

    private String CompanyID;
    private String HHID;
    private String Changelanguage;

    /**
     * There is no empty constructor, so all three values must be supplied at creation; none of
     * them is checked.
     */
    public ChangeLanguageModel(String CompanyID,String HHID,String Changelanguage){
        this.CompanyID = CompanyID;
        this.HHID = HHID;
        this.Changelanguage = Changelanguage;
    }
    public String getChangelanguage(){
        return this.Changelanguage;
    }
    public String getCompanyID(){
        return this.CompanyID;
    }
    public String getHHID(){
        return this.HHID;
    }
    public void setChangelanguage(String Changelanguage){
        this.Changelanguage = Changelanguage;
    }
    public void setCompanyID(String CompanyID){
        this.CompanyID = CompanyID;
    }
    public void setHHID(String HHID){
        this.HHID = HHID;
    }
}
